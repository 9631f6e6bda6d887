/*
 * Concrete ArrayList of RestList; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestList;

import java.util.ArrayList;

public class List_RestList extends ArrayList<RestList> {
}
