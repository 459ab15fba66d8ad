/*
 * Gates the app behind a fingerprint or pattern lock screen after it has spent more than five
 * minutes in the background. The stop, pause and resume callbacks are registered with
 * ActivityLifecycleManager only while the feature is enabled. The stop callback marks that the app
 * left the foreground and records when. The next resume checks that mark and the elapsed time,
 * then asks whether the resumed activity may be locked, and calls lock() if the saved state is
 * LOCKED. All state, including the from-background flag and start time, lives in per-user
 * SharedPreferences reached through the context that init() must set first.
 */
package cn.rongcloud.rce.kit.lock.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import cn.rongcloud.rce.kit.fingerprint.FingerPrintAuthenticationActivity;
import cn.rongcloud.rce.kit.fingerprint.FingerPrintUtil;
import cn.rongcloud.rce.kit.lock.activity.PatternLockLoginActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import com.blankj.utilcode.util.AppUtils;
import com.elvishew.xlog.XLog;
import com.xiaomi.mipush.sdk.NotificationClickedActivity;

import io.rong.push.notification.RongBridgeActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 屏幕解锁工具类
 */
public final class LockManager {
    /**
     * Values saved under LOCK_STATE; getLockState returns UNLOCKED when nothing has been saved for
     * the current user.
     */
    public static final int LOCKED = 0;
    public static final int UNLOCKED = 1;
    /**
     * lock time 5 * 60 * 1000ms
     */
    private static final long LOCK_TIME = 300000L;

    /**
     * Compared with an activity's exact package name, so classes in subpackages of it are not
     * treated as call screens.
     */
    private static final String CALLKIT_PACKNAME = "io.rong.callkit";

