/*
 * Concrete ArrayList of RestStory; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestStory;

import java.util.ArrayList;

public class List_RestStory extends ArrayList<RestStory> {
}
