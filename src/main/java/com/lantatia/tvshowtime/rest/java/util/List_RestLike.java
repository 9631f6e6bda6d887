/*
 * Concrete ArrayList of RestLike; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestLike;

import java.util.ArrayList;

public class List_RestLike extends ArrayList<RestLike> {
}
