/*
 * Gson deserializer that picks the concrete notification subclass from the JSON "type" member and
 * parses the whole object as that class. A type other than user, show or episode, or a missing
 * one, yields null.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestNotificationObject;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;

import java.lang.reflect.Type;

class RestNotificationObjectTypeAdapter implements JsonDeserializer<RestNotificationObject> {

	@Override
	public RestNotificationObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		RestNotificationObject notif = null;
		// getAsJsonObject throws if the element is not a JSON object, and get returns null only
		// when the member is absent.
		JsonElement type = json.getAsJsonObject().get("type");
		if (type != null) {
			String typeVal = type.getAsString();
			if (typeVal != null) {
				// The inner Gson has the date format and the Boolean and Integer adapters but not
				// this deserializer, so parsing a subclass here cannot re-enter this method.
				GsonBuilder builder = new GsonBuilder();
				builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
				builder.registerTypeAdapter(Boolean.class, new BooleanTypeAdapter());
				builder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());
				Gson gson = builder.create();
				// There is no default branch, so an unknown type leaves notif null.
				switch (typeVal) {
					case "user":
						notif = gson.fromJson(json, RestUser.class);
						break;
					case "show":
						notif = gson.fromJson(json, RestShow.class);
						break;
					case "episode":
						notif = gson.fromJson(json, RestEpisode.class);
						break;
				}
			}
		}
		return notif;
	}

}
