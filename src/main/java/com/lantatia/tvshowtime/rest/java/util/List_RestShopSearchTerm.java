/*
 * Concrete ArrayList of RestShopSearchTerm; the subclass keeps its element type readable at
 * runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestShopSearchTerm;

import java.util.ArrayList;

public class List_RestShopSearchTerm extends ArrayList<RestShopSearchTerm> {
}
