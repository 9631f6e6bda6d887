/*
 * Holds a list of RestGif results and a next string, and can be parcelled through Parceler.
 */
package com.lantatia.tvshowtime.model;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestGifs {

	public List<RestGif> results;
	public String next;
	
	public String getNext() {
		return next;
	}
	public List<RestGif> getResults() {
		// A null list yields a fresh empty ArrayList that is not stored, so additions to it are
		// lost.
		if(results == null)
			return new ArrayList<RestGif>();
		return results;
	}
}
