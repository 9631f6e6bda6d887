/*
 * Parcelable holder of RestGif results and a next string, whose fields the wrapper in this package
 * sets directly.
 */
package com.lantatia.tvshowtime.rest;

import com.lantatia.tvshowtime.model.RestGif;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestGifs {
    String next;
    List<RestGif> results;

    public List<RestGif> getResults() {
        // Null results give a new empty list that is not stored.
        if(results == null)
            return new ArrayList<>();
        return results;
    }

    public String getNext() {
        return next;
    }
}
