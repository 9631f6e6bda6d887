/*
 * Device response that adds an id to the RestResponse fields, marked for Parceler and Java
 * serialization.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestDevice extends RestResponse implements Serializable {

	public String id;

	public String getId() {
		return id;
	}

}
