/*
 * Application subclass whose onCreate only runs MainApplication's startup.
 */
package com.valnovik.easy;

import com.valnovik.module.main.MainApplication;

public class MyApplication extends MainApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
