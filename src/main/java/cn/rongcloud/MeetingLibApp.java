/*
 * Application subclass that publishes itself through a static accessor and runs library start-up:
 * logging is set up in every process that creates it, while the image, request, time, toast, cache
 * and thread managers are initialized only when the current process name equals the package name.
 */
package cn.rongcloud;

import android.content.Context;

import cn.rongcloud.common.application.MultiDexApp;
import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.util.TimeUtil;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.sealmeetinglib.util.LibRequestMsgUtil;

import io.rong.common.SystemUtils;

public class MeetingLibApp extends MultiDexApp {
    /**
     * Assigned in attachBaseContext, so getApplication returns null if called before the framework
     * attaches the base context.
     */
    private static MeetingLibApp sealMeetingApp;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sealMeetingApp = this;
    }

    /**
     * Returns the instance stored during attachBaseContext, which the framework runs before
     * onCreate.
     */
    public static MeetingLibApp getApplication() {
        return sealMeetingApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SLog.init(sealMeetingApp);

        // 主进程不一定排第一，某些三方sdk可能会自己抢先起进程，
        // 这会导致多个进程执行Application的onCreate方法，即这些sdk都会有自己的Application。
        if (getApplicationInfo().packageName.equals(SystemUtils.getCurrentProcessName(getApplicationContext()))) {
            // 以下代码，只想在主进程去执行
            GlideManager.getInstance().init(this);
            LibRequestMsgUtil.init(sealMeetingApp);
            TimeUtil.init(sealMeetingApp);
            ToastUtil.init(sealMeetingApp);
            CacheManager.getInstance().init(sealMeetingApp);
            ThreadManager.getInstance().init();
        }
    }
}
