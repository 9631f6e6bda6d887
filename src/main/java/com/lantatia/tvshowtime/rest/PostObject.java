/*
 * Identifies an object by id and type, and optionally adds a report type and a message.
 */
package com.lantatia.tvshowtime.rest;

import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.model.ContentReportType;
import com.lantatia.tvshowtime.util.StringUtils;

import org.springframework.util.LinkedMultiValueMap;

public class PostObject extends LinkedMultiValueMap<String, String> {

	public PostObject(String objectId, AppObjects objectType) {
		add("object_id", objectId);
		add("object_type", objectType.toString());
	}

	/**
	 * The message is added only when it is non-empty; report_type is taken from the enum's
	 * toString.
	 */
	public PostObject(String objectId, AppObjects objectType,
					  ContentReportType reportType, String message) {
		this(objectId, objectType);
		add("report_type", reportType.toString());
		if (!StringUtils.isNullOrEmpty(message)) {
			add("message", message);
		}
	}
}
