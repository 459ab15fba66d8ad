package com.huawei.hwmfoundation.utils;

import com.google.gson.Gson;

/**
 * Stand-in for the meeting SDK's GsonUtil (vendor AAR, not served).
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
