package com.brivivel.android.app.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * The JSON setup shared by the wire and the caches.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Field names as the Java fields are written (camelCase), dates as milliseconds (ISO-8601
     * text is read too), members a class does not know are skipped, and objects without
     * properties are written as {}.
     */
    public static ObjectMapper buildObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        return mapper;
    }
}
