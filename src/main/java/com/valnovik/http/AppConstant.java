/*
 * Holds app credentials and turns the key and secret into an HTTP Basic authorization header
 * value.
 */
package com.valnovik.http;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class AppConstant {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    public static String getBase64() {
        String split = ":";
        String base64Auth = APP_KEY + split + APP_SECRET;
        String authBasic = "Basic ";
        // NO_WRAP keeps the Base64 text on one line; key "k" and secret "s" join to "k:s" and give
        // "Basic azpz".
        String auth = authBasic + Base64.encodeToString(base64Auth.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return auth;
    }
}
