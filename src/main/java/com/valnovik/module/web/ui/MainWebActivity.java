/*
 * Hosts a bridge-enabled WebView page. On creation it reads the app id from the launch URL, clears
 * the cache, styles the bars, installs page and chrome callbacks and subscribes to bus events.
 * Each lifecycle step, back press and activity result is forwarded to whichever registered local
 * bridge handlers have the matching type, so they can react alongside the page. After every page
 * load the bundled script is injected with the app id set first. File choosers keep their callback
 * in a field until onActivityResult answers it.
 */
package com.valnovik.module.web.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ResourceUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.common.util.SystemIntentUtil;
import com.valnovik.component.log.LogUtil;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.web.callback.WebChromeWindowCallBack;
import com.valnovik.component.web.callback.WebViewClientCallBack;
import com.valnovik.component.web.jsbridge.LifecycleManager;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.component.web.jsbridge.base.BaseBackBridgeHandler;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.valnovik.component.web.jsbridge.ui.JsBridgeActivity;
import com.valnovik.module.web.R;
import com.valnovik.module.web.handler.LocalStorageBridgeHandler;
import com.valnovik.module.web.handler.ReadHXMBridgeHandler;
import com.valnovik.module.web.handler.WindowBridgeHandler;
import com.valnovik.module.web.util.UrlUtil;
import com.valnovik.webcomponent.commonbusiness.bean.PublishBean;
import com.valnovik.webcomponent.commonbusiness.handler.MessageBridgeHandler;
import com.valnovik.webcomponent.commonbusiness.handler.MyBackBridgeHandler;
import com.valnovik.webcomponent.contact.handler.ContactHandler;
import com.valnovik.webcomponent.net.handler.SendMessageBridgeHandler;
import com.beltevio.jsbridge.core.BridgeHandler;
import com.beltevio.jsbridge.core.OnBridgeCallback;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

@SuppressWarnings("AlibabaAvoidCommentBehindStatement")
@SuppressLint("CheckResult")
public class MainWebActivity extends JsBridgeActivity {
    /**
     * Log tag; getClass() gives the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Read from assets once, when the class loads, and shared by every instance; it is appended to
     * every injection in loadJsCode.
     */
    public static final String JS_CODE;

    static {
        JS_CODE = ResourceUtils.readAssets2String("sinochem/sinochem.min.js");
    }

