/*
 * Holds a preview string, a list of Integer dims and a url, with getters for url and preview only.
 */
package com.lantatia.tvshowtime.rest;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RiffsyMedia implements Serializable {
    String preview;
    List<Integer> dims;
    String url;

    public String getUrl() {
        return url;
    }

    public String getPreview() {
        return preview;
    }
}
