/*
 * Named list of shows, carried by Parceler and Java serialization; getShows returns a fresh empty
 * list, not stored, when none is set.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestOnboardingShows implements Serializable {
	String		name;
	List<RestShow> shows;

	public RestOnboardingShows() {
		
	}
	
	public String getName() {
		return name;
	}
	
	public List<RestShow> getShows() {
		return shows == null ? new ArrayList<RestShow>() : shows;
	}
}
