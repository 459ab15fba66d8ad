/*
 * Performs process-wide setup from a singleton whose init takes any Context and keeps the
 * Application derived from it for later use. init wires up the event bus, caches, UI helpers and a
 * shared upload client, then registers the singleton on the bus to relay network error codes.
 * Lifecycle callbacks registered on that Application keep two activity counters. notifyChange
 * turns their crossings of zero into starting or stopping the meeting notification service.
 */
package cn.rongcloud.sealmeeting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.MeetingLibConfig;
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

public class MeetingConfig {
    /**
     * Activities started and not yet stopped; a positive value means the app has a visible
     * activity.
     */
    private int activeCount = 0;
    /**
     * Activities created and not yet destroyed, counted across the process.
     */
    private int aliveCount = 0;
    /**
     * Foreground flag kept between callbacks, so notifyChange reacts to changes and ignores
     * repeated readings.
     */
    private boolean isActive;
    /**
     * Static upload client built in init; callers get null until init has run.
     */
    private static UploadManager uploadManager;

    /**
     * Application taken from the Context passed to init; null before init, and every service start
     * or stop goes through it.
     */
    private Application mApp;

    /**
     * Private, so the Holder field is the only instance.
     */
    private MeetingConfig() {
    }

    /**
     * The instance is created by Holder's class initializer on the first call, which the JVM runs
     * once and thread-safely.
     */
    public static MeetingConfig getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 获取application
     */
    public Application getApp() {
        // Returns null until init has been called.
        return mApp;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Must be set first, because registerLifecycleCallbacks and the service calls dereference
        // getApp(). Moving this below them would throw a NullPointerException. Taking the
        // application context lets callers pass an Activity without the singleton keeping it.
        mApp = (Application) context.getApplicationContext();
        // Lib-level configuration runs before this module's own setup.
        MeetingLibConfig.init(context);
        try {
            // The indexed default bus has to be installed before any EventBus.getDefault() call.
            // If a default bus already exists, the builder throws, the error is logged and the
            // existing bus stays in use.
            EventBus
                    .builder()
                    .addIndex(new EventBusSubscriberIndex())
                    .installDefaultEventBus();
        } catch (Exception e) {
            SLog.e("SealMeetingCatchException","EventBus call addIndex Error !");
            e.printStackTrace();
        }
        // These helpers receive the raw Context passed to init, not mApp.
        RequestMsgUtil.init(context);
        ActivityManager.getInstance().init();
        // 此处需要初始化图片缓存
        PortraitDiskLruCache.getInstance().initDiskLruCache(context);

        BarUtil.init(context);
        CountDownManager.getInstance().init();
        LoadingDialogManager.getInstance().init();
        // Relies on mApp having been set at the top of init.
        registerLifecycleCallbacks();

        // Upload settings: 90-second connect and response timeouts, HTTPS upload hosts, and
        // resumable uploads run as three concurrent tasks.
        Configuration config = new Configuration.Builder()
                .connectTimeout(90)           // 连接超时
                .useHttps(true)               // 是否使用https上传域名
                .useConcurrentResumeUpload(true) // 使用并发上传
                .concurrentTaskCount(3)       // 并发上传线程数量为3
                .responseTimeout(90)          // 服务器响应超时
                .build();
        uploadManager = new UploadManager(config);
        // The singleton registers itself, so its two @Subscribe handlers receive network error
        // events from here on.
        EventBusUtil.getInstance().registerEventBus(this);
        // dp and sp adaptation is switched off; sizes are adapted through the millimetre subunit
        // only.
        AutoSizeConfig.getInstance().getUnitsManager()
                .setSupportDP(false)
                .setSupportSP(false)
                .setSupportSubunits(Subunits.MM);
    }

    //网络错误事件分发
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetEvent.NetErrorCodeEvent event) {
        // Shows the message for the code, then re-broadcasts it as a ResultCodeSendEvent for any
        // subscriber that tracks result codes.
        RequestMsgUtil.showMsg(event.getErrorCode());
        EventBus.getDefault().post(new Event.ResultCodeSendEvent(event.getErrorCode()));
    }

    //网络错误事件分发
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetEvent.LibNetErrorCodeEvent event) {
        // Lib-side errors take their text from LibRequestMsgUtil but are re-broadcast as the same
        // ResultCodeSendEvent, so listeners see one event type for both sources.
        LibRequestMsgUtil.showMsg(event.getErrorCode());
        EventBus.getDefault().post(new Event.ResultCodeSendEvent(event.getErrorCode()));
    }

    private void registerLifecycleCallbacks() {
        // The callbacks are attached to the Application, so they fire for every activity in the
        // app.
        getApp().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                aliveCount++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A new activity's onStart runs before the previous one's onStop, so switching
                // screens moves the count, for example, 1, 2, 1 without touching 0.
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
                // Reaching 0 here is what lets notifyChange start the service when the user leaves
                // the app.
                activeCount--;
                notifyChange();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                aliveCount--;
                // Once every activity is destroyed, the service is stopped, provided an RTC room
                // still exists.
                if (aliveCount == 0) {
                    stopNotificationService();
                }
            }
        });
    }

    /**
     * Maps activeCount to a boolean and acts only when it differs from isActive. Entering the
     * foreground stops the notification service. Leaving it starts the service only if an RTC room
     * exists and the cached call status is true. Example: activeCount 1 to 0 during a call with
     * isActive true sets isActive false and starts the service; a later 0 to 1 sets it true and
     * stops the service.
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
                boolean check = RCRTCEngine.getInstance().getRoom() != null && CacheManager.getInstance().getMeetingCallStatus();
                if (check) {
                    // From Android O onward, a service started while the app is in the background
                    // must use startForegroundService; older releases use startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        getApp().startForegroundService(new Intent(getApp(), MeetingNotificationService.class));
                    } else {
                        getApp().startService(new Intent(getApp(), MeetingNotificationService.class));
                    }
                }
            }
        }
    }

    private void stopNotificationService() {
        // Without an RTC room, no stop request is sent.
        boolean check = RCRTCEngine.getInstance().getRoom() != null;
        if (check) {
            getApp().stopService(new Intent(getApp(), MeetingNotificationService.class));
        }
    }

    /**
     * Static accessor, so callers need not hold the singleton; returns null before init.
     */
    public static UploadManager getUploadManager() {
        return uploadManager;
    }

    private void catchException() {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                SLog.e("SealMeetingCatchException", "Thread:" + Thread.currentThread().getName()
                        + "-at:" + ex.getStackTrace()[0].getClassName()
                        + "--detail:" + ex.getMessage() + "--" + thread.getName());
                ex.printStackTrace();
                CrashReport.postCatchedException(ex.fillInStackTrace(), Thread.currentThread());
            }
        };

        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Looper.loop();
                    }
                } catch (Exception e) {
                    SLog.e("SealMeetingCatchException", "Thread:" + Thread.currentThread().getName()
                            + "--at:" + e.getStackTrace()[0].getClassName()
                            + "--detail:" + e.getMessage());
                    e.printStackTrace();
                    CrashReport.postCatchedException(e.fillInStackTrace(), Thread.currentThread());
                    return;
                }
            }
        });
    }


    /**
     * Holder idiom: INSTANCE is created when Holder is first loaded, which happens inside
     * getInstance.
     */
    private static class Holder {
        private static final MeetingConfig INSTANCE = new MeetingConfig();
    }
}
