/*
 * String map that Parceler can carry. toString joins the entries as key=value with "&" in HashMap
 * iteration order, for example a=1&b=2, and an empty map yields null.
 */
package com.lantatia.tvshowtime.model;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class RestParams extends HashMap<String, String> {
    public String toString() {
        String params = null;
        for (Map.Entry<String, String> entry : entrySet()) {
            if (params == null) {
                params = entry.toString();
            } else {
                params += String.format("&%s", entry.toString());
            }
        }
        return params;
    }
}
