package com.valnovik.http.business.response;

import com.valnovik.http.business.bean.AppConfigErrorBean;

/**
 * Told of the gateway's app-config error codes (set on MPApiConfig).
 */
public interface AppConfigErrorHandler {
    void handle(AppConfigErrorBean errorBean);
}
