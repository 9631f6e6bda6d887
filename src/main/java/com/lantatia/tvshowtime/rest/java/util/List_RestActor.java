/*
 * Concrete ArrayList of RestActor; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestActor;

import java.util.ArrayList;

public class List_RestActor extends ArrayList<RestActor> {
}
