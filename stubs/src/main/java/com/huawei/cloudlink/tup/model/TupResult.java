package com.huawei.cloudlink.tup.model;

import org.json.JSONObject;

/**
 * Stand-in for the meeting SDK's TupResult (vendor AAR, not served): the answer of a local
 * database call, a result code and its JSON parameters.
 */
public class TupResult {
    private final int result;

    private final JSONObject param;

    public TupResult(int result, JSONObject param) {
        this.result = result;
        this.param = param;
    }

    public int getResult() {
        return result;
    }

    public JSONObject getParam() {
        return param;
    }
}
