/*
 * Holds a source record with a logo URL, name, URL and verification flag, with null-tolerant
 * accessors. It can be parcelled through its companion wrapper and is Serializable.
 */
package com.lantatia.tvshowtime.model;

import com.lantatia.tvshowtime.util.StringUtils;

import java.io.Serializable;
import java.net.URL;

import org.parceler.Parcel;

@Parcel
public class RestSource implements Serializable {

    public String logo_url;
    public String name;
    public String url;
    public Boolean verified;

    /**
     * Returns the host part of url. It returns null when url is null, empty, or cannot be parsed,
     * because any exception from the URL constructor is caught.
     */
    public String getHost() {
        if (StringUtils.isNullOrEmpty(getUrl())) {
            return null;
        }
        try {
            return new URL(getUrl()).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    public String getLogoUrl() {
        return logo_url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A null verified counts as not verified, so this never returns null.
     */
    public Boolean isVerified() {
        return verified == null ? false : verified;
    }
}
