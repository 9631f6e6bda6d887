/*
 * Names a concrete ArrayList of RestFeed items, giving the generic list its own non-generic type.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestFeed;

import java.util.ArrayList;

public class List_RestFeed extends ArrayList<RestFeed> {

}
