/*
 * Handles account authentication for the app as a single shared instance. It sends login, cached
 * refresh-login, token refresh, password verify/change/reset, registration and verification-code
 * requests, and caches what a login returns. It tells registered LoginStateObserver instances
 * about login state changes by posting to the dispatcher's UI handler. onInit must run first: it
 * stores the context used to build device info and adds an IM message router. That router turns
 * inactive-account commands and password-updated status messages into dispatcher calls. The fields
 * reLoginType and loginStatuses are shared: login results and presence updates write them, and
 * callers read them through getters.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.event.Event;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.InactiveCommandMessage;
import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.model.LoginStatus;
import cn.rongcloud.rce.lib.model.RefreshTokenInfo;
import cn.rongcloud.rce.lib.model.RegisterInfo;
import cn.rongcloud.rce.lib.model.ServerInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.VerificationCodeInfo;
import cn.rongcloud.rce.lib.model.VerifyCodeInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.net.RceErrorConsumer;
import cn.rongcloud.rce.lib.net.RceHttpFunction;
import cn.rongcloud.rce.lib.net.service.AuthService;
import cn.rongcloud.rce.lib.utils.DeviceInfoUtils;
import cn.rongcloud.rce.lib.utils.RSAUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.DeviceUtils;
import com.elvishew.xlog.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utils.language.LangUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AuthTask extends ITask{
    /**
     * Paths are relative to the HTTP helper's base. Every password-bearing request has a plain
     * path and a "security" twin, and the twin is used only when FeatureConfigManager has a
     * non-empty public key.
     */
    private static final String SERVER_INFO = "/misc/version";
    private static final String USER_REGISTER = "/user/register";
    private static final String USER_SECURITY_REGISTER = "/user/security_register";
    private static final String USER_LOGIN = "/user/login";
    private static final String USER_SECURITY_LOGIN = "/user/security_login";
    private static final String USER_VERIFY_PASSWORD = "/user/verify_password";
    private static final String USER_SECURITY_VERIFY_PASSWORD = "/user/security_verify_password";
    private static final String USER_CHANGE_PWD = "/user/change_password";
    private static final String USER_SECURITY_CHANGE_PWD = "/user/security_change_password";
    private static final String USER_LOGOUT = "/user/logout";
    private static final String USER_REFRESH_TOKEN = "/user/refresh_token";
    /**
     * The single %s is filled with the email by String.format in requestCode, inserted into the
     * path as given.
     */
    private static final String USER_REQUEST_CODE = "/user/resetpwd/send_code/%s";
    /**
     * Filled in order with the email and then the code, giving /user/verify_code/{email}/{code}.
     */
    private static final String USER_VERIFY_CODE = "/user/verify_code/%s/%s";
    private static final String USER_RESET_PWD = "/user/reset_password";
    private static final String USER_SECURITY_RESET_PWD = "/user/security_reset_password";
    private static final String USER_REGISTER_GET_VERIFY_CODE = "/user/register/send_code/%s";
    private static final String USER_LOGIN_REFRESH = "/user/login_refresh";
    private static final String USER_REFRESH_3RD_AUTH = "/user/refresh_third_auth";
    /**
     * Each notify method loops over this list inside a runnable posted to the UI handler. Nothing
     * checks for duplicates, so an observer added twice is notified twice.
     */
    private List<LoginStateObserver> loginStateObservers = new ArrayList<>();
    /**
     * Null until a login succeeds or the first presence update arrives. A successful login
     * replaces the whole list, while updateLoginStatuses edits it in place.
     */
    private List<LoginInfo.LoginStatusEntity> loginStatuses;
    private Context context;
    /**
     * The last reason a re-login was asked for. onReLogin sets it, and onInactive forces
     * TYPE_ACCOUNT_DISABLE. onLoginSuccess, loginWithCache and clearReloginType reset it to null.
     */
    private ReLoginType reLoginType;
    /**
     * Built once in the constructor from the task manager's HTTP client. Its RxJava streams back
     * internalRefreshLogin and logout; the other requests go through the dispatcher's
     * HttpClientHelper.
     */
    private final AuthService authService;

    /**
     * The task posts every callback of this interface to the dispatcher's UI handler, so
     * implementations run on the UI thread.
     */
    public interface LoginStateObserver extends ITaskObserver {
        void onLoginSuccess();

        void onLoginFailure(RceErrorCode errorCode, LoginInfo loginInfo);

        void onReLogin(ReLoginType reLoginType);

        void onConnectSuccess();

        void onInactive();
    }

    /**
     * Holder idiom: the instance is created on the first call, and JVM class initialisation makes
     * that creation happen once even across threads.
     */
    public static AuthTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private static class SingleTonHolder {
        private static AuthTask sIns = new AuthTask();
    }

    public ReLoginType getReLoginType() {
        return reLoginType;
    }

    public void clearReloginType() {
        this.reLoginType = null;
    }

    /**
     * Runs on the first getInstance call, so TaskManager's fastHttpClient must already exist by
     * then.
     */
    private AuthTask() {
        authService = TaskManager.getInstance().fastHttpClient.create(AuthService.class);
    }

    @Override
    public void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        this.context = context;
        // Registering the type lets the IM client decode incoming InactiveCommandMessage payloads
        // into this class so the router below can match them.
        RongIMClient.registerMessageType(InactiveCommandMessage.class);
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left, boolean offline, boolean forceRouter) {
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof InactiveCommandMessage) {
                    // The ReceiveInactiveEvent is posted before the dispatcher is told to go
                    // inactive.
                    EventBus.getDefault().post(new Event.ReceiveInactiveEvent());
                    AuthTask.this.taskDispatcher.inactive();
                    return true;
                } else if (messageContent instanceof UpdateStatusMessage) {
                    UpdateStatusMessage updateStatusMessage = (UpdateStatusMessage) messageContent;
                    if (updateStatusMessage.getCommandType() == UpdateStatusMessage.CommandType.Password_Updated) {
                        // Missing keys default to 0 and false, so on a device that never stored
                        // isFirstResetPwd a password-updated message never triggers a re-login.
                        SharedPreferences preferences = context.getSharedPreferences("RceSp", Context.MODE_PRIVATE);
                        long lastLoginTime = preferences.getLong("lastLoginTime", 0);
                        boolean isFirstResetPwd = preferences.getBoolean("isFirstResetPwd", false);
                        // Re-login happens only if the change is newer than the last login and the
                        // flag is set. Example: lastLoginTime 1000 and version 1200 with the flag
                        // true leads to TYPE_PASSWORD_CHANGED; version 900 is ignored.
                        if (updateStatusMessage.getVersion() > lastLoginTime && isFirstResetPwd) {
                            AuthTask.this.taskDispatcher.reLogin(ReLoginType.TYPE_PASSWORD_CHANGED);
                        }
                    }
                    // Any UpdateStatusMessage is reported as handled, including other command
                    // types and password changes that were ignored above.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onLoginSuccess(String token, StaffInfo staffInfo) {
        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginStateObserver loginStateObserver : loginStateObservers) {
                    loginStateObserver.onLoginSuccess();
                }
            }
        });
        reLoginType = null;
    }

    @Override
    public void onLoginFail(RceErrorCode errorCode, LoginInfo loginInfo) {
        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginStateObserver loginStateObserver : loginStateObservers) {
                    loginStateObserver.onLoginFailure(errorCode, loginInfo);
                }
            }
        });
    }

    @Override
    public void onConnectSuccess(String userId) {
        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginStateObserver loginStateObserver : loginStateObservers) {
                    loginStateObserver.onConnectSuccess();
                }
            }
        });
    }

    @Override
    public void onReLogin(ReLoginType reLoginType) {
        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginStateObserver loginStateObserver : loginStateObservers) {
                    loginStateObserver.onReLogin(reLoginType);
                }
            }
        });
        this.reLoginType = reLoginType;
    }

    @Override
    public void onInactive() {
        CacheTask.getInstance().clearAllCache();
        taskDispatcher.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                for (LoginStateObserver loginStateObserver : loginStateObservers) {
                    loginStateObserver.onInactive();
                }
            }
        });
        reLoginType = ReLoginType.TYPE_ACCOUNT_DISABLE;
    }

    public void login(String name, String email, String extra, LoginStatus.LOGIN_STATUS status) {

    }

    /**
     * Sends only the platform and the unique device id; the callback gets just the token string
     * from the response and may be null.
     */
    public void refreshToken(SimpleResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "Android");
        params.put("device_id", DeviceUtils.getUniqueDeviceId());
        taskDispatcher.getHttpClientHelper().post(USER_REFRESH_TOKEN, params, new HttpClientHelper.Callback<RefreshTokenInfo>() {
            @Override
            public void onSuccess(RefreshTokenInfo result) {
                if (callback != null) {
                    callback.onSuccess(result.getToken());
                }
            }

            @Override
            public void onFail(RceErrorCode errCode) {
                if (callback != null) {
                    callback.onFail(errCode);
                }
            }
        });
    }

    /**
     * Result of a login request. On refresh-login failures onFail always gets a null LoginInfo; in
     * internalLogin it gets whatever the HTTP helper passes.
     */
    public interface LoginCallback {
        void onSuccess(LoginInfo loginInfo);

        void onFail(RceErrorCode errCode, LoginInfo loginInfo);
    }

    public void loginWithCache() {
        loginWithCache(null);
    }

    /**
     * Logs in again with the cached account and no password. The DB is set up for the cached user
     * id before that id is checked, and reLoginType is cleared at the start whatever the outcome.
     */
    public void loginWithCache(final BooleanResultCallback callback) {
        String userId = CacheTask.getInstance().getUserId();
        taskDispatcher.initDB(userId);
        reLoginType = null;
        if (!TextUtils.isEmpty(userId)) {
            String myAccountId = CacheTask.getInstance().getAccount();
            XLog.i("loginWithCache %s", myAccountId);
            // The cached account name, not the user id, is sent as the username, and the presence
            // status is always online.
            internalRefreshLogin(myAccountId, DeviceUtils.getUniqueDeviceId(), LoginStatus.LOGIN_STATUS.online, new LoginCallback() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    // This runs on the main thread because internalRefreshLogin observes on it.
                    // The statuses are stored and broadcast before the cache is updated.
                    loginStatuses = loginInfo.getLoginStatus();
                    EventBus.getDefault().post(new cn.rongcloud.rce.lib.model.Event.LoginStatusEvent(loginStatuses));
                    CacheTask.getInstance().cacheRefreshTime();
                    CacheTask.getInstance().setMobileAccess(loginInfo.getMobileAccess());
                    RceLog.i(TAG, "internalRefreshLogin : " + loginStatuses);
                    // The new token and the logged-in flag are cached before SyncStartEvent is
                    // posted, so sync code that reacts to the event finds the new token.
                    CacheManager.getInstance().cacheToken(loginInfo.getToken());
                    CacheManager.getInstance().cacheIsLogin(true);
                    EventBus.getDefault().post(new cn.rongcloud.rce.lib.model.Event.SyncStartEvent());
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                }

                @Override
                public void onFail(RceErrorCode errCode, LoginInfo loginInfo) {
                    // A failed refresh only logs and reports the code; cached credentials and
                    // reLoginType stay as they are.
                    RceLog.e(TAG, "internalRefreshLogin : " + errCode);
                    if (callback != null) {
                        callback.onFail(errCode);
                    }
                }
            });
        } else {
            // With no cached user id, the dispatcher is asked for a TYPE_NOT_LOGIN re-login and
            // the callback fails with UNKNOWN.
            RceLog.w(TAG, "can not get myStaff from db, db upgrade maybe. need relogin");
            taskDispatcher.reLogin(ReLoginType.TYPE_NOT_LOGIN);
            if (callback != null) {
                callback.onFail(RceErrorCode.UNKNOWN);
            }
        }
    }

    /**
     * Builds a JSON-style body: username, an agent map with platform and device id, the status
     * name, and a device_info map. It runs the request on the io scheduler, unwraps the response
     * to LoginInfo with RceHttpFunction, and delivers the result on the main thread.
     */
    private void internalRefreshLogin(String username, String deviceId, LoginStatus.LOGIN_STATUS status, LoginCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        Map<String, Object> agent = new HashMap<>();
        agent.put("platform", "Android");
        agent.put("device_id", deviceId);
        params.put("agent", agent);
        // The enum constant's name is sent as is, for example online becomes "online".
        params.put("status", status.name());
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("app_version", DeviceInfoUtils.getVersionName(context));
        deviceInfo.put("app_version_code", DeviceInfoUtils.getVersionCode(context));
        // Only the China locale maps to "zh-CN"; every other current language is reported as
        // "en-US".
        deviceInfo.put("app_language", LangUtils.getCurrentLanguage(context).value().equals(LangUtils.RCLocale.LOCALE_CHINA.value()) ? "zh-CN" : "en-US");
        deviceInfo.put("os_version", DeviceInfoUtils.getBuildVersion());
        deviceInfo.put("device_name", DeviceInfoUtils.getPhoneBrand());
        deviceInfo.put("device_model", DeviceInfoUtils.getPhoneModel());
        deviceInfo.put("network", DeviceInfoUtils.getCurrentNetType(context));
        deviceInfo.put("timezone", DeviceInfoUtils.getCurrentTimeZone());
        deviceInfo.put("operator", DeviceInfoUtils.getProvidersName(context));
        // The "imei" key holds DeviceUtils' unique device id, the same value used as the agent
        // device id by loginWithCache.
        deviceInfo.put("imei", DeviceUtils.getUniqueDeviceId());
        deviceInfo.put("package_name", context.getPackageName());
        params.put("device_info", deviceInfo);

        authService.loginRefresh(params)
                .subscribeOn(Schedulers.io())
                .map(new RceHttpFunction<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginInfo -> {
                    if (callback != null) {
                        callback.onSuccess(loginInfo);
                    }
                }, new RceErrorConsumer() {
                    @Override
                    public void accept(RceErrorCode code, Throwable e) {
                        if (callback != null) {
                            callback.onFail(code, null);
                        }
                    }
                });
    }

    /**
     * Same body as internalRefreshLogin, plus the RSA-encrypted password and the caller's extra
     * string. It goes through the dispatcher's HttpClientHelper, whose ResultCallback may pass a
     * LoginInfo even on failure.
     */
    private void internalLogin(String username, String password, String extra, LoginStatus.LOGIN_STATUS status, String deviceId, final LoginCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", RSAUtils.encrypt(password));
        params.put("extra", extra);
        Map<String, Object> agent = new HashMap<>();
        agent.put("platform", "Android");
        agent.put("device_id", deviceId);
        params.put("agent", agent);
        params.put("status", status.name());
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("app_version", DeviceInfoUtils.getVersionName(context));
        deviceInfo.put("app_version_code", DeviceInfoUtils.getVersionCode(context));
        deviceInfo.put("app_language", LangUtils.getCurrentLanguage(context).value().equals(LangUtils.RCLocale.LOCALE_CHINA.value()) ? "zh-CN" : "en-US");
        deviceInfo.put("os_version", DeviceInfoUtils.getBuildVersion());
        deviceInfo.put("device_name", DeviceInfoUtils.getPhoneBrand());
        deviceInfo.put("device_model", DeviceInfoUtils.getPhoneModel());
        deviceInfo.put("network", DeviceInfoUtils.getCurrentNetType(context));
        deviceInfo.put("timezone", DeviceInfoUtils.getCurrentTimeZone());
        deviceInfo.put("operator", DeviceInfoUtils.getProvidersName(context));
        deviceInfo.put("imei", DeviceUtils.getUniqueDeviceId());
        deviceInfo.put("package_name", context.getPackageName());
        params.put("device_info", deviceInfo);
        // The security login path is chosen whenever a public key is configured; otherwise the
        // plain login path is used.
        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_LOGIN : USER_SECURITY_LOGIN, params, new HttpClientHelper.ResultCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                if (callback != null) {
                    callback.onSuccess(loginInfo);
                }
            }

            @Override
            public void onFail(RceErrorCode errCode, LoginInfo loginInfo) {
                if (callback != null) {
                    callback.onFail(errCode, loginInfo);
                }
            }
        });
    }

    /**
     * Applies a login result that was already obtained, given as JSON, with no network call. The
     * parsed LoginInfo must contain staff info, or the getStaffInfo result is null and setUserType
     * throws.
     */
    public void loginWithInfo(String account, String password, String loginInfoJson) {
        LoginInfo loginInfo = JSON.parseObject(loginInfoJson, LoginInfo.class);
        StaffInfo staffInfo = loginInfo.getStaffInfo();
        // The top-level user type is copied onto the staff record so both the DB row and the
        // cached staff carry it.
        staffInfo.setUserType(loginInfo.getUserType());
        // The per-user DB must be opened for this staff id before saveStaffInfoToDb writes to it.
        taskDispatcher.initDB(staffInfo.getId());
        UserTask.getInstance().saveStaffInfoToDb(staffInfo);
        CacheTask.getInstance().cacheCurrentStaffInfo(staffInfo);
        CacheTask.getInstance().cacheCode(staffInfo.getCode());
        CacheTask.getInstance().cacheRefreshTime();
        CacheTask.getInstance().cacheAppKey(FeatureConfigManager.getInstance().getRongIMInfo().getAppKey());
        String myDeviceId = DeviceUtils.getUniqueDeviceId();
        // Caches the same DeviceUtils device id that later refresh logins send, together with the
        // account, token and security flags.
        CacheTask.getInstance().cacheLoginInfo(staffInfo.getId(), account, loginInfo.getToken(), myDeviceId, loginInfo.getPwdSecurity(), loginInfo.getMobileAccess());
        CacheTask.getInstance().cache3rdAuthInfo(loginInfo.getOtherPartyAuthInfo());
        // Only the RSA-encrypted password is kept, never the plain text.
        CacheTask.getInstance().cacheAuthWord(RSAUtils.encrypt(password));
        // Replaces any previous statuses and broadcasts them, as loginWithCache does on success.
        loginStatuses = loginInfo.getLoginStatus();
        EventBus.getDefault().post(new cn.rongcloud.rce.lib.model.Event.LoginStatusEvent(loginStatuses));
        // CacheManager is a separate store from CacheTask; it gets the id, name, portrait, token,
        // logged-in flag and phone.
        CacheManager.getInstance().cacheUserId(staffInfo.getId());
        CacheManager.getInstance().cacheUserName(staffInfo.getName());
        CacheManager.getInstance().cacheUserPortrait(staffInfo.getPortraitUrl());
        CacheManager.getInstance().cacheToken(loginInfo.getToken());
        CacheManager.getInstance().cacheIsLogin(true);
        CacheManager.getInstance().cachePhone(staffInfo.getMobile());
    }

    /**
     * Sends the encrypted password to the plain or security endpoint. On success the callback gets
     * null rather than the server's Boolean, so callers tell the outcome by which method is
     * called.
     */
    public void verifyPwd(String password, Callback<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("password", RSAUtils.encrypt(password));
        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_VERIFY_PASSWORD : USER_SECURITY_VERIFY_PASSWORD, params, new HttpClientHelper.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(RceErrorCode errCode) {
                if (callback != null) {
                    callback.onFail(errCode);
                }
            }
        });
    }

    /**
     * Returns without calling back if the dispatcher was never set. Otherwise the server call runs
     * on the io scheduler and non-success codes become errors.
     */
    public void logout(final BooleanResultCallback callback) {
        RceLog.i(TAG, "logout");
        if (taskDispatcher == null) return;
        authService.logout()
                .subscribeOn(Schedulers.io())
                .map(rongCloudBaseInfo -> {
                    // A response code other than SUCCESS is turned into an exception so it goes to
                    // the error branch below.
                    if (rongCloudBaseInfo.getCode() != RceErrorCode.SUCCESS.getValue()) {
                        throw new Exception("fail");
                    }
                    return "success";
                })
                .subscribe(s -> {
                    XLog.i("RCE logout success");
                    CacheTask.getInstance().clearAllCache();
                    if (callback != null) {
                        callback.onTrueOnUiThread();
                    }
                }, throwable -> {
                    XLog.e("RCE logout fail", throwable);
                    CacheTask.getInstance().clearAllCache();
                    if (callback != null) {
                        callback.onTrueOnUiThread();
                    }
                });
    }

    /**
     * Removes every observer at once; later state changes reach none until new ones are added.
     */
    public void clearLoginStateObserver() {
        loginStateObservers.clear();
    }

    public void addLoginStateObserver(LoginStateObserver loginStateObserver) {
        loginStateObservers.add(loginStateObserver);
    }

    public void removeLoginStateObserver(LoginStateObserver loginStateObserver) {
        // Removes only the first matching entry, so an observer added twice stays registered once.
        loginStateObservers.remove(loginStateObserver);
    }

    /**
     * Asks for a password-reset code for this email; the callback gets the code field of the
     * response.
     */
    public void requestCode(String email, SimpleResultCallback<String> callback) {
        String url = String.format(USER_REQUEST_CODE, email);
        taskDispatcher.getHttpClientHelper().post(url, new HttpClientHelper.Callback<VerifyCodeInfo>() {
            @Override
            public void onSuccess(VerifyCodeInfo result) {
                if (callback != null) {
                    callback.onSuccess(result.getCode());
                }
            }

            @Override
            public void onFail(RceErrorCode errCode) {
                if (callback != null) {
                    callback.onFail(errCode);
                }
            }
        });
    }

    /**
     * Checks a reset code by putting both values into the path. On success the callback gets the
     * code field of VerificationCodeInfo.
     */
    public void verifyCode(String email, String code, SimpleResultCallback<String> callback) {
        String url = String.format(USER_VERIFY_CODE, email, code);
        taskDispatcher.getHttpClientHelper().post(url, new HttpClientHelper.Callback<VerificationCodeInfo>() {
            @Override
            public void onSuccess(VerificationCodeInfo result) {
                if (callback != null) {
                    callback.onSuccess(result.getCode());
                }
            }

            @Override
            public void onFail(RceErrorCode errCode) {
                if (callback != null) {
                    callback.onFail(errCode);
                }
            }
        });
    }

    /**
     * The email is sent as user_name and verifyCode as verify_token, and the new password is
     * RSA-encrypted. The security path is used when a public key exists.
     */
    public void resetPassword(String email, String password, String verifyCode, BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("verify_token", verifyCode);
        params.put("new_password", RSAUtils.encrypt(password));
        params.put("user_name", email);

        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_RESET_PWD : USER_SECURITY_RESET_PWD, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errCode) {
                if (callback != null) {
                    callback.onFail(errCode);
                }
            }
        });
    }

    /**
     * Both passwords are RSA-encrypted. Success reports true and ignores the response body.
     */
    public void changePassword(String newPassword, String oldPassword, BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("new_password", RSAUtils.encrypt(newPassword));
        params.put("old_password", RSAUtils.encrypt(oldPassword));
        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_CHANGE_PWD : USER_SECURITY_CHANGE_PWD, params, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo obj) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errCode) {
                if (callback != null) {
                    callback.onFail(errCode);
                }
            }
        });
    }

    /**
     * Same flow as requestCode but for the registration code path.
     */
    public void registerRequestCode(String email, SimpleResultCallback<String> callback) {
        String url = String.format(USER_REGISTER_GET_VERIFY_CODE, email);
        taskDispatcher.getHttpClientHelper().post(url, new HttpClientHelper.Callback<VerifyCodeInfo>() {
            @Override
            public void onSuccess(VerifyCodeInfo result) {
                if (callback != null) {
                    callback.onSuccess(result.getCode());
                }
            }

            @Override
            public void onFail(RceErrorCode errCode) {
                if (callback != null) {
                    callback.onFail(errCode);
                }
            }
        });
    }

    /**
     * The email argument is sent under "tel" and areaCode under "zip". The callback is called
     * without a null check, so it must be non-null.
     */
    public void visitorRegister(String name, String areaCode, String email, String code, String password, SimpleResultCallback<RegisterInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("zip", areaCode);
        params.put("tel", email);
        params.put("verify_token", code);
        params.put("password", RSAUtils.encrypt(password));
        taskDispatcher.getHttpClientHelper().post(TextUtils.isEmpty(FeatureConfigManager.getInstance().getPublicKey()) ? USER_REGISTER : USER_SECURITY_REGISTER, params, new HttpClientHelper.Callback<RegisterInfo>() {
            @Override
            public void onSuccess(RegisterInfo result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(RceErrorCode errCode) {
                callback.onFail(errCode);
            }
        });
    }

    /**
     * A GET to the version path; the callback is called directly, so it must be non-null.
     */
    public void getServerInfo(SimpleResultCallback<ServerInfo> callback) {
        taskDispatcher.getHttpClientHelper().get(SERVER_INFO, new HttpClientHelper.Callback<ServerInfo>() {
            @Override
            public void onSuccess(ServerInfo result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(RceErrorCode errCode) {
                callback.onFail(errCode);
            }
        });
    }

    /**
     * Returns the field itself, not a copy, so updateLoginStatuses changes appear in the caller's
     * list, which can be null.
     */
    public List<LoginInfo.LoginStatusEntity> getLoginStatuses() {
        return loginStatuses;
    }

    /**
     * Merges a presence notification into loginStatuses by title. The first entry with an equal
     * title gets the new value and update time but keeps its type and target id. With no match the
     * new entry is appended.
     */
    void updateLoginStatuses(PresenceNotificationMessage message) {
        LoginInfo.LoginStatusEntity newStatus = new LoginInfo.LoginStatusEntity(message.getType(), message.getTargetId(), message.getTitle(), message.getValue(), message.getUpdateDt());
        if (loginStatuses != null) {
            boolean findSame = false;
            for (LoginInfo.LoginStatusEntity entity : loginStatuses) {
                // Example: the list holds titles "pc" and "web", and a message titled "web"
                // arrives. The "web" entry is updated in place, the loop stops, and the list still
                // has two entries.
                if (entity.getTitle().equals(newStatus.getTitle())) {
                    findSame = true;
                    entity.setValue(newStatus.getValue());
                    entity.setUpdateDt(newStatus.getUpdateDt());
                    break;
                }
            }
            if (!findSame) {
                loginStatuses.add(newStatus);
            }
        } else {
            // When no login has stored statuses yet, the first notification starts a new list
            // holding just that entry.
            loginStatuses = new ArrayList<>();
            loginStatuses.add(newStatus);
        }
    }
}
