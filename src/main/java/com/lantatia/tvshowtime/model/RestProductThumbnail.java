/*
 * Thumbnail record of an id, an image and a list of product options.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestProductThumbnail implements Serializable {
	
	int id;
	RestImage image;
	List<RestProductOption> options;
	
	public int getId() {
		return id;
	}

	public RestImage getImage() {
		return image;
	}
	
	/**
	 * A null list returns a fresh empty list that isn't stored, so adding to it changes nothing.
	 */
	public List<RestProductOption> getOptions() {
		return options == null ? new ArrayList<RestProductOption>() : options;
	}
	
}