    /**
     * Set in setWindowInfo from the launch URL's query; null when the parameter is absent.
     */
    public String workAppId;
    /**
     * 单选文件的回调
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Callback for the multi-file chooser; the single-file one above. Whichever is non-null when
     * the chooser returns gets the result and is then cleared.
     */
    private ValueCallback<Uri[]> uploadFiles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler dispatch runs after super so the bridge WebView and its local handlers
        // already exist. workAppId is set before the page callback is installed, so the first
        // onPageFinished already sees it.
        super.onCreate(savedInstanceState);
        //生命周期
        dispatchActivityLifecycleToLocalHandler(1);
        getWebview().clearCache(true);
        setWindowInfo();
        setStatusBar();
        setWebClientCallBack();
        setWebChromeWindowCallBack();
        setRxBus();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Looked up by reflection on the settings object's runtime class; getMethod throws
                // rather than returning null when the method is absent, and any failure is only
                // printed so creation goes on.
                @SuppressLint("PrivateApi") Method accessBuildGlobals = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (accessBuildGlobals != null) {
                    accessBuildGlobals.invoke(webView.getSettings(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes map to lifecycle steps: 1 create, 2 start, 3 restart, 4 resume, 5 pause, 6 stop, 7
     * destroy; any other code is ignored. Every LifecycleBridgeHandler in the local map is called,
     * in map iteration order, and nothing happens when the WebView or map is null.
     */
    private void dispatchActivityLifecycleToLocalHandler(int eventType) {
        if (webView != null) {
            Map<String, BridgeHandler> localMessageHandlers = webView.getLocalMessageHandlers();
            if (localMessageHandlers != null) {
                Collection<BridgeHandler> values = localMessageHandlers.values();
                for (BridgeHandler value : values) {
                    if (value instanceof LifecycleBridgeHandler) {
                        LifecycleBridgeHandler lifecycleBridgeHandler = (LifecycleBridgeHandler) value;
                        switch (eventType) {
                            case 1:
                                lifecycleBridgeHandler.onActivityCreate();
                                break;
                            case 6:
                                lifecycleBridgeHandler.onActivityStop();
                                break;
                            case 7:
                                lifecycleBridgeHandler.onActivityDestroy();
                                break;
                            case 5:
                                lifecycleBridgeHandler.onActivityPause();
                                break;
                            case 4:
                                lifecycleBridgeHandler.onActivityResume();
                                break;
                            case 2:
                                lifecycleBridgeHandler.onActivityStart();
                                break;
                            case 3:
                                lifecycleBridgeHandler.onActivityRestart();
                                break;
                            default:
                                break;
                        }

                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //生命周期
        dispatchActivityLifecycleToLocalHandler(2);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //生命周期
        dispatchActivityLifecycleToLocalHandler(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //生命周期
        dispatchActivityLifecycleToLocalHandler(4);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //生命周期
        dispatchActivityLifecycleToLocalHandler(5);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //生命周期
        dispatchActivityLifecycleToLocalHandler(6);
    }

    /**
     * The string keys are the names the page uses to reach each local handler.
     */
    @Override
    protected void registLocalHandles() {
        webView.addHandlerLocal("localStorage", new LocalStorageBridgeHandler());
        webView.addHandlerLocal("setBackType", new MyBackBridgeHandler());
        webView.addHandlerLocal("sendMessage", new SendMessageBridgeHandler(this));
        webView.addHandlerLocal("readHuaXiaoMiConversationMessage", new ReadHXMBridgeHandler());
        webView.addHandlerLocal("contact", new ContactHandler());
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The title bar arrow is routed as a native back press (false), so a back handler sees it
        // apart from the hardware key.
        titleBar.setOnBackClick(v -> {
            //无返回处理器时交给默认处理
            if (!dispatchBackEventToLocalHandler(false)) {
                LifecycleManager.registerNativeBackPressed(this);
            }
        });

    }

    @Override
    public void onBackPressed() {
        //无返回处理器时交给默认处理
        if (!dispatchBackEventToLocalHandler(true)) {
            LifecycleManager.registerSystemBackPressed(MainWebActivity.this);
        }
    }

    /**
     * Only the first BaseBackBridgeHandler met in the map's iteration order gets the event; the
     * loop returns at once, so any further back handlers are never called. Returns false when none
     * is registered, letting the caller apply the default.
     */
    private boolean dispatchBackEventToLocalHandler(boolean isSystemBackPressed) {
        Map<String, BridgeHandler> localMessageHandlers = webView.getLocalMessageHandlers();
        if (localMessageHandlers != null) {
            Collection<BridgeHandler> values = localMessageHandlers.values();
            BaseBackBridgeHandler backHandler;
            for (BridgeHandler value : values) {
                if (value instanceof BaseBackBridgeHandler) {
                    backHandler = (BaseBackBridgeHandler) value;
                    if (isSystemBackPressed) {
                        backHandler.onSystemBackPressed(MainWebActivity.this);
                    } else {
                        backHandler.onNativeBackPressed(MainWebActivity.this);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private void setWindowInfo() {
        // Expects a "WebConfig" extra in the launch Intent; its URL is encoded before parsing so
        // the query parameter can be read.
        String url = ((WebConfig) getIntent().getExtras().get("WebConfig")).url;
        Uri uri = UrlUtil.encodeUrl(Uri.parse(url));
        workAppId = uri.getQueryParameter("workAppId");


    }

    private void setWebClientCallBack() {
        getWebview().webViewClient.setWebViewClientCallBack(new WebViewClientCallBack() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            // Runs on every finished page, so the script and app id are injected again after each
            // navigation.
            @Override
            public void onPageFinished(WebView webView, String s) {
                //载入js
                loadJsCode();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                String url;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    url = webResourceRequest.getUrl().toString();
                } else {
                    url = webResourceRequest.getUrl().toString();
                }
                LogUtil.log(TAG, "WebViewClientCallBack.shouldOverrideUrlLoading-x5:" + url);
                // Matching links are handed to another app with ACTION_VIEW. true is returned even
                // if no app can open them, so the WebView never tries to load such a scheme
                // itself.
                if (intercept(url)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtil.log(TAG, "no activity for url:" + url);
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
                //https 证书错误时取消加载
                if (sslErrorHandler != null) {
                    // Cancelling refuses the page whenever the certificate check fails; no error
                    // is ever let through.
                    sslErrorHandler.cancel();
                }
            }
        });
    }

    private boolean intercept(String url) {
        if (url != null && (url.startsWith("weixin://") || url.startsWith("alipays://"))) {
            return true;
        }
        return false;
    }

    /**
     * White status bar with dark icons, and a white title bar with black title and arrow to match.
     */
    public void setStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .init();
        titleBar.setTitleBarBackground(android.R.color.white);
        titleBar.setTitleColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
        titleBar.setBackImage(R.mipmap.back_arrow_black);
    }


    private void loadJsCode() {
        // The app id is written as a global before the bundled script runs, so the script can read
        // it during its own startup.
        getWebview().loadUrl("javascript:window.EasyWorkAppId = " + toJsStringLiteral(workAppId) + ";" + JS_CODE);
    }

    private static String toJsStringLiteral(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 2).append('\'');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.') {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.append('\'').toString();
    }

    private void setWebChromeWindowCallBack() {
        getWebview().webChromeClient.setWebChromeWindowCallBack(new WebChromeWindowCallBack() {
            @Override
            public void onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg, String url) {
                // A request for a new window loads its URL in this same WebView, so no second view
                // is created.
                getWebview().loadUrl(url);
            }

            @Override
            public void onCloseWindow(WebView webView) {
                // Closing a window steps back through history while there is any and finishes the
                // activity only once none is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
                // Both chooser callbacks open the picker with request code 0, the code
                // onActivityResult checks.
                uploadFile = valueCallback;
                SystemIntentUtil.chooseFile(MainWebActivity.this, 0);

            }

            @Override
            public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadFiles = valueCallback;
                SystemIntentUtil.chooseFile(MainWebActivity.this, 0);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handlers see every result first, whatever its request code, before the file chooser
        // callbacks are answered.
        dispatchActivityResultToLocal(requestCode, resultCode, data);

        //回调文件选择
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A single chosen Uri is delivered; the multi-file callback gets it wrapped in a
                // one-element array, which holds null when the result has no data.
                case 0:
                    if (uploadFile != null) {
                        Uri uploadResult = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                        uploadFile.onReceiveValue(uploadResult);
                        uploadFile = null;
                    }
                    if (uploadFiles != null) {
                        Uri uploadResult = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                        uploadFiles.onReceiveValue(new Uri[]{uploadResult});
                        uploadFiles = null;
                    }

            }
        } else if (resultCode == RESULT_CANCELED) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    /**
     * Forwards the result to every LifecycleBridgeHandler in the local map; does nothing when the
     * WebView or map is null.
     */
    private void dispatchActivityResultToLocal(int requestCode, int resultCode, Intent data) {
        if (webView != null) {
            Map<String, BridgeHandler> localMessageHandlers = webView.getLocalMessageHandlers();
            if (localMessageHandlers != null) {
                Collection<BridgeHandler> values = localMessageHandlers.values();
                LifecycleBridgeHandler lifecycleBridgeHandler;
                for (BridgeHandler value : values) {
                    if (value instanceof LifecycleBridgeHandler) {
                        lifecycleBridgeHandler = (LifecycleBridgeHandler) value;
                        lifecycleBridgeHandler.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    /**
     * Every subscription is tied to this activity and removed by unregister in onDestroy. The
     * window events carry a window name, and only the activity whose windowName equals it acts, so
     * other open windows ignore them.
     */
    private void setRxBus() {
        RxBus.getDefault().subscribe(this, MessageBridgeHandler.ACTION_PUBLISH, new RxBus.Callback<PublishBean>() {
            @Override
            public void onEvent(PublishBean publishBean) {
                publish(publishBean);
            }
        });
        RxBus.getDefault().subscribe(this, "RxbusWindowClose", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                if (TextUtils.equals(s, windowName)) {
                    finish();
                }
            }
        });
        RxBus.getDefault().subscribe(this, WindowBridgeHandler.RXBUS_WINDOW_CLEAR_HISTORY, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                if (TextUtils.equals(s, windowName)) {
                    getWebview().clearHistory();
                }
            }
        });
        RxBus.getDefault().subscribe(this, WindowBridgeHandler.RXBUS_WINDOW_CLEAR_CACHE, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                if (TextUtils.equals(s, windowName)) {
                    getWebview().clearCache(true);
                }
            }
        });
    }

    private void publish(PublishBean publishBean) {
        // The published event names the page handler to call and its data is passed through; the
        // page's reply is only logged.
        getWebview().callHandler(publishBean.event, publishBean.data, new OnBridgeCallback() {
            @Override
            public void onCallBack(String data) {
                LogUtil.d(TAG, "Publish-CallBack" + data);
            }
        });

    }


    @Override
    public void onDestroy() {
        // Destroy is sent to handlers after super.onDestroy, then the bus subscriptions are
        // dropped so no event reaches a finished activity.
        super.onDestroy();
        //生命周期
        dispatchActivityLifecycleToLocalHandler(7);
        RxBus.getDefault().unregister(this);

    }

}
