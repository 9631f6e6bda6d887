/*
 * Holds the settings of a profile gift box popover, with getters that fill defaults: getMinDays
 * returns 0 for null and getStyle returns "animation" for null.
 */
package com.lantatia.tvshowtime.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RestProfileGiftboxHint implements Serializable {

	public Integer min_days;
	public String popover_bg_color;
	public String popover_text;
	public String popover_text_color;
	public Integer popover_type;
	public String style;

	public Integer getMinDays() {
		return min_days == null ? 0 : min_days;
	}

	public String getPopoverBgColor() {
		return popover_bg_color;
	}

	public String getPopoverText() {
		return popover_text;
	}

	public String getPopoverTextColor() {
		return popover_text_color;
	}

	public Integer getPopoverType() {
		return popover_type;
	}

	public String getStyle() {
		return style == null ? "animation" : style;
	}

	/**
	 * Gson builds the tree by reflection over the fields, and a default Gson leaves null fields
	 * out.
	 */
	public JsonElement toJsonElement() {
		return new Gson().toJsonTree(this);
	}

}
