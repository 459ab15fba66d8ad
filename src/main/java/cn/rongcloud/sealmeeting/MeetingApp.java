/*
 * Sets up app-wide services when the process starts and watches activity lifecycles to decide when
 * the meeting notification service runs. onCreate initializes the event bus with a subscriber
 * index, helper singletons, crash reporting, a shared upload manager and screen-size units, then
 * registers this object on the bus. Lifecycle callbacks keep two counters: when no activity is
 * started while a room exists and a call is in progress, the notification service is started. It
 * is stopped when an activity starts again or the last activity is destroyed. Network error events
 * are shown to the user and re-posted as result-code events.
 */
package cn.rongcloud.sealmeeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.MeetingLibApp;
import cn.rongcloud.combine_bitmap.cache.PortraitDiskLruCache;
import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.net.event.NetEvent;
import cn.rongcloud.common.util.EventBusUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.sealmeeting.base.ActivityManager;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.eventbus.EventBusSubscriberIndex;
import cn.rongcloud.sealmeeting.net.RequestMsgUtil;
import cn.rongcloud.sealmeeting.service.MeetingNotificationService;
import cn.rongcloud.sealmeeting.util.BarUtil;
import cn.rongcloud.sealmeeting.util.CountDownManager;
import cn.rongcloud.sealmeeting.util.LoadingDialogManager;
import cn.rongcloud.sealmeetinglib.util.LibRequestMsgUtil;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.bugly.crashreport.CrashReport;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 演示dome  全局applaction
 */
public class MeetingApp extends MeetingLibApp {
    /**
     * Number of activities started but not yet stopped; zero means none is visible.
     */
    private int activeCount = 0;
    /**
     * Number of activities created but not yet destroyed.
     */
    private int aliveCount = 0;
    /**
     * Last visibility state acted on, so the service is started or stopped only when activeCount
     * crosses zero, not on every change.
     */
    private boolean isActive;
    /**
     * Shared across the process; null until onCreate has run.
     */
    private static UploadManager uploadManager;
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // EventBus throws if a default instance already exists; the catch logs it so the rest
            // of startup still runs.
            EventBus
                    .builder()
                    .addIndex(new EventBusSubscriberIndex())
                    .installDefaultEventBus();
        } catch (Exception e) {
            SLog.e("SealMeetingCatchException","EventBus call addIndex Error !");
            e.printStackTrace();
        }
        RequestMsgUtil.init(getApplication());
        ActivityManager.getInstance().init();
        // 此处需要初始化图片缓存
        PortraitDiskLruCache.getInstance().initDiskLruCache(getApplication());

        CrashReport.initCrashReport(this,"BUGLY_APP_ID",true);
        BarUtil.init(this);
        CountDownManager.getInstance().init();
        LoadingDialogManager.getInstance().init();
        registerLifecycleCallbacks();
        // Timeouts are in seconds; resumable uploads run as up to three parallel tasks.
        Configuration config = new Configuration.Builder()
                .connectTimeout(90)           // 连接超时
                .useHttps(true)               // 是否使用https上传域名
                .useConcurrentResumeUpload(true) // 使用并发上传
                .concurrentTaskCount(3)       // 并发上传线程数量为3
                .responseTimeout(90)          // 服务器响应超时
                .build();
        uploadManager = new UploadManager(config);
        // This registration is what lets the two onEventMainThread handlers below receive network
        // error events.
        EventBusUtil.getInstance().registerEventBus(this);
        // Turns off dp and sp adaptation and scales with millimetre subunits instead.
        AutoSizeConfig.getInstance().getUnitsManager()
                .setSupportDP(false)
                .setSupportSP(false)
                .setSupportSubunits(Subunits.MM);
    }
    //网络错误事件分发
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetEvent.NetErrorCodeEvent event) {
        // Shows the message for the code, then re-posts the same code so other subscribers can
        // react.
        RequestMsgUtil.showMsg(event.getErrorCode());
        EventBus.getDefault().post(new Event.ResultCodeSendEvent(event.getErrorCode()));
    }

    //网络错误事件分发
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetEvent.LibNetErrorCodeEvent event) {
        // Same as the handler above, but the text comes from the library's message helper.
        LibRequestMsgUtil.showMsg(event.getErrorCode());
        EventBus.getDefault().post(new Event.ResultCodeSendEvent(event.getErrorCode()));
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only asks the runtime to collect; it may free nothing.
        System.gc();
    }
    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                aliveCount++;

            }
            @Override
            public void onActivityStarted(Activity activity) {
                activeCount++;
                notifyChange();
            }
            @Override
            public void onActivityResumed(Activity activity) {

            }
            @Override
            public void onActivityPaused(Activity activity) {

            }
            @Override
            public void onActivityStopped(Activity activity) {
                activeCount--;
                notifyChange();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
            @Override
            public void onActivityDestroyed(Activity activity) {
                aliveCount--;
                // When the last activity is gone the notification service is stopped even if a
                // call is still marked in progress.
                if (aliveCount == 0) {
                    stopNotificationService();
                }
            }
        });
    }
    /**
     * Acts only when activeCount crosses zero. For example: A starts (1, becomes active, service
     * stopped), B starts (2, nothing), A stops (1, nothing), B stops (0, becomes inactive, service
     * started if in a meeting).
     */
    private void notifyChange() {
        if (activeCount > 0) {
            if (!isActive) {
                isActive = true;
                stopNotificationService();
            }
        } else {
            if (isActive) {
                isActive = false;
                // The service is started only while an RTC room exists and the cached call status
                // is true.
                boolean check = RCRTCEngine.getInstance().getRoom() != null && CacheManager.getInstance().getMeetingCallStatus();
                if (check) {
                    // From Android O, a service started while the app is in the background must
                    // use startForegroundService.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        startForegroundService(new Intent(this, MeetingNotificationService.class));
                    } else {
                        startService(new Intent(this, MeetingNotificationService.class));
                    }
                }
            }
        }
    }

    private void stopNotificationService() {
        // Stops only when a room exists; with no room the service is left as it is.
        boolean check = RCRTCEngine.getInstance().getRoom() != null;
        if (check) {
            stopService(new Intent(this, MeetingNotificationService.class));
        }
    }

    public static UploadManager getUploadManager() {
        return uploadManager;
    }

    /**
     * Sets a default handler for threads without their own and wraps the main looper so its
     * exceptions are logged and sent to crash reporting.
     */
    private void catchException() {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler
                = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                SLog.e("SealMeetingCatchException","Thread:"+Thread.currentThread().getName()
                        +"-at:"+ex.getStackTrace()[0].getClassName()
                        +"--detail:"+ex.getMessage()+ "--" + thread.getName());
                ex.printStackTrace();
                CrashReport.postCatchedException(ex.fillInStackTrace(), Thread.currentThread());
            }
        };

        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        // Posting runs this inside the main loop; the nested Looper.loop keeps dispatching
        // messages, and the first exception it throws lands in the catch below, after which run
        // returns to the enclosing loop.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Looper.loop();
                    }
                } catch (Exception e) {
                    SLog.e("SealMeetingCatchException","Thread:"+Thread.currentThread().getName()
                            +"--at:"+e.getStackTrace()[0].getClassName()
                            +"--detail:"+e.getMessage());
                    e.printStackTrace();
                    CrashReport.postCatchedException(e.fillInStackTrace(), Thread.currentThread());
                    return;
                }
            }
        });
    }
}
