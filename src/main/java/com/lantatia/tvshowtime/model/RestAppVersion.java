/*
 * Holds a latest version number; getLatest reports a missing one as 0.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestAppVersion implements Serializable {

	public Integer latest;

	
	public Integer getLatest() {
		return latest != null ? latest : 0;
	}

}
