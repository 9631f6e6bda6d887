/*
 * Holds one screenshot URL, the small size, read from the JSON key "1"; it is also the only field
 * that gets parcelled.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.lantatia.tvshowtime.helper.TZUtils;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestImageScreen implements Serializable {

	@JsonProperty("1")
	public String small;

    /**
     * Leaves small null; the RestImages show constructor builds its screen this way.
     */
    public RestImageScreen() {
	}
	public RestImageScreen(String uri){
		small = uri;
	}
	public String getSmall() {
		return TZUtils.nullDefaultImage(small);
	}
}
