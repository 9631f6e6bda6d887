/*
 * Resource converter that gives `video/mp4` as the content type for file names ending in "mp4" and
 * leaves other files to the standard detection.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.core.io.Resource;
import org.springframework.http.MediaType;
import org.springframework.http.converter.ResourceHttpMessageConverter;

public class RestResourceMessageConverter extends ResourceHttpMessageConverter {
	@Override
	public MediaType getDefaultContentType(Resource resource) {
		String filename = resource.getFilename();
		// The test checks only the name's ending, so "clipmp4" matches as well as "clip.mp4". A
		// resource with no file name goes to the superclass.
		if (filename != null && filename.endsWith("mp4")) {
			return MediaType.valueOf("video/mp4");
		}
		return super.getDefaultContentType(resource);
	}
}
