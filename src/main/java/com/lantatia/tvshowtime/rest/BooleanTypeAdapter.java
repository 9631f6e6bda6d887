/*
 * Gson deserializer that reads a Boolean from a number or a boolean: 1 gives true, and 0 or 7 give
 * false. A value of true fails integer parsing and falls back to getAsBoolean.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

class BooleanTypeAdapter implements JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return json.getAsInt() == 1;
        } catch (NumberFormatException e) {
            return json.getAsBoolean();
        }
    }
}
