/*
 * Groups the poster, banner, fanart and screen images of a show, and can build them from a
 * RestNewTvShow.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestImages implements Serializable {

	public RestImagePoster poster;
	public RestImageBanner banner;
	public RestImageFanart fanart;
	public RestImageScreen screen;

	public RestImages() {
	}
	public RestImageBanner getBanner() {
		return banner;
	}
	public RestImageFanart getFanart() {
		return fanart;
	}
	public RestImagePoster getPoster() {
		return poster;
	}
	public RestImageScreen getScreen() {
		return screen;
	}

    /**
     * Each image is built from the URL of the show's matching getter only when that getter returns
     * non-null, so missing images stay null; screen is always a new RestImageScreen whose small is
     * null.
     */
    public RestImages(RestNewTvShow show){
        super();
        if(show.getPoster() != null)
            poster = new RestImagePoster(show.getPoster().getUrl());
        if(show.getBanner() != null)
            banner = new RestImageBanner(show.getBanner().getUrl());
        screen = new RestImageScreen();
        if(show.getFanart() != null)
            fanart = new RestImageFanart(show.getFanart().getUrl());
    }
}
