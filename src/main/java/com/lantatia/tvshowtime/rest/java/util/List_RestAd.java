/*
 * Concrete ArrayList of RestAd; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestAd;

import java.util.ArrayList;

public class List_RestAd extends ArrayList<RestAd> {
}
