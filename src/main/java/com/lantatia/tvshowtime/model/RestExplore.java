/*
 * Explore page data: the current sorting name and its items.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestExplore implements Serializable {

	public String current_sorting;
	public List<RestExploreItem> items;

	public String getCurrentSorting() {
		return current_sorting;
	}

	/**
	 * A null list yields a new empty list on each call, so adding to the result does not change
	 * items.
	 */
	public List<RestExploreItem> getItems() {
		if (items == null)
			return new ArrayList<RestExploreItem>();
		return items;
	}

}
