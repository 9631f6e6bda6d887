/*
 * Concrete ArrayList of RestTag; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestTag;

import java.util.ArrayList;

public class List_RestTag extends ArrayList<RestTag> {
}
