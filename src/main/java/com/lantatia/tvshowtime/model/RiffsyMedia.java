/*
 * Holds a media entry's preview and url strings plus a list of Integer dims, all public for
 * Parceler.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RiffsyMedia implements Serializable {

    public String preview;
    public List<Integer> dims;
    public String url;

    public String getPreview() {
        return preview;
    }

    public String getUrl() {
        return url;
    }
}
