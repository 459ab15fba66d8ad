package com.huawei.hwmsdk.common;

/**
 * Stand-in for the meeting SDK's BaseCallback (vendor AAR, not served): the named base of the
 * notification dispatchers.
 */
public class BaseCallback {
    private final String name;

    public BaseCallback(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
