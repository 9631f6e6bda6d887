/*
 * Account data for a linked drive: validity, id, creation date, mail, type, username, a
 * had_month_free Integer and a no-space flag.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class RestDrive implements Serializable {

    public Boolean valid;

    public int id;

    public Date created_at;

    public String mail;

    public String type;

    public String username;

    public Integer had_month_free;

    public Boolean no_space_left;

    /**
     * Returns the boxed value as is, so it can be null.
     */
    public Boolean isValid() {
        return valid;
    }

}
