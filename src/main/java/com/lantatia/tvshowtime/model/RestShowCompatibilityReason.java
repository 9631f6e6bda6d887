/*
 * Holds the display data for one reason: title, subtitle, border style, image URLs and an image
 * type. Its getters fill in defaults when the border or images are missing.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestShowCompatibilityReason implements Serializable {

	public String title;
	public String subtitle;
	public String border_color;
	public Integer border_width;
	public String detail_image_type;
	public List<String> image_urls;

	public RestShowCompatibilityReason() {
	}

	public String getBorderColor() {
		// Falls back to white, "#ffffff", when no colour was provided.
		return border_color == null ? "#ffffff" : border_color;
	}

	public Integer getBorderWidth() {
		return border_width == null ? 0 : border_width;
	}

	public List<String> getImages() {
		// When image_urls is null, a new empty list is returned on each call, so anything added to
		// it is not kept on the object.
		return image_urls == null ? new ArrayList<String>() : image_urls;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public boolean isHeart() {
		// Comparing against the constant first gives false for a null type. At most one of
		// isHeart, isStar and isTick is true.
		return "heart".equals(detail_image_type);
	}

	public boolean isStar() {
		return "star".equals(detail_image_type);
	}

	public boolean isTick() {
		return "tick".equals(detail_image_type);
	}

}
