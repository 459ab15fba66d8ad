/*
 * Holds the URL, title and display flags for opening a web page, built by chaining setters that
 * each return this. It is Serializable so it can travel in Intent extras. JsBridgeActivity reads
 * it back under the key "WebConfig" and copies its fields over its own defaults. goCommonWeb hands
 * the current instance to WebViewManager to open the page.
 */
package com.valnovik.component.web.jsbridge;

import android.content.Context;

import com.valnovik.component.web.WebViewManager;

import java.io.Serializable;

/**
 * Every field must stay serializable for the extras round trip; currently they are all String or
 * boolean.
 */
public class WebConfig implements Serializable {
    public String url;                                //跳转的js地址
    public String title = "";                         //页面的标题
    public boolean showProgress = true;              //是否显示加载进度条
    public boolean showTitleBar = true;              //是否显示标题栏

    public boolean shouldOverrideUrl = false;    // 是否需要拦截url且摘取参数
    public boolean showProcessBarByLoadUrl = false;
    public String windowName = "";
    /**
     * Defaults to true, so the hideStatusBar value copied into JsBridgeActivity is true unless
     * setHideStatusBar(false) was called.
     */
    public boolean hideStatusBar = true;

    public String getUrl() {
        return url;
    }

    public WebConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public WebConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public WebConfig setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public WebConfig setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
        return this;
    }

    public boolean isShowProcessBarByLoadUrl() {
        return showProcessBarByLoadUrl;
    }

    public WebConfig setShowProcessBarByLoadUrl(boolean showProcessBarByLoadUrl) {
        this.showProcessBarByLoadUrl = showProcessBarByLoadUrl;
        return this;
    }
    /**
     * Unlike the boolean overload, this one also turns on shouldOverrideUrl, so both flags end up
     * true.
     */
    public WebConfig setShowProcessBarByLoadUrl() {
        this.shouldOverrideUrl = true;
        this.showProcessBarByLoadUrl = true;
        return this;
    }

    public boolean isShouldOverrideUrl() {
        return shouldOverrideUrl;
    }

    public WebConfig setShouldOverrideUrl(boolean shouldOverrideUrl) {
        this.shouldOverrideUrl = shouldOverrideUrl;
        return this;
    }

    public WebConfig setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
        return this;
    }

    public WebConfig setWindowName(String windowName){
        this.windowName = windowName;
        return this;
    }

    public void goCommonWeb(Context context){
        WebViewManager.goCommonWeb(context,this);
    }

    public void goCommonWeb(Context context,Class c){
        WebViewManager.goCommonWeb(context,this,c);
    }

    @Override
    public String toString() {
        // Only url, title, showProgress and showTitleBar are printed; the other flags do not
        // appear in logs.
        return "WebConfig{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", showProgress=" + showProgress +
                ", showTitleBar=" + showTitleBar +
                '}';
    }
}
