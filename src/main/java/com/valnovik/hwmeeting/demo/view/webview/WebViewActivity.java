/*
 * Shows a web page in a WebView and, when started with action ACTION_GET_CODE, watches each
 * navigation for a redirect to the app's h5page scheme and returns its code parameter to the
 * caller. onCreate reads the url and action from the intent extras, initView installs the client
 * and loads the url, and the navigation hooks call getCode, then setCodeResult and finish. Back
 * steps through the page history before closing.
 */
package com.valnovik.hwmeeting.demo.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.hwmlogger.HCLog;
import com.valnovik.hwmeeting.R;

public class WebViewActivity extends Activity {
    /**
     * Pass as the "action" extra to turn on code capture; any other value, including the default 0
     * when the extra is missing, leaves the page as a plain browser.
     */
    public  static  final int ACTION_GET_CODE=100001;//获取云账号授权码
    private static final String TAG = WebViewActivity.class.getSimpleName();
    private WebView mWebview;
    private String requestUrl;        //url链接
    private int action;              //获取code
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Intent intent = getIntent();
        if (intent != null) {
            // The url arrives percent-encoded and is decoded once here, before initView hands it
            // to loadUrl.
            requestUrl = Uri.decode(intent.getStringExtra("requestUrl"));
            action = intent.getIntExtra("action", 0);
        }
        initView();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        // Back walks the WebView history first, so the activity only closes from the first page;
        // closing this way sets no result, so the caller gets the default canceled result.
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            finish();
        }
    }

    public void initView() {
        mWebview = findViewById(R.id.webview);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding; a null handler is
                // only logged.
                if (handler == null) {
                    HCLog.i(TAG, "SslErrorHandler is null");
                    return;
                }
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                HCLog.i(TAG, url);
                // Older WebViews call this string overload; from Android N on, the request
                // overload below does the capture, so this one only acts below N.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (action == ACTION_GET_CODE) {
                        String code = getCode(url);
                        if (code != null) {
                            setCodeResult(code);
                            finish();
                            // Returning true keeps the WebView from loading the redirect url
                            // itself.
                            return true;
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String url = request.getUrl().toString();
                    HCLog.i(TAG, url);
                    if (action == ACTION_GET_CODE) {
                        String code = getCode(url);
                        if (code != null) {
                            setCodeResult(code);
                            finish();
                            return true;
                        }
                    }

                    //非 http(s) 链接交给系统处理
                    try {
                        // Schemes other than http and https go to the system as an ACTION_VIEW
                        // intent, and this branch runs only on N and later. If starting the intent
                        // throws, for example when no app handles the scheme, returning true still
                        // keeps the WebView from loading it.
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

        });

        // Settings are applied before loadUrl, so the first page already gets them.
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        mWebview.loadUrl(requestUrl);
    }

    private void setCodeResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // RESULT_OK with the code under "result"; the hook that calls this then finishes, which
        // delivers the result to the caller.
        setResult(RESULT_OK, intent);
    }

    /**
     * 从 URL 中获取 code
     *
     * @param url
     * @return code 的值，没有时为 null
     */
    private String getCode(String url) {
        if (url != null && url.startsWith("hwmuisdk://demosoftclient/h5page")) {
            String[] param = url.split("[?&]");
            for (String item : param) {
                if (item.startsWith("code=")) {
                    return item.substring("code=".length());
                }
            }
        }
        return null;
    }

}
