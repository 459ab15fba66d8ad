/*
 * Backs the settings features reachable through the router: cache size and cleanup, message
 * notifications switched through IM quiet hours, and an app lock built from fingerprint and
 * gesture verification. The fingerprint and gesture setters each read the other's status. The app
 * lock is turned off only when both are off. The context set by init is used by the methods that
 * touch storage, resources or activities.
 */
package cn.rongcloud.rce.kit.route;

import android.content.Context;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.fingerprint.FingerPrintUtil;
import cn.rongcloud.rce.kit.lock.activity.CreatePatternLockActivity;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.ui.me.SetNotificationActivity;
import cn.rongcloud.rce.kit.ui.setting.SecuritySettingActivity;
import cn.rongcloud.rce.lib.SettingTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.component.router.RceSettingService;
import com.valnovik.component.router.RouterCallback;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.RouterResult;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.push.common.PushCacheHelper;

import java.io.File;

public class RceSettingServiceImpl implements RceSettingService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void jumpToSecureLogin() {
        RouterManager.goActivity(context, SecuritySettingActivity.class);
    }

    @Override
    public void jumpToNewMsgNotice() {
        RouterManager.goActivity(context, SetNotificationActivity.class);
    }

    @Override
    public void clearCache() {
        // 清除融云推送缓存
        PushCacheHelper.getInstance().clearAll(context);
        //清除webview的缓存
        String webViewCacheDir = context.getFilesDir().getParent() + "/app_webview";
        //清除网页访问留下的缓存
        String webViewAppCacheDir = context.getFilesDir().getParent() + "/cache";
        //清除外部缓存目录
        File externalCacheDir = context.getExternalCacheDir();
        // This is null when external storage is unavailable. trimCache then fails on new
        // File(null) and swallows the exception, so the other directories are still cleared.
        String cacheManagerCache = externalCacheDir != null ? externalCacheDir.getPath() : null;
        //清除apk
        String cacheApk = PathUtils.getExternalAppFilesPath() + File.separator + "apk";

        // Each trim is independent and swallows its own errors, so one failing directory does not
        // stop the rest. The root directories themselves are deleted too, not only their contents.
        trimCache(webViewCacheDir);
        trimCache(webViewAppCacheDir);
        trimCache(cacheManagerCache);
        trimCache(cacheApk);
    }

    @Override
    public long getCacheSize() {
        //webview的缓存
        String webViewCacheDir = context.getFilesDir().getParent() + "/app_webview";
        //网页访问留下的缓存
        String webViewAppCacheDir = context.getFilesDir().getParent() + "/cache";
        //外部缓存目录
        File externalCache = context.getExternalCacheDir();
        String cacheManagerCache = externalCache != null ? externalCache.getPath() : null;

        // Only the two WebView directories and the external cache are summed. The apk folder and
        // push cache that clearCache also removes are not counted.
        long webViewCacheSize = FileUtils.getLength(webViewCacheDir);
        long webViewAppCacheSize = FileUtils.getLength(webViewAppCacheDir);
        long cacheManagerCacheSize = cacheManagerCache != null ? FileUtils.getLength(cacheManagerCache) : 0;
        long totalLength = webViewCacheSize + webViewAppCacheSize + cacheManagerCacheSize;
        XLog.d("webviewLength:" + webViewCacheSize + " cacheLength:" + webViewAppCacheSize + " cacheExternalLength:" + cacheManagerCacheSize + " totalSize:" + ConvertUtils.byte2FitMemorySize(totalLength, 2) + " totalLength:" + totalLength);
        return totalLength;
    }

    @Override
    public void getMsgNotifyStatus(RouterCallback<Boolean> callback) {
        // The result arrives through onSuccessOnUiThread. No failure method is overridden here, so
        // the router callback runs only on success, always with status true.
        SettingTask.getInstance().getNeedNotify(new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean aBoolean) {
                if (callback != null) {
                    RouterResult<Boolean> routerResult = new RouterResult<>();
                    routerResult.data = aBoolean;
                    routerResult.status = true;
                    callback.callback(routerResult);
                }
            }
        });
    }

    @Override
    public void setMsgNotifyStatus(boolean advance) {
        // true removes quiet hours so notifications arrive. false sets quiet hours from the
        // resource start time for 1439 minutes, one minute short of a full day. In both cases the
        // local setting is updated only after the SDK call succeeds, and errors leave it
        // unchanged.
        if (advance) {
            RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    // A null start time and 0 minutes record that no quiet hours are set.
                    SettingTask.getInstance().updateNotificationQuiteHours(null, 0);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        } else {
            String time = context.getString(R.string.rce_notification_default_time);
            int spanMintues = 1439;
            RongIM.getInstance().setNotificationQuietHours(time, spanMintues, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    SettingTask.getInstance().updateNotificationQuiteHours(time, spanMintues);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    @Override
    public boolean getFingerVerifyStatus() {
        // Both must hold, so a stored enabled flag on a device without fingerprint support reads
        // as off.
        boolean result = FingerPrintUtil.checkIfSupportFingerPrint(context) && FingerPrintUtil.getFingerPrintEnabled(context);
        return result;
    }

    @Override
    public boolean setFingerVerifyStatus(boolean enable) {
        // Returns false with nothing changed when the device is unsupported, or when enabling
        // without an enrolled fingerprint.
        if (!FingerPrintUtil.checkIfSupportFingerPrint(context)) {
            return false;
        }
        // Enabling turns the app lock on before setting the fingerprint flag. Disabling clears the
        // flag and then turns the lock off only if gestures are also off.
        if (enable) {
            if (!FingerPrintUtil.hasFingerPrint(context)) {
                return false;
            }
            //打开应用锁
            LockManager.getInstance().setScreenLockEnabled(true);
            //打开指纹识别
            FingerPrintUtil.setFingerPrintEnabled(context, true);
        } else {
            //关闭指纹识别
            FingerPrintUtil.setFingerPrintEnabled(context, false);
            //同时手势密码也没有开启时 关闭应用锁
            if (!getGestureVerifyStatus()) {
                LockManager.getInstance().setScreenLockEnabled(false);
            }
        }
        return true;
    }

    @Override
    public void jumpToGestureManage(boolean needOldPwd) {
        CreatePatternLockActivity.start(context, needOldPwd);
    }

    @Override
    public boolean getGestureVerifyStatus() {
        return PatternLockManager.isEnabled(context);
    }

    @Override
    public void setGestureVerifyStatus(boolean open) {
        if (open) {
            // Opening does not enable anything directly. It starts the pattern-creation screen
            // without asking for an old pattern, and only when gestures are not already enabled.
            if (!getGestureVerifyStatus()) {
                jumpToGestureManage(false);
            }
        } else {
            // Closing clears the stored pattern as well as the flag, so opening again means
            // drawing a new pattern.
            PatternLockManager.clearPattern(context);
            PatternLockManager.setIsEnabled(context, false);
            //同时指纹识别也没有开启时 关闭应用锁
            if (!getFingerVerifyStatus()) {
                LockManager.getInstance().setScreenLockEnabled(false);
            }
        }
    }

    /**
     * 清除缓存
     */
    private void trimCache(String path) {
        // Paths that are not directories are ignored. Exceptions, including one from a null path,
        // are printed and swallowed.
        try {
            File dir = new File(path);
            if (dir.isDirectory()) {
                deleteDir(dir);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first: children are removed before their directory. The first child that fails
     * stops the walk and returns false, leaving its siblings and parents in place. A plain file
     * skips the loop and is deleted directly.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // list() returns null on an I/O error, and the directory delete is still attempted
            // then.
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir != null && dir.delete();
    }

}
