package com.beltevio.jsbridge.core;

/**
 * Gets the page's answer to a call that the native side made with callHandler.
 */
public interface OnBridgeCallback {
    void onCallBack(String data);
}
