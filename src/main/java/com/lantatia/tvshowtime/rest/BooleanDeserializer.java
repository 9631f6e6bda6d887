/*
 * Jackson deserializer for Boolean values. deserialize tries to read the token as a boolean and
 * falls back to reading it as an int if that read throws. When the JSON value is null,
 * getNullValue looks up the bean field with the same name as the JSON property and returns its
 * current value, so the field keeps what it held.
 */
package com.lantatia.tvshowtime.rest;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.lang.reflect.Field;

public class BooleanDeserializer extends StdDeserializer<Boolean> {

    public BooleanDeserializer() {
        this(null);
    }

    public BooleanDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public Boolean deserialize(JsonParser jp, DeserializationContext ctxt) {
        try {
            return jp.getValueAsBoolean();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return jp.getValueAsInt() != 1;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when both reads throw.
        return null;
    }

    @Override
    public Boolean getNullValue(DeserializationContext context) throws JsonMappingException {
        try {
            JsonParser p = context.getParser();
            // The JSON property name is used as the Java field name. If no field of that name is
            // declared on the bean's own class, the exception is caught and the default null value
            // is returned.
            String classField = p.getCurrentName();
            Object bean = p.getCurrentValue();
            if (bean != null) {
                Field f = bean.getClass().getDeclaredField(classField);
                f.setAccessible(true);
                return (Boolean) f.get(bean);
            } else {
                return super.getNullValue(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getNullValue(context);
    }

}
