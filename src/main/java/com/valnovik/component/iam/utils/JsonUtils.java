package com.valnovik.component.iam.utils;

import com.alibaba.fastjson.JSON;

/**
 * Tells JSON text (an object or array) from a plain string.
 */
public class JsonUtils {

    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        String t = text.trim();
        if (!(t.startsWith("{") || t.startsWith("["))) {
            return false;
        }
        try {
            JSON.parse(t);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
