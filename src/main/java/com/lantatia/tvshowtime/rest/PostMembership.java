/*
 * Form parameters carrying a membership type together with signed data and its signature, passed
 * through unchanged.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostMembership extends LinkedMultiValueMap<String, String> {

	public PostMembership(String membership, String data, String signature) {
		add("membership_type", membership);
		add("signed_data", data);
		add("signature", signature);
	}
}
