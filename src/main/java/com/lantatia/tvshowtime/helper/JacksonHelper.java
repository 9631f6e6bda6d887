package com.lantatia.tvshowtime.helper;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.util.StdDateFormat;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.TVShowTimeFormat;
import com.lantatia.tvshowtime.rest.GsonSerializer;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One configuration for every Jackson mapper of the app.
 */
public final class JacksonHelper {

    private JacksonHelper() {
    }

    /**
     * Dates are written as REST dates ("yyyy-MM-dd HH:mm:ss", read in the default time zone like
     * the other REST parsers) and read from that form or from ISO-8601; null properties are left
     * out; unknown properties fail the read only when failOnUnknownProperties is set; Gson objects
     * (an event's data) are written as their JSON.
     */
    public static ObjectMapper setupMapper(ObjectMapper mapper, boolean failOnUnknownProperties) {
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, failOnUnknownProperties);
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.setDateFormat(new RestDateFormat());
        mapper.registerModule(new SimpleModule().addSerializer(JsonObject.class, new GsonSerializer()));
        mapper.setPropertyNamingStrategy(new KotlinIsNaming());
        return mapper;
    }

    /**
     * A Kotlin property named is_watched has the accessors is_watched() and set_watched(), which
     * bean naming reads as "_watched": the property keeps its own name, as in the server's JSON.
     */
    private static final class KotlinIsNaming extends PropertyNamingStrategy {

        @Override
        public String nameForGetterMethod(MapperConfig<?> config, AnnotatedMethod method, String defaultName) {
            return method.getName().startsWith("is_") ? method.getName() : defaultName;
        }

        @Override
        public String nameForSetterMethod(MapperConfig<?> config, AnnotatedMethod method, String defaultName) {
            return method.getName().startsWith("set_") ? "is" + defaultName : defaultName;
        }
    }

    /**
     * REST date format that also reads ISO-8601 dates.
     */
    private static final class RestDateFormat extends SimpleDateFormat {

        RestDateFormat() {
            super(TVShowTimeFormat.REST_DATE, Locale.ENGLISH);
        }

        @Override
        public Date parse(String source, ParsePosition pos) {
            int start = pos.getIndex();
            Date date = super.parse(source, pos);
            if (date != null && pos.getIndex() == source.length())
                return date;
            pos.setIndex(start);
            pos.setErrorIndex(-1);
            return new StdDateFormat().parse(source, pos);
        }

        @Override
        public Object clone() {
            return new RestDateFormat();
        }
    }
}
