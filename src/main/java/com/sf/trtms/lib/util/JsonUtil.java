/*
 * Wraps one shared Gson for JSON-to-object conversion, and reads single top-level fields through
 * JsonParser.
 */
package com.sf.trtms.lib.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public class JsonUtil {
    /**
     * One Gson instance serves every call, since a Gson instance can be reused across threads.
     */
    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * The Type overload handles generic targets, such as the types TypeBuilder builds.
     */
    public static <T> T parseJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** A top-level field of a JSON object as text; null when absent or JSON null. */
    public static String getFieldValue(String json, String field) {
        // getAsJsonObject throws when the text is not a JSON object, for example when it is an
        // array.
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
