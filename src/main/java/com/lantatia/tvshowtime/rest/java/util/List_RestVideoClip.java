/*
 * Concrete ArrayList of RestVideoClip; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestVideoClip;

import java.util.ArrayList;

public class List_RestVideoClip extends ArrayList<RestVideoClip> {
}
