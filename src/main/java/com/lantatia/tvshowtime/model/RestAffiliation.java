/*
 * Holds one affiliation entry: a named service or offer with a logo, colour, price and currency,
 * plus nested app and store links. It is Serializable and is parcelled through Parceler. The
 * getters return the fields as they are, so any of them may be null.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestAffiliation implements Serializable {

	public RestAppLinks app_links;
	public String bg_color;
	public RestImage logo;
	public String name;
	public Float price;
	public String link;
	public String external_id;
	public String service;
	public String category;
	public String type;
	public String country_code;
	public String image;
	public String currency;
	public RestStoreLinks store_links;

	
	public RestAppLinks getAppLinks() {
		return app_links;
	}

	
	public String getBgColor() {
		return bg_color;
	}

	
	public String getCategory() {
		return category;
	}

	
	public String getCountryCode() {
		return country_code;
	}

	
	public String getCurrency() {
		return currency;
	}

	
	public String getExternalId() {
		return external_id;
	}

	
	public String getImage() {
		return image;
	}

	
	public String getLink() {
		return link;
	}

	
	public RestImage getLogo() {
		return logo;
	}

	
	public String getName() {
		return name;
	}

	
	public Float getPrice() {
		// price is boxed, so a missing price comes back as null rather than 0.
		return price;
	}

	
	public String getService() {
		return service;
	}

	
	public RestStoreLinks getStoreLinks() {
		return store_links;
	}

	
	public String getType() {
		return type;
	}

}
