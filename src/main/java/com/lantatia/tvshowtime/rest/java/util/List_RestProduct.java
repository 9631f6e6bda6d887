/*
 * A concrete ArrayList subclass fixing its element type to RestProduct.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestProduct;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class List_RestProduct extends ArrayList<RestProduct> {}
