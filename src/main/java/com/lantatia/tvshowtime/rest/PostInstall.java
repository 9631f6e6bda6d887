/*
 * Form parameters pairing a source string with install properties, sent as the JSON object's
 * string form.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.JsonObject;

import org.springframework.util.LinkedMultiValueMap;

public class PostInstall extends LinkedMultiValueMap<String, String> {

	public PostInstall(String source, JsonObject installProps) {
		add("source", source);
		add("install_properties", installProps.toString());
	}
}
