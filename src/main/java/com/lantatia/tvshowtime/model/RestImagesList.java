/*
 * A data holder for poster, banner and fanart image lists, marked for Parceler and also
 * Java-serialisable.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestImagesList implements Serializable {
	public List<RestImageFanart> fanarts;
	public List<RestImagePoster> posters;
	public List<RestImageBanner> banners;
	
	/**
	 * The getters return the fields as stored, which may be null; they do not substitute empty
	 * lists.
	 */
	public List<RestImageBanner> getBanners() {
		return banners;
	}
	
	public List<RestImageFanart> getFanarts() {
		return fanarts;
	}
	
	public List<RestImagePoster> getPosters() {
		return posters;
	}
	
}
