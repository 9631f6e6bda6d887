/*
 * Concrete ArrayList of RestUser; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestUser;

import java.util.ArrayList;

public class List_RestUser extends ArrayList<RestUser> {
}
