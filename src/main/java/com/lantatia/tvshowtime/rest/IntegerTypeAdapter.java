/*
 * Gson deserializer that reads an Integer: a number passes through, so 5 gives 5. Text that is not
 * an integer, such as true or "false", falls back to getAsBoolean and gives 1 or 0.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

class IntegerTypeAdapter implements JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return json.getAsInt();
        } catch (NumberFormatException e) {
            try {
                return json.getAsBoolean() ? 1 : 0;
            } catch (Exception ex) {
                // Null comes back only when the boolean fallback itself throws.
                return null;
            }
        }
    }
}
