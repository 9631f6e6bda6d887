/*
 * Concrete ArrayList of RestBadge; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestBadge;

import java.util.ArrayList;

public class List_RestBadge extends ArrayList<RestBadge> {
}
