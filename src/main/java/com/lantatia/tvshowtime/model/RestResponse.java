/*
 * Holds a result code and message, parcelable and serializable.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestResponse implements Serializable {

    public String result;
    public String message;

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    /**
     * The match on "OK" is case-sensitive, so a null or "ok" result gives false.
     */
    public boolean isOK() {
        return "OK".equals(result);
    }
}
