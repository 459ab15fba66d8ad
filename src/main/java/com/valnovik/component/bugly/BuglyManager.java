/*
 * Configures and starts Bugly crash reporting through one shared instance. Callers chain the
 * setters for channel, debug flag and strategy, then call init, which copies the channel into the
 * strategy and passes all three to CrashReport. Values set after init do not reach that call.
 */
package com.valnovik.component.bugly;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * bugly配置
 */

public class BuglyManager {

    /**
     * Created lazily by getInstance, without locking.
     */
    private static BuglyManager buglyManager;
    private String DEFAULT_CHANNEL = "debug";
    String channel = "";
    private boolean debug = true;
    private CrashReport.UserStrategy strategy;

    private BuglyManager() {

    }

    public BuglyManager setChannel(String defaultChannel) {
        this.channel = defaultChannel;
        return this;
    }

    public BuglyManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public BuglyManager setStrategy(CrashReport.UserStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public static BuglyManager getInstance() {
        if (buglyManager == null) {
            buglyManager = new BuglyManager();
        }
        return buglyManager;
    }

    /**
     * 初始化bugly
     *
     * @param context 上下文 调用方需要捕获空
     * @param id      bugly的appid
     */
    public void init(Context context, String id) {
        // The application context is passed on so the reporter does not hold the caller's
        // Activity.
        context = context.getApplicationContext();
        if (strategy == null)
            strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(getChannel());
        CrashReport.initCrashReport(context, id, debug, strategy);
    }

    public String getChannel() {
        // An empty channel is replaced by "debug" and stored, so later calls return it too.
        if (TextUtils.isEmpty(channel))
            channel = DEFAULT_CHANNEL;
        return channel;
    }

    /**
     * For channel "store" with isDebug true the result is "store_debug". This flag only picks the
     * suffix and leaves the debug field unchanged.
     */
    public BuglyManager setDefaultChannel(String channel, boolean isDebug) {
        if (isDebug) {
            this.channel = channel + "_debug";
        } else
            this.channel = channel + "_release";
        return this;
    }

    public BuglyManager setUserId(String id){
        CrashReport.setUserId(id);
        return this;
    }

}
