package com.beltevio.jsbridge.core;

import android.content.Context;

/**
 * Answers one named call from a page. data is the call's data as the page sent it (a JSON text
 * for an object); the answer goes back through function.
 */
public interface BridgeHandler {
    void handler(Context context, String data, CallBackFunction function);
}
