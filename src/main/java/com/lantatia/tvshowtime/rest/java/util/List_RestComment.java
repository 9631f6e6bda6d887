/*
 * Concrete ArrayList of RestComment; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestComment;

import java.util.ArrayList;

public class List_RestComment extends ArrayList<RestComment> {
}
