/*
 * A concrete ArrayList subclass whose element type is fixed to RestProductOrder.
 */
package com.lantatia.tvshowtime.rest.java.util;

import com.lantatia.tvshowtime.model.RestProductOrder;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class List_RestProductOrder extends ArrayList<RestProductOrder> {}
