/*
 * Form converter whose multipart parts are written by a byte-array converter, a string converter
 * and the mp4-aware resource converter. These replace the part converters set up by the superclass
 * constructor.
 */
package com.lantatia.tvshowtime.rest;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;

public class RestFormMessageConverter extends FormHttpMessageConverter {

	public RestFormMessageConverter() {
		super();
		List<HttpMessageConverter<?>> partConverters = new ArrayList<HttpMessageConverter<?>>();
		partConverters.add(new ByteArrayHttpMessageConverter());
		StringHttpMessageConverter stringHttpMessageConverter = new StringHttpMessageConverter();
		// Stops the string converter from adding an Accept-Charset header, which lists the
		// available charsets, to each text part.
		stringHttpMessageConverter.setWriteAcceptCharset(false);
		partConverters.add(stringHttpMessageConverter);
		// Resource parts such as files go through RestResourceMessageConverter, so `.mp4` uploads
		// are labelled `video/mp4`.
		partConverters.add(new RestResourceMessageConverter());
		this.setPartConverters(partConverters);
	}
}
