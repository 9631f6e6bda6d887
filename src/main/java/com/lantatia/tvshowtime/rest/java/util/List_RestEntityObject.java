/*
 * Concrete ArrayList of RestEntityObject; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestEntityObject;

import java.util.ArrayList;

public class List_RestEntityObject extends ArrayList<RestEntityObject> {
}
