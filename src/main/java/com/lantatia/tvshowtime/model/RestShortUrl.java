/*
 * Holds one short URL string from a response, read through getShortUrl.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestShortUrl implements Serializable {

	public String short_url;
	
	public RestShortUrl() {
		
	}

	public String getShortUrl() {
		return short_url;
	}
	
}
