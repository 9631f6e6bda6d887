/*
 * Kinds of content report, each carrying a lowercase text form that toString returns instead of
 * the constant name.
 */
package com.lantatia.tvshowtime.model;

public enum ContentReportType {
	SPOILER("spoiler"),
	SPAM("spam"),
	INAPPROPRIATE("inappropriate"),
    PLAGIARIZED("plagiarized"),
    HARASSMENT("harassment"),
    OTHER("other"),
	NOT_SPOILER("not-spoiler");

	private final String text;

    ContentReportType(String text) {
		this.text = text;
	}
	
	@Override
	public String toString() {
		// Example: NOT_SPOILER prints as not-spoiler.
		return text;
	}
	
}
