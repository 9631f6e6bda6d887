/*
 * Rating record pairing a float value with the user who gave it; getValue reports a missing value
 * as 0.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestRate implements Serializable {
    public Float value;
    public RestUser user;

    public RestRate(){
        
    }

    public RestUser getUser() {
        return user;
    }

    public Float getValue() {
        return value == null ? 0 : value;
    }

    @Override
    public String toString() {
        // Uses the raw fields, so a missing user or value prints as null rather than 0.
        return String.format("%s rate => %f", String.valueOf(user), value);
    }
}
