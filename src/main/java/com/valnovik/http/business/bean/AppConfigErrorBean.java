package com.valnovik.http.business.bean;

/**
 * An app-config error code of the gateway (9001, 9004, 9005-9008, 9100) and its message.
 */
public class AppConfigErrorBean {
    public int code;
    public String message;
}
