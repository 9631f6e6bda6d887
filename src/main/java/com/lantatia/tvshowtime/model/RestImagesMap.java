/*
 * A data holder for poster, banner and fanart images, each keyed by string in a HashMap, marked
 * for Parceler and Java-serialisable.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.HashMap;

import org.parceler.Parcel;

@Parcel
public class RestImagesMap implements Serializable {
	public HashMap<String, RestImageFanart> fanarts;
	public HashMap<String, RestImagePoster> posters;
	public HashMap<String, RestImageBanner> banners;

	/**
	 * The getters return the stored maps unchanged, so callers can get null where a map was never
	 * set.
	 */
	public HashMap<String, RestImageBanner> getBanners() {
		return banners;
	}

	public HashMap<String, RestImageFanart> getFanarts() {
		return fanarts;
	}

	public HashMap<String, RestImagePoster> getPosters() {
		return posters;
	}
}
