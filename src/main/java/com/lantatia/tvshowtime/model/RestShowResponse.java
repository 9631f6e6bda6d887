/*
 * Carries one RestShow on top of the fields inherited from RestResponse. It is both
 * Java-serializable and Parcel-friendly.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestShowResponse extends RestResponse implements Serializable {

	public RestShow show;

	public RestShowResponse() {
	}

	public RestShow getShow() {
		return show;
	}

}
