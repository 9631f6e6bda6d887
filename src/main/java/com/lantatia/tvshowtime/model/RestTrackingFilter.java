package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * One tracking filter: its name, whether it is on, and the properties it matches.
 */
@Parcel
public class RestTrackingFilter implements Serializable {

    public String name;
    public Boolean enabled;
    public List<RestTrackingProperty> properties;

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled != null && enabled;
    }

    public List<RestTrackingProperty> getProperties() {
        return properties == null ? new ArrayList<RestTrackingProperty>() : properties;
    }
}
