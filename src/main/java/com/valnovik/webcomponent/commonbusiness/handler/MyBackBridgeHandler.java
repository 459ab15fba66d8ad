/*
 * Stores the back mode the page sets through this handler and applies it to system and native back
 * presses. The mode stays on the handler until the page sets another or onActivityDestroy resets
 * it to default. Back presses are handled only when the context is a JsBridgeActivity.
 */
package com.valnovik.webcomponent.commonbusiness.handler;

import android.content.Context;

import com.valnovik.component.web.jsbridge.base.BaseBackBridgeHandler;
import com.valnovik.component.web.jsbridge.ui.JsBridgeActivity;
import com.valnovik.component.web.jsbridge.view.X5BridgeWebView;
import com.valnovik.webcomponent.commonbusiness.bean.BridgeResponse;
import com.beltevio.jsbridge.core.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "setBackType": the page says what back does. "h5" leaves it to the page's goBack(), "close"
 * closes the window, anything else steps back through the page history and then leaves.
 */
public class MyBackBridgeHandler extends BaseBackBridgeHandler {

    public static final String TYPE_H5 = "h5";
    public static final String TYPE_CLOSE = "close";
    public static final String TYPE_DEFAULT = "default";

    /**
     * Kept per handler instance. It starts as default and is changed only by handle.
     */
    private String backType = TYPE_DEFAULT;

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        try {
            // A missing "type" gives default. An unknown string is stored as it is and behaves
            // like default. The answer echoes the stored mode.
            backType = new JSONObject(data).optString("type", TYPE_DEFAULT);
            function.onCallBack(BridgeResponse.success(backType));
        } catch (JSONException e) {
            function.onCallBack(BridgeResponse.error(e.getMessage()));
        }
    }

    @Override
    public void onSystemBackPressed(Context context) {
        back(context, true);
    }

    @Override
    public void onNativeBackPressed(Context context) {
        back(context, false);
    }

    private void back(Context context, boolean isSystem) {
        // With any other context a back press does nothing.
        if (!(context instanceof JsBridgeActivity)) {
            return;
        }
        JsBridgeActivity activity = (JsBridgeActivity) context;
        if (TYPE_H5.equals(backType)) {
            activity.goBackByH5();
        } else if (TYPE_CLOSE.equals(backType)) {
            activity.finishActivity();
        } else {
            X5BridgeWebView webView = activity.getWebview();
            // System back with no web view, or no page history, falls through to the activity's
            // own back. Native back always calls goBack.
            if (isSystem && (webView == null || !webView.canGoBack())) {
                activity.onSystemBackPressed();
            } else {
                activity.goBack();
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Resetting here means a reused handler starts again with default back.
        backType = TYPE_DEFAULT;
    }
}
