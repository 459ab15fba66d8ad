package com.valnovik.webcomponent.commonbusiness.bean;

import com.valnovik.component.web.ResponseData;

/**
 * The same answer as ResponseData, under the names the business handlers use.
 */
public class BridgeResponse extends ResponseData {

    public static String error(String msg) {
        return fail(msg);
    }

    public static String nullError(String name) {
        return fail(name + " is null");
    }
}
