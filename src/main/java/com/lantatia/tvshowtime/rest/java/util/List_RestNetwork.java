/*
 * Concrete ArrayList of RestNetwork; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestNetwork;

import java.util.ArrayList;

public class List_RestNetwork extends ArrayList<RestNetwork> {
}
