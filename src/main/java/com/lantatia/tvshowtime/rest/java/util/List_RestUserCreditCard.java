/*
 * Concrete ArrayList of RestUserCreditCard; the subclass keeps its element type readable at
 * runtime.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestUserCreditCard;

import java.util.ArrayList;

public class List_RestUserCreditCard extends ArrayList<RestUserCreditCard> {
}
