/*
 * Reports a user by id. The nested enum's toString supplies the wire value, so FAKE_ACCOUNT sends
 * "fake-account" rather than the constant name.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostReportUser extends LinkedMultiValueMap<String, String> {

	public PostReportUser(int userId, ReportType reportType) {
		add("user_id", String.valueOf(userId));
		add("report_type", reportType.toString());
	}

	public enum ReportType {

		SPAMMER("spammer"), FAKE_ACCOUNT("fake-account"), CHEATER("cheater"), HARASSING_USER(
				"harassing-user");

		private final String text;

		private ReportType(final String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
