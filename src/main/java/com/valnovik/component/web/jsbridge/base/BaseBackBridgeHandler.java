package com.valnovik.component.web.jsbridge.base;

import android.content.Context;

/**
 * A handler that decides what the back key (system) and the title bar's back button (native) do.
 */
public abstract class BaseBackBridgeHandler extends LifecycleBridgeHandler {

    public abstract void onSystemBackPressed(Context context);

    public abstract void onNativeBackPressed(Context context);
}
