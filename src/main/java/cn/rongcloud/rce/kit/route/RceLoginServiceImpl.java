/*
 * Router-facing login service. loginWithInfo starts a login from a third-party token and resets
 * pattern-lock state. loginWithCache restores a session from cached credentials and sorts failures
 * into re-login signals, and jumpToScanUI opens the QR scanner. Methods that use context rely on
 * init having stored it.
 */
package cn.rongcloud.rce.kit.route;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.event.Event;

import com.elvishew.xlog.XLog;
import com.valnovik.component.router.RceLoginService;
import com.valnovik.component.router.RouterCallback;
import com.valnovik.component.router.RouterResult;
import com.valnovik.component.router.RouterSimpleCallback;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

public class RceLoginServiceImpl implements RceLoginService {


    private Context context;

    /**
     * The callback reports success with the token as data straight after AuthTask.loginWithInfo is
     * called, not after a login result arrives; before that the pattern lock is re-allowed, its
     * error count zeroed and lock state set to 1.
     */
    @Override
    public void loginWithInfo(String token, String appKey, String deviceNo, final RouterCallback<String> callback) {
        CacheTask.getInstance().cache3rdAuthExtra("3rd_auths");
        // 第三方认证登录
        AuthTask.getInstance().loginWithInfo(token, appKey, deviceNo);
        PatternLockManager.setIsAllowed(context, true);
        PatternLockManager.setErrorCount(context, 0);
        LockManager.getInstance().setLockState(1);
        if (callback != null) {
            RouterResult<String> result = new RouterResult<>();
            result.status = true;
            result.data = token;
            callback.callback(result);
        }
    }


    @Override
    public void loginWithCache(final RouterSimpleCallback<String> callback) {
        // An invalid cache fails at once with false and no login attempt.
        if (!CacheTask.getInstance().isCacheValid()) {
            if (callback != null)
                callback.onCallback(false, null, null);
            return;
        }
        // 缓存登录
        AuthTask.getInstance().loginWithCache(new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                XLog.i("loginWithCache success");
                if (callback != null)
                    callback.onCallback(true, null, null);
            }

            // false tells the caller to send the user back to login; the USER_NEED_LOGIN case
            // instead posts a KICKED_OFFLINE_BY_OTHER_CLIENT connection event and leaves the
            // callback uncalled, so listeners of that event handle re-login.
            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                super.onFalseOnUiThread(errorCode);
                XLog.e("loginWithCache fail errorCode %d", errorCode.getValue());
                if (errorCode == RceErrorCode.USER_NEED_LOGIN) {
                    // 其他设备或被挤下线
                    // 收到此错误码后，需要走重新登录
                    EventBus.getDefault().post(new Event.IMConnectionStatusChangeEvent(
                            RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT));
                } else if (errorCode == RceErrorCode.USER_NOT_FOUND
                        || errorCode == RceErrorCode.STAFF_IS_DELETED
                        || errorCode == RceErrorCode.STAFF_NOT_FOUND) {
                    // 用户不存在或者员工已被删除或者员工档案已被删除
                    // 收到此错误码后，需要走重新登录
                    if (callback != null)
                        callback.onCallback(false, null, null);
                } else if (errorCode == RceErrorCode.USER_USERNAME_PASSWORD_NOT_MATCH) {
                    // 用户名密码不匹配，需要走重新登录
                    if (callback != null)
                        callback.onCallback(false, null, null);
                } else if (errorCode == RceErrorCode.USER_DISABLED) {
                    // 用户已被禁用
                    // 收到此错误码后，需要走重新登录
                    if (callback != null)
                        callback.onCallback(false, null, null);
                } else if (errorCode == RceErrorCode.USER_ACCOUNT_LOCKED) {
                    // 账号已被锁定
                    // 收到此错误码后，需要走重新登录
                    if (callback != null)
                        callback.onCallback(false, null, null);
                } else if (errorCode == RceErrorCode.DEVICES_LOCKED) {
                    // 设备已被锁定
                    // 收到此错误码后，需要走重新登录
                    if (callback != null)
                        callback.onCallback(false, null, null);
                } else {
                    // Any error code not listed above reports true, keeping the cached session.
                    if (callback != null)
                        callback.onCallback(true, null, null);
                }
            }
        });
    }


    @Override
    public void jumpToScanUI() {
        Intent intent = new Intent(context, CaptureActivity.class);
        // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK; with
        // an Activity context the scanner opens in that activity's task.
        if (context instanceof Application)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
