/*
 * Reports profile visibility: a null or "public" profile counts as public, and only "private"
 * counts as private.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestPrivacy implements Serializable {

	public String publish;
	public String profile;

	public Boolean isPrivateProfile() {
		return "private".equals(profile);
	}
	
	public Boolean isPublicProfile() {
		return profile == null || "public".equals(profile);
	}
}
