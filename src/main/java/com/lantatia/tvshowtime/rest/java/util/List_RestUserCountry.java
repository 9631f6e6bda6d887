/*
 * Concrete ArrayList of RestUserCountry; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestUserCountry;

import java.util.ArrayList;

public class List_RestUserCountry extends ArrayList<RestUserCountry> {
}
