/*
 * Gson deserializer for the polymorphic RestFeed type. It reads the object's "type" field and
 * parses the same JSON again as RestVideoClip, RestStory or RestComment. A missing or unrecognised
 * type gives null rather than an exception. The input must be a JSON object, since getAsJsonObject
 * is called first.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestFeed;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.model.RestVideoClip;

import java.lang.reflect.Type;

class RestFeedTypeAdapter implements JsonDeserializer<RestFeed> {
    @Override
    public RestFeed deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        RestFeed feed = null;
        JsonElement type = json.getAsJsonObject().get("type");
        if(type != null) {
            String typeValue = type.getAsString();
            if (typeValue != null) {
                // A separate Gson is built on each call, with the date format set and the Boolean
                // and Integer adapters registered. It has no RestFeed adapter, so parsing a
                // subclass cannot loop back into this method.
                GsonBuilder builder = new GsonBuilder();
                builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
                builder.registerTypeAdapter(Boolean.class, new BooleanTypeAdapter());
                builder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());
                Gson gson = builder.create();
                // For example "story" gives a RestStory, while "photo" matches no case and leaves
                // feed null.
                switch (typeValue) {
                    case "video":
                        feed = gson.fromJson(json, RestVideoClip.class);
                        break;
                    case "story":
                        feed = gson.fromJson(json, RestStory.class);
                        break;
                    case "comment":
                        feed = gson.fromJson(json, RestComment.class);
                        break;
                }
            }
        }
        return feed;
    }
}
