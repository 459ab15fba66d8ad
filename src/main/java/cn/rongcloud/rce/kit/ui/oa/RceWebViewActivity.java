/*
 * Shows a web page inside the app and routes links that it should not render itself: a PDF goes to
 * RcePdfWebViewActivity, and a URL that UrlExtendHelper marks for external handling goes to a
 * browser. OAWebViewClient intercepts navigation to re-route http and https links through
 * handlerUrl, meeting links to MeetingService and any other scheme to an ACTION_VIEW intent. When
 * a page finishes loading, it syncs the cached cookie and runs a script that passes login data and
 * language (or the appId) to the page. The page calls back through JavaScriptInterface to show or
 * hide the save button. Tapping that button runs window.save(), posts a reload event and closes
 * the screen.
 */
package cn.rongcloud.rce.kit.ui.oa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.UrlExtendHelper;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.base.dialog.BaseTextListDialog;
import com.valnovik.component.router.meeting.MeetingService;

import io.rong.imkit.utils.language.LangUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 1、右上角“选项”显示
 * 支持复制链接和转浏览器打开
 * 2、右上角“保存”按钮由 H5 控制显示，点击时调用 js:   window.save()
 * 3、保存按钮
 * {@link RceWebViewActivity#saveTextView}
 * { layout/rce_activity_webview.xml}
 * <p>
 * 保存按钮逻辑：
 * {@link OAWebViewClient#onPageFinished(WebView, String)}
 * {@link JavaScriptInterface}
 */
public class RceWebViewActivity extends BaseBaseActivity  {

    private static final String TAG = "RceWebViewActivity";

    /**
     * Container that holds the page's fullscreen custom view (such as video) while the action bar
     * is hidden.
     */
    private FrameLayout flCustom;

    private RelativeLayout relativeLayout;
    private TextView saveTextView;
    private TextView titleTextView;
    private ImageView ivOptions;
    private String customerTitle, appId;

    private WebView webView;
    /**
     * The URL this screen is working with; it is read from the intent and replaced on each call to
     * handlerUrl. shouldOverrideUrlLoading compares navigations against it, and the options dialog
     * opens or copies it.
     */
    private String mPrevUrl;

    /**
     * 向网页传递登录信息和语言的 js 脚本
     */
    private static final String JS_SET_VARIABLES = "window.loginCode=\"%s\"; window.loginCookie=\"%s\"; window.language=\"%s\"; javascript: waitNativeCode()";
    /**
     * 向网页传递 appId 的 js 脚本
     */
    private static final String JS_SET_VARIABLES_PLUS_APP_UPDATE = "javascript: waitNativeCode(\"%s\")";

    private static final String OPTIONS_BROWSE = "在浏览器中打开";
    private static final String OPTIONS_COPY = "复制链接地址";

    /**
     * Read from the "showOptions" intent extra; when true, the options icon in the action bar is
     * shown.
     */
    private boolean showOptions = false;

    /**
     * Bound to the main looper so calls from the JS bridge can touch views.
     */
    private Handler uiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set, because the early-return branch below needs it.
        mPrevUrl = getIntent().getStringExtra(Const.URL);
        showOptions = getIntent().getBooleanExtra("showOptions",false);

        // For a PDF or externally handled URL, the content view is never set and webView stays
        // null. handlerUrl is called with finishAfter true, so it starts the other screen and then
        // finishes this one.
        if (UrlExtendHelper.needExternalHandle(mPrevUrl) || UrlExtendHelper.isPdf(mPrevUrl)) {
            handlerUrl(mPrevUrl, true);
            return;
        }
        setContentView(R.layout.rce_activity_webview);

        relativeLayout = findViewById(R.id.rl_actionbar);
        titleTextView = findViewById(R.id.tv_custom_nav_title);
        saveTextView = findViewById(R.id.tv_save_button);
        ivOptions = findViewById(R.id.iv_options);

        if (showOptions){
            ivOptions.setVisibility(View.VISIBLE);
            ivOptions.setOnClickListener(v -> showOptionsDialog());
        }

        // appId is used only once, by onPageFinished on the first page that qualifies.
        appId = getIntent().getStringExtra(Const.APP_ID);
        customerTitle = getIntent().getStringExtra(Const.PUBLIC_SERVICE_NAME);
        // An explicit title wins; otherwise OAWebChromeClient fills the title from the page.
        if (!TextUtils.isEmpty(customerTitle)) {
            titleTextView.setText(customerTitle);
        }

        webView = findViewById(R.id.webView);
        uiHandler = new Handler(getMainLooper());
        flCustom = findViewById(R.id.fl_custom);

        // The close button steps back through the page history first and only finishes the
        // activity when there is no history left.
        findViewById(R.id.imgbtn_custom_nav_close).setOnClickListener(v -> {
            if (!goBack()) {
                RceWebViewActivity.this.finish();
            }
            Utils.closeKeyBoard(this, titleTextView);
        });
        // Runs the page's save function, posts ReloadWebPageEvent on the EventBus and finishes
        // right away. The call result is not awaited.
        saveTextView.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("window.save();", null);
            } else {
                webView.loadUrl("javascript:window.save();");
            }
            EventBus.getDefault().post(new Event.ReloadWebPageEvent());
            finish();
        });

        WebSettings webSettings = webView.getSettings();
        webView.setVerticalScrollbarOverlay(true);
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lay the page out at its declared width and zoom out to
        // fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Pinch zoom stays enabled through the built-in controls, while the on-screen zoom
            // buttons are hidden.
            webSettings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setSupportZoom(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 添加与js交互
        JavaScriptInterface jsi = new JavaScriptInterface();
        // Pages reach this object as window.JSInterface, for example
        // JSInterface.showSaveButton(true).
        webView.addJavascriptInterface(jsi, "JSInterface");

        //声明WebStorage
        webSettings.setDatabaseEnabled(true);
        // An app-private directory, used as the geolocation database path.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        //设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(dir);
        //开启地理定位
        webSettings.setGeolocationEnabled(true);
        //开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new OAWebViewClient());
        webView.setWebChromeClient(new OAWebChromeClient());

        handlerUrl(mPrevUrl, true);
    }

    /**
     * Any item other than the browser option copies mPrevUrl to the clipboard. mPrevUrl is the
     * last URL passed to handlerUrl, which is not necessarily the page now shown after back
     * navigation.
     */
    protected void showOptionsDialog() {
        List<String> options = new ArrayList<>();
        options.add(OPTIONS_BROWSE);
        options.add(OPTIONS_COPY);
        BaseTextListDialog baseTextListDialog = new BaseTextListDialog(options);
        baseTextListDialog.setOnItemClickListener(item -> {
            if (OPTIONS_BROWSE.equals(item)) {
                try {
                    Uri uri = Uri.parse(mPrevUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ClipboardUtils.copyText(mPrevUrl);
                ToastUtils.showShort("复制成功");
            }
        });
        baseTextListDialog.show(getSupportFragmentManager(), "showOptionsDialog");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // WebView timers are process-wide, so they are resumed here to match the pause in onPause.
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    protected void onDestroy() {

        // The null check covers the case where onCreate returned before the layout was set.
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
        }
        super.onDestroy();
    }

    private void handlerUrl(String url) {
        handlerUrl(url, false);
    }

    /**
     * Routing order matters: the PDF check comes before the external-handler check, and only URLs
     * that pass both are loaded in the WebView. finishAfter closes this screen after the handoff;
     * it is used only for the first URL from the intent.
     */
    private void handlerUrl(String url, boolean finishAfter) {
        if (UrlExtendHelper.isPdf(url)) {
            Intent intent = new Intent(RceWebViewActivity.this, RcePdfWebViewActivity.class);
            intent.putExtra(Const.URL, url);
            startActivity(intent);
            if (finishAfter) {
                this.finish();
            }
            return;
        } else if (UrlExtendHelper.needExternalHandle(url)) {
            downloadByBrowser(url, finishAfter);
            return;
        }
        // Recorded before loading so that a navigation to this same URL reaches the WebView's own
        // loading path in shouldOverrideUrlLoading.
        this.mPrevUrl = url;
        // 无法处理的链接用浏览器打开
        if (UrlExtendHelper.needExternalHandle(url)) {
            downloadByBrowser(this.mPrevUrl);
            return;
        }
        webView.loadUrl(mPrevUrl);
    }

    private void downloadByBrowser(String url) {
        downloadByBrowser(url, false);
    }

    private void downloadByBrowser(String url, boolean finishAfter) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // CATEGORY_BROWSABLE limits the chooser to apps that accept links opened from a browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        this.startActivity(intent);
        if (finishAfter) {
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the page has history; otherwise the default handling closes
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && goBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    protected float getFontScale(Context context) {
        // A fixed scale of 1 is returned instead of a context-based value.
        return 1;
    }


    class OAWebViewClient extends WebViewClient {

        /**
         * If mPrevUrl is null, the URL is adopted and loaded through handlerUrl. If the URL equals
         * mPrevUrl, false lets the WebView load it itself. Any other URL is handled here and
         * returns true: http or https goes back through handlerUrl (PDF, browser or WebView), the
         * custom scheme containing "/meeting" goes to MeetingService, and anything else is offered
         * to other apps.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mPrevUrl != null) {
                if (!mPrevUrl.equals(url)) {
                    if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                        handlerUrl(url);
                        return true;
                    } else if (url.toLowerCase().startsWith("easyplus://") && url.contains("/meeting")) {
                        // The service is looked up through ARouter by path and handed the full
                        // URL.
                        MeetingService service = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
                        service.sendSchemeJoinMeetingNotice(url);
                        return true;
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        try {
                            RceWebViewActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            // When no app handles the intent, the error is logged and the link is
                            // still reported as handled, so the WebView does not try it.
                            RceLog.e(TAG, "not apps install for this intent =" + e.toString());
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
            } else {
                mPrevUrl = url;
                handlerUrl(url);
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {

            // The app resource flag chooses the behavior: when true, the user decides whether to
            // proceed; when false, loading stops.
            if (getResources().getBoolean(R.bool.rc_open_https_certificate)) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(RceWebViewActivity.this);
                builder.setMessage(io.rong.imkit.R.string.rc_notification_error_ssl_cert_invalid);
                builder.setPositiveButton(io.rong.imkit.R.string.rc_dialog_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.proceed();
                            }
                        }
                );
                builder.setNegativeButton(R.string.rc_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.create().show();
            } else {
                // 证书无效时不继续加载
                handler.cancel();
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Login data and cookies are injected only when the finished page's host matches the
            // start URL's host.
            if (!isTrustedUrl(url)) {
                return;
            }
            String cookie = CacheTask.getInstance().getCookie();
            // The format arguments fill the script in order: login code, cookie and language. The
            // language is "zh" when the current locale's value equals the China locale value, and
            // "en" for any other locale.
            String js = String.format(JS_SET_VARIABLES, CacheTask.getInstance().getCode(), cookie, LangUtils.getCurrentLanguage(getApplicationContext()).value().equals(LangUtils.RCLocale.LOCALE_CHINA.value()) ? "zh" : "en");
            if (!TextUtils.isEmpty(appId)) {
                // With a non-empty appId, only the appId script runs instead of the login script.
                // appId is then cleared, so later page loads get the login script.
                js = String.format(JS_SET_VARIABLES_PLUS_APP_UPDATE, appId);
                appId = "";
            }
            // 同步cookie到WebView
            syncCookie(url, cookie);
            try {
                // Also sets the cookie under the page host plus "/api/apps". If the URL cannot be
                // parsed, only the cookie for the page URL above is set.
                syncCookie(new URL(url).getHost() + "/api/apps", cookie);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The script's return value is ignored.
                webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            } else {
                webView.loadUrl(js);
            }
        }

        private boolean isTrustedUrl(String url) {
            // The reference host always comes from the original intent URL, not from mPrevUrl, so
            // it stays fixed as the user navigates. For example, a start host "h1" and a page host
            // "H1" match because case is ignored, while an empty or missing URL gives false.
            String startUrl = getIntent().getStringExtra(Const.URL);
            if (TextUtils.isEmpty(startUrl) || TextUtils.isEmpty(url)) {
                return false;
            }
            String trustedHost = Uri.parse(startUrl).getHost();
            return trustedHost != null && trustedHost.equalsIgnoreCase(Uri.parse(url).getHost());
        }

        /**
         * 同步Cookie
         *
         * @param url
         * @param cookie
         */
        private void syncCookie(String url, String cookie) {

            // Before Lollipop, CookieSyncManager must be created before CookieManager is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(RceWebViewActivity.this);
            }

            CookieManager.getInstance().setCookie(url, cookie);
        }
    }


    private class OAWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleTextView != null) {
                // The page title is used only while the title view is still empty, so a title from
                // the intent, or the first page title, is kept.
                if (TextUtils.isEmpty(titleTextView.getText())) {
                    if (!TextUtils.isEmpty(title)) {
                        titleTextView.setText(title);
                    }
                }
            }

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The dialog cannot be dismissed without a choice, so the callback always gets an
            // answer. The third argument, false, means the grant is not remembered.
            new AlertDialog.Builder(RceWebViewActivity.this)
                    .setMessage(origin + " 请求获取你的位置")
                    .setCancelable(false)
                    .setPositiveButton(io.rong.imkit.R.string.rc_dialog_ok, (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton(R.string.rc_dialog_cancel, (dialog, which) -> callback.invoke(origin, false, false))
                    .create().show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // 全屏播放配置
        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {

            // Enters a fullscreen look: transparent status bar and a layout that no longer fits
            // system windows.
            ImmersionBar.with(RceWebViewActivity.this)
                    .statusBarColor(com.valnovik.module.web.R.color.transparent)
                    .transparentStatusBar()
                    .fitsSystemWindows(false)
                    .init();

            // The action bar is hidden and the page's view is placed in flCustom. onHideCustomView
            // reverses these steps.
            relativeLayout.setVisibility(View.GONE);
            flCustom.addView(view);
            flCustom.setVisibility(View.VISIBLE);

            //转屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The last request wins, so the screen may use either landscape direction, following
            // the sensor.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {

            // setStatusBarStyle restores the status bar that onShowCustomView made transparent.
            setStatusBarStyle();
            relativeLayout.setVisibility(View.VISIBLE);
            flCustom.setVisibility(View.GONE);
            // The fullscreen view is removed so the next onShowCustomView starts with an empty
            // container.
            flCustom.removeAllViews();
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Bridge methods run on a WebView background thread, not on the UI thread.
     */
    public class JavaScriptInterface {
        @JavascriptInterface
        public void showSaveButton(final boolean isShow) {
            // The view is changed on the main thread through uiHandler, because views may only be
            // touched there.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    saveTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            });
        }
    }
}
