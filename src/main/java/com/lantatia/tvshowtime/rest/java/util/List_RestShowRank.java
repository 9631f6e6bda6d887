/*
 * Concrete ArrayList of RestShowRank; the subclass keeps its element type readable at runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestShowRank;

import java.util.ArrayList;

public class List_RestShowRank extends ArrayList<RestShowRank> {
}
