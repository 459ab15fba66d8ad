package com.huawei.hwmsdk.common;

/**
 * Stand-in for the meeting SDK's ActionRunnable (vendor AAR, not served): a step run before or
 * after a result is delivered.
 */
public interface ActionRunnable {
    void run(Object result);
}
