/*
 * Sends an image type, optionally with the id of a specific image.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostShowImage extends LinkedMultiValueMap<String, String> {

	public PostShowImage(String type, String imageId) {
		add("image_type", type);
		add("image_id", imageId);
	}

	public PostShowImage(String type) {
		add("image_type", type);
	}
}
