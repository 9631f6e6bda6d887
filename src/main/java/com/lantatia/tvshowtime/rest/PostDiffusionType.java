/*
 * Builds a single-field map holding the value under the "diffusion_type" key.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostDiffusionType extends LinkedMultiValueMap<String, String> {

	public PostDiffusionType(String diffusionType) {
		super();
		add("diffusion_type", diffusionType);
	}

}
