/*
 * Short evaluation text with a sentiment type that picks a leading symbol.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestEvaluation implements Serializable {

	public String text;
	public String type;

	/**
	 * Positive, negative and info each give a symbol plus a trailing space to prefix the text; any
	 * other type, or null, gives "".
	 */
	public String getEmoji() {
		if ("positive".equals(type))
			return "\uD83D\uDC4D ";
		else if ("negative".equals(type))
			return "\uD83D\uDC4E ";
		else if ("info".equals(type))
			return "\u2139\uFE0F ";
		else
			return "";
	}

	public String getText() {
		return text;
	}

	public String getType() {
		return type;
	}

}
