/*
 * Sends several mail addresses as one "mails" field holding their JSON array text.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;

import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostMails extends LinkedMultiValueMap<String, String> {

	public PostMails(List<String> mails) {
		Gson gson = new Gson();
		add("mails", gson.toJson(mails));
	}
}
