/*
 * Holds small and large image strings bound from JSON keys "1" and "2", plus square, which
 * Parceler skips. getSmall falls back to large when small is null.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class RestUserImages implements Serializable {

    @JsonProperty("1")
    public String small;
    @JsonProperty("2")
    public String large;

    @Transient
    public String square;

    public String getSmall() {
        return (small == null) ? large : small;
    }

    public String getLarge() {
        return large;
    }

    public String getSquare() {
        return square;
    }
}
