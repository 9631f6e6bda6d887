/*
 * Concrete ArrayList of RestNotification; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestNotification;

import java.util.ArrayList;

public class List_RestNotification extends ArrayList<RestNotification> {
}
