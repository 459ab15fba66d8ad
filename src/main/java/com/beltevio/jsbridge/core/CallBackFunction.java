package com.beltevio.jsbridge.core;

/**
 * Answers the page's call that a handler got.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
