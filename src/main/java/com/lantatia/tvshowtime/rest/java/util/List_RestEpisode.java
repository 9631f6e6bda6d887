/*
 * Concrete ArrayList of RestEpisode; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestEpisode;

import java.util.ArrayList;

public class List_RestEpisode extends ArrayList<RestEpisode> {
}
