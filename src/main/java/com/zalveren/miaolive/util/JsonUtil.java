package com.zalveren.miaolive.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON to objects and back (Gson).
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** A JSON array as a modifiable list; an empty list for null JSON. */
    public static <T> List<T> fromJsonToList(String json, Class<T[]> arrayType) {
        T[] array = GSON.fromJson(json, arrayType);
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
