/*
 * Shows a web page inside the app and closes with a result once that page reports a login or auth
 * step. The start URL arrives as an Intent extra. The activity can close with RESULT_OK in two
 * ways: a link using the epassbam7 scheme returns its path as the AUTHTYPE extra, or the page
 * calls jsCallBackApp on the "android" object, which saves the login fields to SPUtils. Links to
 * the start URL's host stay inside the WebView, and links to other hosts open in an outside app.
 */
package com.garvotor.epassbase.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.garvotor.epassbase.R;
import com.garvotor.epassbase.bean.JsCallAndroidResult;
import com.garvotor.epassbase.log.LogUtil;
import com.garvotor.epassbase.sp.SPUtils;

public class WebActivity extends Activity{

    /**
     * Intent extra key for the start URL. Its host is also compared with each later link's host.
     */
    public static final  String INTO_PAGE_URL="INTO_PAGE_URL";
    public WebView mWebView;
    public String mUrl;
    public CookieManager mCookieManager;

    private void initJsCall(){
        mWebView.addJavascriptInterface(new JsInteration(),"android");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        mWebView=(WebView) this.findViewById(R.id.webView);
        // The caller must supply this extra, because isEmpty is called on it directly.
        mUrl=getIntent().getStringExtra(INTO_PAGE_URL);
        mCookieManager=CookieManager.getInstance();
        // Settings and the JavaScript bridge are set up before loadUrl, so the first page already
        // runs with JavaScript and the android object.
        initWebSettings();
        initJsCall();
        if(!mUrl.isEmpty()){
            LogUtil.getInstance().d("intoIntent："+mUrl);
            mWebView.loadUrl(mUrl);
        }
    }

    private void initWebSettings(){
        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setAppCacheEnabled(false);
        settings.setJavaScriptEnabled(true);

        settings.setBlockNetworkImage(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);//H5 数据库
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // An HTTPS page will not load any HTTP subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mCookieManager.setAcceptThirdPartyCookies(mWebView,true);

        // Downloads are handed to whichever outside app handles ACTION_VIEW for the URL.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String mimetype, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtil.getInstance().d("url："+request.getUrl());

                if("epassbam7".equals( request.getUrl().getScheme())){
                    String authType=request.getUrl().getPath();
                    Intent intent=new Intent();
                    intent.putExtra("AUTHTYPE",authType.substring(1));
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }else if(TextUtils.equals(Uri.parse(mUrl).getHost(), request.getUrl().getHost())){
                    mWebView.loadUrl(request.getUrl().toString());
                }else{
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException e) {
                        // If no app handles the link, it is only logged and the current page
                        // stays.
                        LogUtil.getInstance().d("no activity for："+request.getUrl());
                    }
                }

                // Returning true in every branch stops the WebView from loading on its own.
                // Same-host pages load only through the explicit loadUrl above.
                return  true;
            }
        });
    }

    class JsInteration {
        /**
         * H5 调用 jsCallBackApp，将传入的 json 字符串解析后保存
         */
        @JavascriptInterface
        public void  jsCallBackApp(String jsonString){
            LogUtil.getInstance().d("jsCallBackApp："+jsonString);
            // WebView runs this on its own background thread. The JSON is mapped by fastjson, and
            // four getters are stored under fixed keys.
            JsCallAndroidResult jsCallAndroidResult= JSON.parseObject(jsonString,JsCallAndroidResult.class);
            SPUtils.put(WebActivity.this,"bambooclound_HEADER_AUTHORIZATION",jsCallAndroidResult.getHeaderAuthorization());
            SPUtils.put(WebActivity.this,"H5_LOGIN_USK",jsCallAndroidResult.getUsk());
            SPUtils.put(WebActivity.this,"H5_LOGIN_NAME",jsCallAndroidResult.getLoginName());
            SPUtils.put(WebActivity.this,"H5_USER_ID",jsCallAndroidResult.getUserId());
            // No data Intent is attached, so the caller can tell this exit apart from the scheme
            // exit because AUTHTYPE is missing.
            setResult(Activity.RESULT_OK);
            finish();
        }

    }



}
