/*
 * Shows a bridge-enabled web page. onCreate reads the target URL and display options from the
 * Intent, sets up the title bar, starts loading and registers a local refreshPage handler. After
 * that, each lifecycle callback, activity result and permission result is relayed through
 * LifecycleManager to the handlers on the bridge. Back presses are relayed to back handlers too,
 * and onSystemBackPressed is the route to the platform's default behaviour.
 */
package com.valnovik.component.web.jsbridge.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.valnovik.component.web.R;
import com.valnovik.component.web.callback.WebChromeCustomViewCallBack;
import com.valnovik.component.web.jsbridge.LifecycleManager;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.component.web.jsbridge.handlers.RefreshPageBridgeHandler;
import com.valnovik.component.web.jsbridge.view.X5BridgeWebView;
import com.valnovik.component.web.widget.CommonTitleBar;
import com.valnovik.component.web.x5web.X5WebViewManager;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

public class JsBridgeActivity extends FragmentActivity {

    protected X5BridgeWebView webView;

    public CommonTitleBar titleBar;
    private FrameLayout flCustom;

    protected WebConfig webConfig;
    protected String url;
    protected String title;
    protected String windowName;
    protected boolean hideStatusBar;
    private String TAG = getClass().getSimpleName();
    /**
     * The title bar is hidden when this is "1". An extras bundle without a "type" key sets it to
     * null, which TextUtils.equals treats as not "1".
     */
    private String type = "0";

    /**
     * These defaults apply unless a WebConfig extra is present, which overwrites them in
     * dealIntent.
     */
    public boolean showProgress = true;
    public boolean showTitleBar = true;

    boolean shouldOverrideUrl = false;    // 是否需要拦截url且摘取参数
    boolean showProcessBarByLoadUrl = false;

    public X5BridgeWebView getWebview() {
        return webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLayout may be overridden, but the layout must still contain x5Webview, fl_custom and
        // title_bar, since they are looked up here and in initTitleBar.
        setContentView(setLayout());
        webView = findViewById(R.id.x5Webview);
        flCustom = findViewById(R.id.fl_custom);
        // The user agent is extended before loadUrl, so the first request already carries it.
        // dealIntent must run before the title bar and web view setup because they read the url,
        // title, type and flags it fills in.
        setUserAgent();
        dealIntent();
        initTitleBar();
        initX5WebView();
        initCustomView();
        configSetting();
        // Create code 1 is dispatched last, after the load has started and refreshPage is
        // registered.
        LifecycleManager.regisertActivityLifecycle(1);
    }


