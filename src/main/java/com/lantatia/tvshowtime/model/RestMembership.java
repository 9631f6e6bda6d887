/*
 * Holds a membership value and an optional grace flag. getValue turns null into an empty string,
 * and isInGrace turns null into false.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestMembership implements Serializable {
    public String value;
    public Boolean in_grace;

    public RestMembership() {
    }

    public RestMembership(String value) {
        this.value = value;
        this.in_grace = false;
    }

    public String getValue() {
        return value != null ? value : "";
    }

    public Boolean isInGrace() {
        return in_grace != null ? in_grace : false;
    }

}
