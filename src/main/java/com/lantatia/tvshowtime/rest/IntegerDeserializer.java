/*
 * Jackson deserializer for Integer values. deserialize tries to read the token as an int, then as
 * a long narrowed to int, then as a boolean mapped to 1 or 0; each step runs only if the one
 * before it threw. When the JSON value is null, getNullValue returns the current value of the bean
 * field with the same name as the JSON property, so the field keeps what it held.
 */
package com.lantatia.tvshowtime.rest;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.lang.reflect.Field;

public class IntegerDeserializer extends StdDeserializer<Integer> {

    public IntegerDeserializer() {
        this(null);
    }

    public IntegerDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public Integer deserialize(JsonParser jp, DeserializationContext ctxt) {
        try {
            return jp.getValueAsInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The cast keeps only the low 32 bits; for example 4294967297L becomes 1.
            return (int) jp.getValueAsLong();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // true becomes 1 and false becomes 0.
            return jp.getValueAsBoolean() ? 1 : 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Integer getNullValue(DeserializationContext context) throws JsonMappingException {
        try {
            JsonParser p = context.getParser();
            // If the property name does not match a field declared on the bean's own class, the
            // lookup throws and the default null value is used.
            String classField = p.getCurrentName();
            Object bean = p.getCurrentValue();
            if (bean != null) {
                Field f = bean.getClass().getDeclaredField(classField);
                f.setAccessible(true);
                return (Integer) f.get(bean);
            } else {
                return super.getNullValue(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getNullValue(context);
    }

}
