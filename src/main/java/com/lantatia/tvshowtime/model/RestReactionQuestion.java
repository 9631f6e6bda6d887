/*
 * Reaction question with an id, text and editorial flag; the getters turn null text into an empty
 * string and a null flag into false.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestReactionQuestion implements Serializable {

	int id;
	String text;
	Boolean editorial;

	public int getId() {
		return id;
	}

	public String getText() {
		return text == null ? "" : text;
	}

	public boolean isEditorial() {
		return editorial == null ? false : editorial;
	}

	
}
