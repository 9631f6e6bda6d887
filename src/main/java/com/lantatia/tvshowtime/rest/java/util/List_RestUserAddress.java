/*
 * Concrete ArrayList of RestUserAddress; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestUserAddress;

import java.util.ArrayList;

public class List_RestUserAddress extends ArrayList<RestUserAddress> {
}
