package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * The user's tracking filters, as the server lists them.
 */
@Parcel
public class RestTrackingFilters implements Serializable {

    public List<RestTrackingFilter> filters;

    public List<RestTrackingFilter> getFilters() {
        return filters == null ? new ArrayList<RestTrackingFilter>() : filters;
    }
}
