package com.valnovik.webcomponent.commonbusiness.bean;

/**
 * The page's "localStorage" call: action create or query, in the store of appId (the shared one
 * when empty).
 */
public class LocalStorageParams {
    public String appId;
    public String action;
    public String key;
    public String value;
}
