/*
 * Each helper ends in build, which puts code, msg and data into one JSON object and serializes it;
 * success() sends null data and fail() sends the message "fail".
 */
package com.valnovik.component.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The text a bridge handler answers a page with: {"code": 0 on success or -1, "msg", "data"}.
 */
public class ResponseData {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = -1;

    public static String success() {
        return success(null);
    }

    public static String success(Object data) {
        return build(CODE_SUCCESS, "success", data);
    }

    public static String fail() {
        return fail("fail");
    }

    public static String fail(String msg) {
        return build(CODE_FAIL, msg, null);
    }

    protected static String build(int code, String msg, Object data) {
        // The true argument keeps insertion order, so the text reads code, msg, data in that
        // order.
        JSONObject response = new JSONObject(true);
        response.put("code", code);
        response.put("msg", msg);
        response.put("data", data);
        return JSON.toJSONString(response);
    }
}
