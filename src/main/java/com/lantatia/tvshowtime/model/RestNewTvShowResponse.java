/*
 * A RestResponse that also carries a RestNewTvShow, returned by getShow.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestNewTvShowResponse extends RestResponse implements Serializable {

    public RestNewTvShow show;

    public RestNewTvShow getShow() {
        return show;
    }
}
