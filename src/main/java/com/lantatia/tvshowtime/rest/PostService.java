/*
 * Sends signed data with its signature as two form fields, unchanged.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostService extends LinkedMultiValueMap<String, String> {

	public PostService(String data, String signature) {
		add("signed_data", data);
		add("signature", signature);
	}
}
