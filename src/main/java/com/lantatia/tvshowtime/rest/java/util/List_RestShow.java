/*
 * Concrete ArrayList of RestShow; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestShow;

import java.util.ArrayList;

public class List_RestShow extends ArrayList<RestShow> {
}