    private void initCustomView() {

        // Showing a custom view forces landscape if needed and moves the page's view into
        // fl_custom. Hiding it undoes this, and it sets the title bar VISIBLE even when
        // initTitleBar had hidden it.
        webView.webChromeClient.setWebChromeCustomViewCallBack(new WebChromeCustomViewCallBack() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                if (!ScreenUtils.isLandscape()) {
                    ScreenUtils.setLandscape(JsBridgeActivity.this);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
                titleBar.setVisibility(View.GONE);
                flCustom.setVisibility(View.VISIBLE);
                flCustom.addView(view);
            }

            @Override
            public void onHideCustomView() {
                if (!ScreenUtils.isPortrait()) {
                    ScreenUtils.setPortrait(JsBridgeActivity.this);
                }
                titleBar.setVisibility(View.VISIBLE);
                flCustom.setVisibility(View.GONE);
                flCustom.removeAllViews();

            }
        });
    }



    private void setUserAgent() {
        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }
        // The marker is appended with no separator. A user agent "X" becomes "Xappcan valnovik".
        webSettings.setUserAgent(webSettings.getUserAgentString() + "appcan valnovik");
    }

    @LayoutRes
    protected int setLayout() {
        return R.layout.activity_jsbridge;
    }

    protected void configSetting() {
        // Runs after initX5WebView, so these settings are applied once the first load has already
        // been started.
        X5WebViewManager.setDayOrNight(webView, true);
        X5WebViewManager.setTextZoom(webView, 100);
    }

    protected void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        // The back arrow goes to back handlers through LifecycleManager, while the close button
        // finishes directly.
        titleBar.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LifecycleManager.registerNativeBackPressed(JsBridgeActivity.this);
            }
        });

        titleBar.setOnLeftCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // Visible only when type is not "1" and showTitleBar is true; an empty title leaves
        // whatever the layout shows.
        if (!TextUtils.equals("1", type) && showTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                titleBar.setTitle(title);
            }
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    protected void dealIntent() {
        if (null == getIntent()) return;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
            type = bundle.getString("type");
            // When a WebConfig extra exists, it replaces the plain url and title keys, while type
            // still comes only from its own key. Without any extras url stays null and is passed
            // as is to loadUrl.
            webConfig = (WebConfig) bundle.getSerializable("WebConfig");
            if (webConfig != null) {
                url = webConfig.url;
                title = webConfig.title;
                showTitleBar = webConfig.showTitleBar;
                showProgress = webConfig.showProgress;
                shouldOverrideUrl = webConfig.shouldOverrideUrl;
                showProcessBarByLoadUrl = webConfig.showProcessBarByLoadUrl;
                windowName = webConfig.windowName;
                hideStatusBar = webConfig.hideStatusBar;
            }
        }
    }

    protected void initX5WebView() {
        Log.i(TAG, "initX5WebView...");
        loadUrl(url);
        registLocalHandles();
    }

    protected void loadUrl(String url) {
        Log.i(TAG, "JsBridgeActivity-loadUrl:" + url);
        // The flags are pushed to the web view before loadUrl so they govern this load; an
        // override should keep that order.
        webView.setShowProcessBar(showProgress);
        webView.setShouldOverrideUrl(shouldOverrideUrl);
        webView.setShowProcessBarByLoadUrl(showProcessBarByLoadUrl);
        webView.loadUrl(url);
    }


    /**
     * 注册本地的Handler处理js调用回来
     */
    protected void registLocalHandles() {
        // "refreshPage" is the name the page's script uses to reach this handler.
        webView.addHandlerLocal("refreshPage", new RefreshPageBridgeHandler(webView));
    }

    private void loadAgain() {
        // The restarted page gets only the url extra, so title, type and any WebConfig flags fall
        // back to their defaults.
        Intent intent = new Intent(getBaseContext(), JsBridgeActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    /**
     * 前进到下一页
     */
    public void goForward() {
        if (canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * 是否可以前进到下一页
     */
    public boolean canGoForward() {
        if (webView == null) {
            return false;
        }
        return webView.canGoForward();
    }


    @Override
    public void onBackPressed() {
        // The default behaviour is not called here and runs only through onSystemBackPressed, so
        // with no BaseBackBridgeHandler on the bridge the back key does nothing.
        LifecycleManager.registerSystemBackPressed(JsBridgeActivity.this);
    }

    public void onSystemBackPressed() {
        super.onBackPressed();
    }

    /**
     * 返回上一页
     */
    public void goBack() {
        // Walks back through the page history first and closes the activity only when there is
        // none left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }

    /**
     * 返回上一页 H5处理结果交给H5做决定，
     */
    public void goBackByH5() {
        // Calls a global goBack function in the page; whether anything happens is up to that
        // script.
        webView.loadUrl("javascript:goBack()");
    }

    /**
     * 关闭当前页
     */
    public void finishActivity() {
        finish();
    }

    protected void addTopFragment(Fragment bottomFragment) {
        if (bottomFragment == null) {
            return;
        }
        // The fragment is added to fl_top; a null argument is ignored.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_top, bottomFragment).commit();
    }

    protected void addBottomFragment(Fragment bottomFragment) {
        if (bottomFragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fl_bottom, bottomFragment).commit();
    }

    /**
     * activity生命周期
     */
    @Override
    protected void onStart() {
        super.onStart();
        LifecycleManager.regisertActivityLifecycle(2);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LifecycleManager.regisertActivityLifecycle(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LifecycleManager.regisertActivityLifecycle(4);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LifecycleManager.regisertActivityLifecycle(5);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LifecycleManager.regisertActivityLifecycle(6);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed before destroy code 7 is dispatched, so handlers must not use
        // it in onActivityDestroy.
        destroyWebView();
        LifecycleManager.regisertActivityLifecycle(7);
    }

    private void destroyWebView() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relayed after the platform's own handling, so fragments see the result before bridge
        // handlers do.
        LifecycleManager.registerActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LifecycleManager.registerRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
