/*
 * Shop search term holding a single name, which the constructor sets and getName returns.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestShopSearchTerm implements Serializable {

	String name;
	
	public RestShopSearchTerm() {
	}
	
	public RestShopSearchTerm(String name) {
		super();
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
