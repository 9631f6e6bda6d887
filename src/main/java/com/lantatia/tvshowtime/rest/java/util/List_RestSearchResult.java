/*
 * A concrete ArrayList subclass of search results, so the element type is fixed in the class's
 * signature.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestSearchResult;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class List_RestSearchResult extends ArrayList<RestSearchResult> {

}
