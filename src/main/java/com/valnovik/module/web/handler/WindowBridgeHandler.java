/*
 * Bridge for managing web windows. handle dispatches on "action" to open a new window, close one,
 * or clear a WebView's history or cache. With no window name, the action applies to the calling
 * activity itself; with a name, the name is posted on RxBus together with the matching constant.
 * Opening resolves the requested URL against the caller's current URL, appends workAppId and
 * starts FunctionsWebActivity through the shared WebViewManager config, and it does this only when
 * the caller is a MainWebActivity. Malformed JSON, a missing action or a missing url is answered
 * with an error.
 */
package com.valnovik.module.web.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.valnovik.component.log.LogUtil;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.web.WebViewManager;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.valnovik.component.web.jsbridge.ui.JsBridgeActivity;
import com.valnovik.component.web.jsbridge.view.X5BridgeWebView;
import com.valnovik.module.web.ui.FunctionsWebActivity;
import com.valnovik.module.web.ui.MainWebActivity;
import com.valnovik.module.web.util.UrlUtil;
import com.valnovik.webcomponent.commonbusiness.bean.BridgeResponse;
import com.beltevio.jsbridge.core.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  窗口Bridge
 */
public class WindowBridgeHandler extends LifecycleBridgeHandler {

    /**
     * 指定窗口名，以便可以进行多窗口之间的跳转
     */
    public static final String WINDOW_NAME = "windowName";
    /**
     * Log tag used by makeUrl.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * These three constants are posted with a window name to request clear history, close or clear
     * cache for that window.
     */
    public static final String RXBUS_WINDOW_CLEAR_HISTORY = "RxbusWindowClearHistory";
    public static final String RXBUS_WINDOW_CLOSE = "RxbusWindowClose";
    public static final String RXBUS_WINDOW_CLEAR_CACHE = "RxbusWindowClearCache";

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("action")) {
                String action = json.getString("action");//指定要执行的动作
                // A missing name becomes "", which selects the branches that act on the calling
                // activity directly.
                String windowName = json.has("windowName") ? json.getString("windowName") : "";//指定窗口名，以便可以进行多窗口之间的跳转
                if (TextUtils.equals(action, "open") || TextUtils.equals(action, "openMultiPopover")) {
                    if (json.has("url")) {//必须参数
                        String url = (String) json.get("url");
                        String title = json.has("title") ? json.getString("title") : "";//标题
                        // Defaults to true when absent; otherwise only the text "true" enables it,
                        // so "1" or "yes" turns the progress bar off.
                        boolean showProgress = json.has("showProgress") ? TextUtils.equals(json.getString("showProgress"), "true") : true;//是否显示加载进度条
                        // Defaults to false; only the text "true" enables it.
                        boolean showTitleBar = json.has("showTitleBar") ? TextUtils.equals(json.getString("showTitleBar"), "true") : false;//是否显示标题栏
                        // Read with getBoolean; a value that cannot be read as a boolean throws
                        // JSONException, which is answered by the catch below.
                        boolean isHideStatusBar = json.has("androidImmersiveEnabled") ? json.getBoolean("androidImmersiveEnabled") : false;//是否全屏
                        open(context, windowName, title, url, showProgress, showTitleBar, isHideStatusBar);
                        // open does nothing for other callers, so the reply is success only when
                        // the context is a MainWebActivity.
                        function.onCallBack(context instanceof MainWebActivity ? BridgeResponse.success() : BridgeResponse.error("context is not MainWebActivity"));
                    } else {
                        function.onCallBack(BridgeResponse.error("url is null"));
                        return;
                    }
                } else if (TextUtils.equals(action, "close")) {
                    // close sends its own reply.
                    close(context, windowName, function);
                } else if (TextUtils.equals(action, "clearHistory")) {
                    // 清理历史记录
                    if (TextUtils.isEmpty(windowName)) {
                        // Only a JsBridgeActivity exposes a WebView here; for any other context no
                        // reply is sent.
                        if (context instanceof JsBridgeActivity) {
                            X5BridgeWebView webview = ((JsBridgeActivity) context).getWebview();
                            if (webview != null) {
                                webview.clearHistory();
                                function.onCallBack(BridgeResponse.success());
                            } else {
                                function.onCallBack(BridgeResponse.error("WebView is null!!!"));
                            }
                        }
                    } else {
                        // 按窗口名通知对应的窗口
                        RxBus.getDefault().post(windowName, RXBUS_WINDOW_CLEAR_HISTORY);
                        function.onCallBack(BridgeResponse.success());
                    }
                } else if (TextUtils.equals(action, "clearCache")) {
                    // 清理缓存
                    if (TextUtils.isEmpty(windowName)) {
                        // Same rule as clearHistory: only a JsBridgeActivity caller is handled,
                        // and any other context gets no reply.
                        if (context instanceof JsBridgeActivity) {
                            X5BridgeWebView webview = ((JsBridgeActivity) context).getWebview();
                            if (webview != null) {
                                webview.clearCache(true);
                                function.onCallBack(BridgeResponse.success());
                            } else {
                                function.onCallBack(BridgeResponse.error("WebView is null!!!"));
                            }
                        }
                    } else {
                        // 按窗口名通知对应的窗口
                        RxBus.getDefault().post(windowName, RXBUS_WINDOW_CLEAR_CACHE);
                        function.onCallBack(BridgeResponse.success());
                    }
                }
            } else {
                // The payload had no "action" key.
                function.onCallBack(BridgeResponse.error("action is null"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Also covers getString or getBoolean failures on fields that are present but
            // malformed.
            function.onCallBack(BridgeResponse.error(e.getMessage()));
        }
    }

    /**
     * 打开一个全新的窗口
     *
     * @param context          context
     * @param windowName       窗口名
     * @param title            打开窗口的标题
     * @param url              打开窗口的URL
     * @param showProgress     是否显示加载进度条
     * @param showTitleBar     是否显示标题栏
     * @param isHideStatusBar  是否全屏
     */
    private void open(Context context, String windowName, String title, String url, boolean showProgress,
            boolean showTitleBar, boolean isHideStatusBar) {
        try {
            //仅从 MainWebActivity 打开
            if (context instanceof MainWebActivity) {
                final MainWebActivity webActivity = (MainWebActivity) context;
                // A relative url is resolved against the page's current URL; see makeUrl for local
                // bases.
                String path = makeUrl(webActivity.getWebview().getUrl(), url);
                // Encoding every character except / : ? & = turns "#" into "%23", so the query
                // parameter below is not appended inside the fragment.
                if (path.contains("#")) {
                    path = Uri.encode(path, "/:?&=");
                }
                Uri.Builder builder = Uri.parse(path)
                        .buildUpon()
                        .appendQueryParameter("workAppId", webActivity.workAppId);
                String targetPath = builder.build().toString();
                if (builder.build().getPath().contains("#")) {
                    targetPath = builder.toString().replaceFirst("%23", "#");
                }
                WebConfig webConfig = new WebConfig();
                webConfig.setTitle(title);
                webConfig.setUrl(targetPath);
                webConfig.setShowProgress(showProgress);
                webConfig.setShowTitleBar(showTitleBar);

                // The shared config carries the window name and full-screen flag, and the new
                // activity is started with the application context.
                WebViewManager.getWebConfig().setTitle(title)
                        .setShowTitleBar(showTitleBar)
                        .setShowProgress(showProgress)
                        .setUrl(targetPath)
                        .setWindowName(windowName)
                        .setHideStatusBar(isHideStatusBar)
                        .goCommonWeb(Utils.getApp(), FunctionsWebActivity.class);
            }
        } catch (Exception e) {
            // Any exception while building or launching shows a toast; the bridge reply has
            // already been decided by handle.
            ToastUtils.showLong("Open Fail");
        }
    }

    /**
     * 用于关闭当前窗口
     *
     * @param context
     * @param windowName
     * @param callBackFunction
     */
    private void close(Context context, String windowName, CallBackFunction callBackFunction) {
        // An empty name finishes the calling MainWebActivity and replies; for any other context no
        // reply is sent.
        if (TextUtils.isEmpty(windowName)) {
            if (context instanceof MainWebActivity) {
                ((MainWebActivity) context).finish();
                callBackFunction.onCallBack(BridgeResponse.success());
            }
        } else {
            //按窗口名通知对应的窗口关闭
            RxBus.getDefault().post(windowName, RXBUS_WINDOW_CLOSE);
            callBackFunction.onCallBack(BridgeResponse.success());
        }
    }

    //非http地址时，以本地rootApp目录作为基础地址拼接
    private String makeUrl(String baseUrl, String curUrl) {
        if (baseUrl.indexOf("Http://") == -1 && baseUrl.indexOf("http://") == -1 && baseUrl.indexOf("https://") == -1) {
            if (baseUrl.contains("file:///android_asset/")) {
                baseUrl = "file:///android_asset/rootApp/";
            } else if (baseUrl.contains("rootApp")) {
                baseUrl = baseUrl.substring(0, baseUrl.indexOf("rootApp/")) + "rootApp/";
            }
        }
        // The actual joining of base and target is done by UrlUtil.makeUrl.
        String makeUrl = UrlUtil.makeUrl(baseUrl, curUrl);
        LogUtil.d(TAG, "baseUrl:" + baseUrl + "\ncurUrl:" + curUrl + "\nmakeUrl:" + makeUrl);
        return makeUrl;
    }
}
