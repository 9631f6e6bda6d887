/*
 * Wraps a single tag name. The empty constructor is the one the parcel reader calls, and the other
 * sets the name directly.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestTag implements Serializable {

    public String name;

    public RestTag() {
    }

    public RestTag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
