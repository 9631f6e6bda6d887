/*
 * Lists the kinds of report, each with the text that toString returns instead of the constant
 * name.
 */
package com.lantatia.tvshowtime.model;

public enum ReportType {
	SPOILER("spoiler"),
	UNAPPROPRIATE("unappropriate"),
	NOT_SPOILER("not-spoiler");

	private final String	text;

	private ReportType(final String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
