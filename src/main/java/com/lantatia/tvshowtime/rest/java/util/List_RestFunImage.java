/*
 * Concrete ArrayList of RestFunImage; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestFunImage;

import java.util.ArrayList;

public class List_RestFunImage extends ArrayList<RestFunImage> {
}
