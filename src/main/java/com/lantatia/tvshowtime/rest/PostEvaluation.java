/*
 * Builds a field map with an id and an optional verdict: true sends "useful", false sends
 * "useless", and null leaves the field out.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostEvaluation extends LinkedMultiValueMap<String, String> {

	public PostEvaluation(int showId, Boolean evaluation) {
		super();
		add("user_id", String.valueOf(showId));
		if (evaluation != null)
			add("evaluation", evaluation ? "useful" : "useless");
	}

}
