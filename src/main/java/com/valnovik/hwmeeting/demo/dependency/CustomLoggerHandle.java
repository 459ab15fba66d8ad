/*
 * Keeps the Context passed in and returns it from getContext; no other member is declared here.
 */
package com.valnovik.hwmeeting.demo.dependency;

import android.content.Context;

import com.huawei.hwmconf.presentation.dependency.ILoggerHandle;

/**
 * SDK 日志的接收方：使用 SDK 的默认日志目录。
 */
public class CustomLoggerHandle implements ILoggerHandle {
    private final Context context;

    public CustomLoggerHandle(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
