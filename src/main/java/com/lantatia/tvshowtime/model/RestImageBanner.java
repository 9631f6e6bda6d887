/*
 * An ArrayList of image URL strings in which index 0 is the original and index 1 is the small one.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class RestImageBanner extends ArrayList<String> implements Serializable {

   public RestImageBanner() {
   }
	public RestImageBanner(String uri){
		super(1);
		add(uri);
	}
	public String getOriginal(){
		return size() > 0 ? get(0) : null;
	}
	public String getSmall(){
		// One-element lists, such as those made by the uri constructor, return null here.
		return size() > 1 ? get(1) : null;
	}
}
