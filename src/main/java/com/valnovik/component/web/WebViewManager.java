/*
 * Starts the bridge web container with the config attached to the intent: JsBridgeActivity by
 * default, or any activity class the caller passes. getWebConfig only hands out a fresh default
 * config.
 */
package com.valnovik.component.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.component.web.jsbridge.ui.JsBridgeActivity;

/**
 * Opens web pages in the bridge container: the config travels as the "WebConfig" extra.
 */
public class WebViewManager {

    public static WebConfig getWebConfig() {
        return new WebConfig();
    }

    public static void goCommonWeb(Context context, WebConfig webConfig) {
        goCommonWeb(context, webConfig, JsBridgeActivity.class);
    }

    public static void goCommonWeb(Context context, WebConfig webConfig, Class c) {
        Intent intent = new Intent(context, c);
        intent.putExtra("WebConfig", webConfig);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
