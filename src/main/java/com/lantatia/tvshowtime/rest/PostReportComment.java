/*
 * Builds comment report parameters from any of three report type kinds, each sent through its
 * toString. The nested enum maps its constants to the strings sent, so SPOILER sends "spoiler". A
 * message is appended only when non-empty, and only in the content report type constructor.
 */
package com.lantatia.tvshowtime.rest;

import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.util.StringUtils;

import org.springframework.util.LinkedMultiValueMap;

public class PostReportComment extends LinkedMultiValueMap<String, String> {

	public PostReportComment(String commentId, ContentReportType reportType) {
		add("comment_id", commentId);
		add("report_type", reportType.toString());
	}

	public PostReportComment(String commentId, ReportType reportType) {
		add("comment_id", commentId);
		add("report_type", reportType.toString());
	}

	public PostReportComment(String commentId, com.lantatia.tvshowtime.model.ReportType reportType) {
		add("comment_id", commentId);
		add("report_type", reportType.toString());
	}

	public PostReportComment(String commentId, ContentReportType reportType,
							 String message) {
		this(commentId, reportType);
		if (!StringUtils.isNullOrEmpty(message)) {
			add("message", message);
		}
	}

	/**
	 * toString returns the wire text instead of the constant name, and the add calls rely on that.
	 */
	public enum ReportType {

		SPOILER("spoiler"), UNAPPROPRIATE("unappropriate"), NOT_SPOILER("not-spoiler");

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
