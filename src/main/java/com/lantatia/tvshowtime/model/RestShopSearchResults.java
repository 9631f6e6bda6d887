/*
 * Shop search response: a result count and the matching products, read through null-safe getters.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestShopSearchResults implements Serializable {

	Integer nb_results;
	List<RestProduct> results;
	
	/**
	 * A null count reads as 0, and a null list as a new empty list that is not stored.
	 */
	public Integer getNbResults() {
		return nb_results == null ? 0 : nb_results;
	}
	
	public List<RestProduct> getResults() {
		return results == null ? new ArrayList<RestProduct>() : results;
	}
	
}
