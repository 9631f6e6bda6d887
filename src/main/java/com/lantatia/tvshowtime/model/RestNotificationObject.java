/*
 * Base type for notification payloads: Jackson reads the "type" property to pick the user, show or
 * episode subclass and keeps the value in the type field. The is* checks compare that same field
 * against the three names.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.lantatia.tvshowtime.rest.RestEmptyNotificationsObject;

import java.io.Serializable;

/**
 * A missing or unknown type name yields the empty subclass instead of failing, and visible=true
 * lets the name still reach setType.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, defaultImpl = RestEmptyNotificationsObject.class,
		visible = true, property = "type")
@JsonSubTypes({
		@JsonSubTypes.Type(value = RestUser.class, name = "user"),
		@JsonSubTypes.Type(value = RestShow.class, name = "show"),
		@JsonSubTypes.Type(value = RestEpisode.class, name = "episode"), })
public class RestNotificationObject implements Serializable {

	String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Boolean isUser() {
		return "user".equals(getType());
	}

	public Boolean isShow() {
		return "show".equals(getType());
	}

	public Boolean isEpisode() {
		return "episode".equals(getType());
	}
}
