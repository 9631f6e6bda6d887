/*
 * Holds the Android package, class and link strings for an app, exposed through plain getters that
 * may return null.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestAppLinks implements Serializable {

	public String android_class;
	public String android_package;
	public String android_link;

	
	public String getAndroidClass() {
		return android_class;
	}

	
	public String getAndroidLink() {
		return android_link;
	}

	
	public String getAndroidPackage() {
		return android_package;
	}

}