    /**
     * Prefix of the preferences file name; getSharedPreferences appends the current user id, so
     * each user keeps separate lock settings, state and timer.
     */
    private static final String SP_LOCK_INFO = "lock_info";
    private static final String BACKGROUND_TIME_BEGIN = "backgroundTime";
    private static final String ENABLE_SCREEN_LOCK = "enableScreenLock";
    private static final String LOCK_STATE = "lockState";
    private static final String IS_APP_START_FROM_BACKGROUND = "isAppStartFromBackground";
    private static final LockManager sInstance = new LockManager();
    /**
     * The from-background flag is cleared before the timeout check, so the timeout is judged only
     * on the first resume after the app returns to the foreground.
     */
    private final ActivityLifecycleManager.IActivityResumeCallback mActivityResumeCallback = activity -> {
        XLog.e("LockManager resume activity = %s", activity.getClass().getName());
        if (isAppStartFromBackground()) {
            XLog.e("LockManager isAppStartFromBackground");
            setAppStartFromBackground(false);
            // Only a timeout forces LOCKED here; otherwise whatever state was saved earlier is
            // kept.
            if (isTimeOut()) {   // 后台时间大于5分钟，设置未验证
                setLockState(LOCKED);
            }
        }

        // The eligibility check waits for the asynchronous cache check, and the lock state is read
        // when the result arrives, not when the activity resumed.
        checkIfActivityShouldLock(activity, new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean shouldLock) {
                boolean shouldLocks = getLockState() == LOCKED && shouldLock;
                XLog.e("LockManager shouldLock %b", shouldLocks);
                if (shouldLocks) {
                    lock(true);
                }
            }
        });

    };
    /**
     * Any pause clears the flag, so a flag set by an earlier stop does not reach a resume that
     * follows a later pause.
     */
    private final ActivityLifecycleManager.IActivityPauseCallback mActivityPauseCallback = activity -> setAppStartFromBackground(false);
    /**
     * Stops caused by moving between the app's own screens are ignored; only leaving the
     * foreground starts the timer.
     */
    private final ActivityLifecycleManager.IActivityStoppedCallback mActivityStopCallback = activity -> {
        if (AppUtils.isAppForeground()) {      // 应用仍然在前台（内部页面跳转）
            return;
        }

        setAppStartFromBackground(true);
        // Leaving from the lock screen keeps the app locked whatever the time away, and no new
        // start time is written in that case.
        if (isScreenLockActivity(activity)) {
            // 在解锁界面进入后台时保持锁定状态
            setLockState(LOCKED);
        } else {
            // elapsedRealtime is unaffected by wall-clock changes, so changing the device clock
            // does not shorten or extend the five minutes.
            setBackgroundStartTime(SystemClock.elapsedRealtime());  // 开始计时
        }

    };
    /**
     * Set only by init; every preference access and lock() dereference it, so init must run before
     * any other method.
     */
    private Context mContext;

    private LockManager() {
    }

    public static LockManager getInstance() {
        return sInstance;
    }

    /**
     * @param context application 全局context
     */
    public void init(Context context) {
        this.mContext = context;
        if (checkIfScreenLockEnabled()) {   // 已启用、注册生命周期
            registerActivityLifecycle();
            // With the feature enabled, every init starts out locked, so the first eligible resume
            // shows a lock screen.
            setLockState(LOCKED);
        }
    }

    /**
     * 设置是否启用解锁功能
     *
     * @param isEnabled 是否启用
     */
    public void setScreenLockEnabled(boolean isEnabled) {
        // commit writes synchronously, so the flag is stored before the callbacks are registered
        // or removed.
        getSharedPreferences().edit().putBoolean(ENABLE_SCREEN_LOCK, isEnabled).commit();

        if (isEnabled) {
            registerActivityLifecycle();
        } else {
            unRegisterActivityLifecycle();
        }
    }

    /**
     * 判断是否启用解锁
     *
     * @return boolean
     */
    public boolean checkIfScreenLockEnabled() {
        return getSharedPreferences().getBoolean(ENABLE_SCREEN_LOCK, false);
    }

    public int getLockState() {
        return getSharedPreferences().getInt(LOCK_STATE, UNLOCKED);
    }

    public void setLockState(@LockState int state) {
        getSharedPreferences().edit().putInt(LOCK_STATE, state).commit();
    }

    /**
     * 设置为锁定状态并打开解锁界面，自动判断是需要手势还是指纹解锁；两者都未开启时关闭屏幕解锁
     *
     * @param fromBackground 是否从后台进入
     */
    public void lock(boolean fromBackground) {
        // Saved before the screen is chosen; if neither method is enabled, the state stays LOCKED
        // although no lock screen opens.
        setLockState(LOCKED);

        Intent intent = new Intent();
        // 根据当前是否开启指纹解锁，先到指纹解锁界面
        if (FingerPrintUtil.getFingerPrintEnabled(mContext)) {
            // Fingerprint takes precedence when both fingerprint and pattern are enabled.
            intent.setClass(mContext, FingerPrintAuthenticationActivity.class);
            XLog.e("LockManager  start finger");
        } else {
            if (!PatternLockManager.isEnabled(mContext)) {
                XLog.e("LockManager close");
                // With no unlock method enabled, the whole feature is switched off, which also
                // unregisters the lifecycle callbacks.
                setScreenLockEnabled(false);
                return;
            } else {
                intent.setClass(mContext, PatternLockLoginActivity.class);
                XLog.e("LockManager start gesture");
            }
        }

        // Starting an activity from a non-activity context, as the application context passed to
        // init is, requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Const.START_FROM_BACKGROUND, fromBackground);
        mContext.startActivity(intent);
    }

    private void registerActivityLifecycle() {
        ActivityLifecycleManager.getInstance().registerActivityStoppedCallback(mActivityStopCallback);
        ActivityLifecycleManager.getInstance().registerActivityResumeCallback(mActivityResumeCallback);
        ActivityLifecycleManager.getInstance().registerActivityPauseCallback(mActivityPauseCallback);
    }

    public void unRegisterActivityLifecycle() {
        ActivityLifecycleManager.getInstance().unRegisterActivityStoppedCallback(mActivityStopCallback);
        ActivityLifecycleManager.getInstance().unRegisterActivityResumeCallback(mActivityResumeCallback);
        ActivityLifecycleManager.getInstance().unRegisterActivityPauseCallback(mActivityPauseCallback);
    }

    private boolean checkIfActivityShouldLock(Activity activity) {
        return !isScreenLockActivity(activity) && !isVoipActivity(activity) && CacheTask.getInstance().isCacheValid();
    }

    private void checkIfActivityShouldLock(final Activity activity, final SimpleResultCallback<Boolean> callback) {
        CacheTask.getInstance().isCacheValid(new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean isCacheValid) {
                // Lock, splash, call and notification-click screens never trigger a lock; any
                // other activity does only while the cache is valid.
                callback.onSuccess(!isScreenLockActivity(activity) && !isSplashActivity(activity) && !isVoipActivity(activity)
                        && !isNotificationActivity(activity) && isCacheValid);
            }
        });
    }

    private boolean isVoipActivity(Activity activity) {
        String currentActivityPackname = activity.getClass().getPackage().getName();
        return currentActivityPackname.equals(CALLKIT_PACKNAME);
    }

    private boolean isSplashActivity(Activity activity) {
        String splashName = "com.valnovik.module.main.ui.SplashActivity";
        return splashName.equals(activity.getClass().getName());
    }

    private boolean isScreenLockActivity(Activity activity) {
        return activity.getClass() == FingerPrintAuthenticationActivity.class
                || activity.getClass() == PatternLockLoginActivity.class;
    }

    /**
     * 判断是否为消息通知界面
     */
    private boolean isNotificationActivity(Activity activity) {
        return activity.getClass() == NotificationClickedActivity.class || activity.getClass() == RongBridgeActivity.class;
    }

    private boolean isAppStartFromBackground() {
        return getSharedPreferences().getBoolean(IS_APP_START_FROM_BACKGROUND, false);
    }

    private void setAppStartFromBackground(boolean isFromBackground) {
        getSharedPreferences().edit().putBoolean(IS_APP_START_FROM_BACKGROUND, isFromBackground).commit();
    }

    /**
     * 判断超过锁定时间未使用
     *
     * @return true 超时未使用
     */
    private boolean isTimeOut() {
        long startTime = getBackgroundStartTime();
        long endTime = SystemClock.elapsedRealtime();
        // A start time of 0 means none was recorded, so there is no timeout; e.g. start 1,000,000
        // and now 1,300,001 differ by 300,001 > 300,000, which is a timeout, while a difference of
        // exactly 300,000 is not.
        return startTime != 0 && endTime - startTime > LOCK_TIME;
    }

    private void setBackgroundStartTime(long time) {
        // apply updates the in-memory preferences at once and writes to disk later, so isTimeOut
        // in the same process sees the new value.
        getSharedPreferences().edit().putLong(BACKGROUND_TIME_BEGIN, time).apply();
    }

    private long getBackgroundStartTime() {
        return getSharedPreferences().getLong(BACKGROUND_TIME_BEGIN, 0);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LockState {
    }

    private SharedPreferences getSharedPreferences() {
        // The file name depends on the current user id, so a change of user switches every stored
        // value to a different file.
        String shareprefernceName = SP_LOCK_INFO + CacheTask.getInstance().getUserId();
        return mContext.getSharedPreferences(shareprefernceName, Context.MODE_PRIVATE);
    }
}
