/*
 * Holds a country's name and ISO code, which Jackson fills through package-private fields and its
 * Parceler wrapper carries in parcels.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NON_PRIVATE)
public class RestUserCountry implements Serializable {

	String name;
	String iso_code;

	public String getName() {
		return name;
	}

	public String getIsoCode() {
		return iso_code;
	}

}
