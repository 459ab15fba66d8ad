package com.beltevio.jsbridge.core;

import android.content.Context;

/**
 * What the bridge needs of a web view, whichever engine it runs on.
 */
public interface IWebView {
    Context getContext();

    void loadUrl(String url);

    void addJavascriptInterface(Object object, String name);
}
