package com.lantatia.tvshowtime.rest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lantatia.tvshowtime.helper.JacksonHelper;

import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * Reads and writes the RestClient's JSON bodies with the app's Jackson set-up, the same mapper
 * settings the micro-service calls use.
 */
public class RestMessageConverter extends MappingJackson2HttpMessageConverter {

	public RestMessageConverter() {
		super(JacksonHelper.setupMapper(new ObjectMapper(), false));
	}
}
