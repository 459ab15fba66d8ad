package com.huawei.hwmconf.sdk.util;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the meeting SDK's conference Utils (vendor AAR, not served): the application the
 * SDK was initialised with, which also serves its resources.
 */
public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getResContext() {
        return app;
    }
}
