/*
 * Singleton entry point that wires the app to the meeting SDK (HWMSdk) and to the app's backend
 * through MeetingApiModel. init(Context) must run first: it stores the Application, creates the
 * backend model, configures and starts the SDK, then writes the server address and port into the
 * SDK login cache. View methods either show a DialogFragment on a FragmentActivity or start an
 * Activity with FLAG_ACTIVITY_NEW_TASK. Action methods fetch backend data where needed (a
 * signature for app-id login, a SIP number for calls), call the SDK, and pass results to an
 * optional callback, toasts or logs. Login state is kept in isLogin and posted on RxBus whenever
 * it is set.
 */
package com.valnovik.hwmeeting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.cloudlink.db.DBConfig;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.OpenSDKConfig;
import com.huawei.cloudlink.openapi.api.param.CallParam;
import com.huawei.cloudlink.openapi.api.param.ConfType;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.cloudlink.openapi.api.param.LoginParam;
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.eventbus.LogoutResult;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmbiz.login.api.SsoAuthParam;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmchat.view.activity.ConfMsgActivity;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmconf.presentation.view.activity.ConfSettingActivity;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.activity.NetworkDetectionActivity;
import com.huawei.hwmconf.presentation.view.activity.ParticipantActivity;
import com.huawei.hwmconf.presentation.view.activity.VoteActivity;
import com.huawei.hwmconf.sdk.dependency.UiConfigChangeHandler;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.JoinConfPermissionType;
import com.huawei.hwmconf.sdk.model.conf.entity.MeetingIdType;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrIdType;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrInfoModel;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.AuthServerType;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.http.business.bean.meeting.MeetingDetailBean;
import com.valnovik.http.business.bean.meeting.MeetingQuickRequestBean;
import com.valnovik.http.business.bean.meeting.MeetingSignatureBean;
import com.valnovik.http.business.bean.meeting.UserSipBean;
import com.valnovik.http.business.model.MeetingApiModel;
import com.valnovik.hwmeeting.demo.model.ApiPageModel;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.utils.PreferencesUtil;
import com.valnovik.hwmeeting.demo.view.FragmentContainerActivity;
import com.valnovik.hwmeeting.demo.view.sdk.AppIdLoginFragment;
import com.valnovik.hwmeeting.demo.view.sdk.BookCycleMeetingFragment;
import com.valnovik.hwmeeting.demo.view.sdk.BookMeetingFragment;
import com.valnovik.hwmeeting.demo.view.sdk.CallFragment;
import com.valnovik.hwmeeting.demo.view.sdk.CreateMeetingFragment;
import com.valnovik.hwmeeting.demo.view.sdk.IncomingNotificationFragment;
import com.valnovik.hwmeeting.demo.view.sdk.JoinMeetingFragment;
import com.valnovik.hwmeeting.demo.view.sdk.ListMeetingFragment;
import com.valnovik.hwmeeting.demo.view.sdk.ListVmrIdFragment;
import com.valnovik.hwmeeting.demo.view.sdk.NormalLoginFragment;
import com.valnovik.hwmeeting.event.MeetingEvent;
import com.valnovik.hwmeeting.popup.MeetingSharePopwindow;
import com.valnovik.hwmeeting.ui.BookChoiceMeetingActivity;
import com.valnovik.hwmeeting.ui.CreateMeetingActivity;
import com.valnovik.hwmeeting.ui.JoinMeetingActivity;
import com.valnovik.hwmeeting.util.MeetingDataHandlerUtils;
import com.valnovik.hwmeeting.util.MeetingErrorToastUtils;
import com.valnovik.mmkv.MMKVUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.external.ExternalAdaptManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingManager {
    private static final String TAG = "MeetingManager";

    /**
     * 登录地址key
     */
    private static final String KEY_SERVER_ADDR = "serverAddress";
    /**
     * 登录端口号key
     */
    private static final String LOGIN_CONSTANT_SERVER_PORT = "serverPort";

    /**
     * Set only in init; preference reads, changeInComingNotice and SDK setup all dereference it,
     * so they need init to have run.
     */
    private Application mApp;

    /**
     * Backend client created in init; loginByAppId, the account-based startCall and
     * quickPushNotify subscribe to it and would hit null before init.
     */
    private MeetingApiModel meetingApiModel;
    /**
     * Changed only through setLogin. In this class that happens in the app-id login callbacks and
     * in logout; loginByAccount and loginBySSO do not touch it.
     */
    private boolean isLogin = false;

    /**
     * Private so the only instance is the one built by Holder.
     */
    private MeetingManager() {
    }

    /**
     * 是否登录
     */
    public void setLogin(boolean login) {
        isLogin = login;
        // Posts on every call, even when the value has not changed, so subscribers may see
        // repeated true or false events.
        sendLoginStatusNotice(login);
    }

    /**
     * 是否登录
     */
    public boolean getLogin() {
        return isLogin;
    }

    /**
     * The JVM initialises this nested class on the first getInstance call, so the instance is
     * created lazily and exactly once without explicit locking.
     */
    private static class Holder {
        private static final MeetingManager INSTANCE = new MeetingManager();
    }

    public static MeetingManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 初始会议组件
     */
    public void init(Context context) {
        // Stores the application context rather than the passed one, so an Activity passed here is
        // not kept alive by the singleton.
        mApp = (Application) context.getApplicationContext();
        meetingApiModel = new MeetingApiModel();
        DemoUtil.setApplication(mApp);
        // Reads the preference "app_id_key" and falls back to the literal default when no app id
        // has been saved.
        String appId = getAppId();
        initMeeting(appId);
        // Runs after SDK init; it only touches AutoSize configuration, so its order relative to
        // the SDK setup is not required by anything shown.
        initAutoSizeConfig();
    }

    private void initAutoSizeConfig() {
        // Excludes the SDK's meeting, settings, network-check, chat, participant and vote screens
        // from AutoSize scaling, so the app's density adaptation is not applied to those
        // activities.
        ExternalAdaptManager externalAdaptManager = AutoSizeConfig.getInstance().getExternalAdaptManager();
        externalAdaptManager.addCancelAdaptOfActivity(InMeetingActivity.class);
        externalAdaptManager.addCancelAdaptOfActivity(ConfSettingActivity.class);
        externalAdaptManager.addCancelAdaptOfActivity(NetworkDetectionActivity.class);
        externalAdaptManager.addCancelAdaptOfActivity(ConfMsgActivity.class);
        externalAdaptManager.addCancelAdaptOfActivity(ParticipantActivity.class);
        externalAdaptManager.addCancelAdaptOfActivity(VoteActivity.class);
    }

    private void initMeeting(String appId) {
        // Chat, screen sharing and chair transfer on leave are enabled and the feedback entry is
        // disabled, before any custom settings are layered on.
        OpenSDKConfig config = new OpenSDKConfig(mApp)
                .setAppId(appId)
                .setNeedConfChat(true)
                .setNeedScreenShare(true)
                .setSupportTransferChairOnLeave(true)
                .setNeedFeedback(false);
        config.setUiConfigChangeHandler(new UiConfigChangeHandler() {
            @Override
            public void onShareScreenOrientationChanged(Configuration configuration) {
            }

            @Override
            public void onThemeChanged(Configuration configuration) {
            }
        });

        // One ApiPageModel instance is registered under all four keys, so any state it holds is
        // shared by those four hooks.
        ApiPageModel model = new ApiPageModel();
        DemoUtil.setCustom("ShareHandle", model);
        DemoUtil.setCustom("AddAttendees", model);
        DemoUtil.setCustom("ConfMenuHandle", model);
        DemoUtil.setCustom("NotificationStrategy", model);

        // MeetingCustomConfig modifies config before it is passed to HWMSdk.init; settings added
        // after init would not be part of the object handed to the SDK here.
        MeetingCustomConfig meetingCustomConfig = new MeetingCustomConfig(mApp);
        meetingCustomConfig.initCustomConfig(config);
        HWMSdk.init(mApp, config);
        // Must follow HWMSdk.init because it calls HWMSdk.getSdkConfig().
        updateLoginSetting();
    }

    private String getServerAddress() {
        // On the first call nothing is stored, so the DBConfig default is read and persisted;
        // later calls return the stored value even if the default differs. Only null triggers the
        // default, so a stored empty string is returned as is.
        String serverAddress = PreferencesUtil.getStringPreference(mApp, "server_address_key", null);
        if (null == serverAddress) {
            serverAddress = DBConfig.Default.getInstance().getServerAddress();
            PreferencesUtil.setStringPreferences(mApp, "server_address_key", serverAddress);
        }
        return serverAddress;
    }

    private String getServerPort() {
        DBConfig dbConfig = DBConfig.Default.getInstance();
        // Unlike the address, the port default is not written back, so the DBConfig default is
        // used each time until some other code saves "server_port_key".
        return PreferencesUtil.getStringPreference(mApp, "server_port_key", dbConfig.getServerPort());
    }

    private String getAppId() {
        return PreferencesUtil.getStringPreference(mApp, "app_id_key", "YOUR_APP_ID");
    }

    private void updateLoginSetting() {
        // When the "site_type_strategy" custom hook is enabled, server address and port are left
        // as the SDK already has them and the login cache is not updated.
        if (DemoUtil.needCustom("site_type_strategy")) {
            return;
        }
        // The SDK config gets the same address and port that are written to the login cache below,
        // so both places agree.
        HWMSdk.getSdkConfig().setServerAddress(getServerAddress());
        HWMSdk.getSdkConfig().setServerPort(getServerPort());
        try {
            // Resulting shape:
            // [{"key":"serverAddress","value":addr},{"key":"serverPort","value":port}], one object
            // per setting.
            JSONArray array = new JSONArray();
            JSONObject serverAddressObject = new JSONObject();
            serverAddressObject.put("key", KEY_SERVER_ADDR);
            serverAddressObject.put("value", getServerAddress());
            array.put(serverAddressObject);

            JSONObject serverPortObject = new JSONObject();
            serverPortObject.put("key", LOGIN_CONSTANT_SERVER_PORT);
            serverPortObject.put("value", getServerPort());
            array.put(serverPortObject);
            // The emitted LoginSetting is ignored; only an error has an effect, and that is a log
            // line, so a failed cache update does not stop startup.
            LoginSettingCache.getInstance(mApp).updateLoginSetting(array)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((LoginSetting loginSetting) -> {
                    }, throwable -> {
                        HCLog.e(TAG, throwable.toString());
                    });
        } catch (JSONException e) {
            // JSONObject.put throws JSONException, so a failure here skips the cache update and
            // only logs it; the SDK config lines above have already run.
            HCLog.i(TAG, "updateLoginSetting Exception " + e.toString());
        }
    }

    public void showDialogFragment(FragmentActivity activity, DialogFragment fragment) {
        // Guards against showing an instance that is already attached. The view methods below
        // always pass a new fragment, so for them the check always passes; the fragment is shown
        // without a tag.
        if (!fragment.isAdded()) {
            fragment.show(activity.getSupportFragmentManager(), null);
        }
    }

    //-----------视图------------------

    /**
     * 账号登录界面
     */
    public void loginByAccountView(FragmentActivity activity) {
        NormalLoginFragment fragment = new NormalLoginFragment();
        showDialogFragment(activity, fragment);
    }

    /**
     * AppId登录界面
     */
    public void loginByAppIdView(FragmentActivity activity) {
        AppIdLoginFragment fragment = new AppIdLoginFragment();
        showDialogFragment(activity, fragment);
    }

    /**
     * Sso登录界面
     */
    public void loginBySsoView(Context context) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity, for
        // example the Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //会议==================================
    /**
     * 预约会议
     */
    public void bookMeetingView(FragmentActivity fragmentActivity) {
        BookMeetingFragment fragment = new BookMeetingFragment();
        showDialogFragment(fragmentActivity, fragment);
    }

    /**
     * 预约会议
     */
    public void goBookMeetingView(Context context) {
        Intent intent = new Intent(context, BookChoiceMeetingActivity.class);
        // setFlags replaces all flags, but the Intent is new, so the effect equals addFlags here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 周期预约会议
     */
    public void bookCycleMeetingView(FragmentActivity fragmentActivity) {
        BookCycleMeetingFragment fragment = new BookCycleMeetingFragment();
        showDialogFragment(fragmentActivity, fragment);
    }

    /**
     * 创建会议
     */
    public void createMeetingView(FragmentActivity fragmentActivity) {
        CreateMeetingFragment fragment = new CreateMeetingFragment();
        showDialogFragment(fragmentActivity, fragment);
    }

    /**
     * 跳转创建会议
     */
    public void goCreateMeetingView(Context context) {
        Intent intent = new Intent(context, CreateMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 加入会议
     */
    public void joinMeetingView(FragmentActivity fragmentActivity) {
        JoinMeetingFragment fragment = new JoinMeetingFragment();
        showDialogFragment(fragmentActivity, fragment);
    }

    /**
     * 跳转加入会议
     */
    public void goJoinMeetingView(Context context) {
        Intent intent = new Intent(context, JoinMeetingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //会议
    /**
     * 呼叫
     */
    public void callView(FragmentActivity activity) {
        CallFragment fragment = new CallFragment();
        showDialogFragment(activity, fragment);
    }

    /**
     * 会议列表
     */
    public void meetingListView(FragmentActivity fragmentActivity) {
        ListMeetingFragment fragment = new ListMeetingFragment();
        showDialogFragment(fragmentActivity, fragment);
    }

    /**
     * 个人ID列表
     */
    public void cloudMeetingListView(FragmentActivity fragmentActivity) {
        ListVmrIdFragment fragment = new ListVmrIdFragment();
        showDialogFragment(fragmentActivity, fragment);
    }

    /**
     * 自定义来电弹框
     */
    public void incomingNotificationView(FragmentActivity fragmentActivity) {
        IncomingNotificationFragment fragment = new IncomingNotificationFragment();
        showDialogFragment(fragmentActivity, fragment);
    }

    //----------方法-----------

    /**
     * 账号登录
     */
    public void loginByAccount(Application application, String account, String password) {
        // Null or empty account or password stops before anything is stored or sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            DemoUtil.showToast("账号和密码不能为空");
            return;
        }
        // The account name is saved before the SDK replies, so it stays saved even when the login
        // fails.
        PreferencesUtil.setStringPreferences(application, "login_name_key", account);
        LoginParam param = new LoginParam().setAccount(account).setPassword(password);
        HWMSdk.getOpenApi(application).login(param, new HwmCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // A null result on success is reported as already logged in rather than as an
                // error.
                if (result != null) {
                    DemoUtil.showToast("登录成功" + result.getUserUuid()
                            + "; account:" + result.getAccount() + "; thirdAccount:" + result.getThirdAccount());
                } else {
                    DemoUtil.showToast("已登录");
                }
            }

            @Override
            public void onFailed(int code, String description) {
                HCLog.i(TAG, "login onFailed" + code + " " + description);
                // The toast is posted through HwmContext.runOnMainThread, so it is shown on the
                // main thread regardless of the thread that delivers onFailed.
                HwmContext.getInstance().runOnMainThread(() -> DemoUtil.showToast("登录错误：" + description));
            }
        });
    }

    /**
     * 会议组件AppId授权登录
     */
    public void loginByAppId(Application application, String appidUserName, String appidUserId, String nonce, String userEmail) {
        loginByAppId(application, appidUserName, appidUserId, nonce, userEmail, null);
    }

    public void loginByAppId(Application application, String appidUserName, String appidUserId, String nonce, String userEmail, HwmCallback<LoginResult> callback) {
        // Two steps: the backend first supplies a signed login payload, then the SDK login runs
        // with it. The appidUserId and nonce arguments are not read; identity fields other than
        // name and email come from the response.
        meetingApiModel.getMeetingSignature()
                .subscribe((MeetingSignatureBean bean) -> {
                    // A missing response or blank signature ends silently: the callback is not
                    // invoked and isLogin is unchanged.
                    if (bean == null || TextUtils.isEmpty(bean.signature)) {
                        return;
                    }

                    AppIdAuthParam appIdAuthParam = new AppIdAuthParam();
                    appIdAuthParam.setUserName(appidUserName);
                    // userId, signature, expireTime and nonce all come from the same
                    // MeetingSignatureBean, so they are sent together as one set.
                    appIdAuthParam.setThirdUserId(bean.userId);
                    appIdAuthParam.setUserEmail(userEmail);
                    appIdAuthParam.setSignature(bean.signature);
                    appIdAuthParam.setExpireTime(bean.expireTime);
                    appIdAuthParam.setNonce(bean.nonce);
                    HWMSdk.getOpenApi(application).loginByAppId(appIdAuthParam, new HwmCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult result) {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                            setLogin(true);
                            // After a successful login, incoming-call ring and vibration are
                            // switched on through the SDK.
                            changeInComingNotice();
                        }

                        @Override
                        public void onFailed(int code, String description) {
                            if (callback != null) {
                                // The caller is told of the failure before any retry starts, so
                                // with code 430200002 it may later also receive the retry's
                                // onSuccess or onFailed.
                                callback.onFailed(code, description);
                            }
                            // 该错误码时先退出登录再重新登录
                            if (code == 430200002) {
                                // Only this exact code takes the logout-then-login path, reusing
                                // the same appIdAuthParam, and with it the same signature and
                                // expiry. Every other code marks the user as logged out.
                                logoutAndAgainLogin(application, appIdAuthParam, callback);
                            } else {
                                setLogin(false);
                            }
                        }
                    });
                }, e -> {
                    // Signature request errors are logged and passed to the caller's callback.
                    Log.d(TAG, "Meeting-登录失败：" + e.getMessage());
                    if (callback != null) {
                        // Backend errors are reported with code -1 and the exception message, then
                        // isLogin is set to false.
                        callback.onFailed(-1, e.getMessage());
                    }
                    setLogin(false);
                });
    }

    /**
     * 退出登录，再次登录
     */
    final void logoutAndAgainLogin(Application application, AppIdAuthParam appIdAuthParam, HwmCallback<LoginResult> callback) {
        // The second login starts only from logout's onSuccess. If logout fails, or succeeds with
        // a null result (logout then skips this callback), nothing further happens: the caller is
        // not called again and isLogin stays as it was.
        logout(application, new HwmCallback<LogoutResult>() {
            @Override
            public void onSuccess(LogoutResult result) {
                HWMSdk.getOpenApi(application).loginByAppId(appIdAuthParam, new HwmCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        // Success here mirrors the first attempt: the callback runs, isLogin
                        // becomes true, and the incoming-call settings are applied.
                        setLogin(true);
                        changeInComingNotice();
                    }

                    @Override
                    public void onFailed(int code, String description) {
                        if (callback != null) {
                            callback.onFailed(code, description);
                        }
                        setLogin(false);
                    }
                });
            }

            @Override
            public void onFailed(int code, String description) {
            }
        });
    }

    /**
     * Sso登录
     *
     * @param domain ssosp 的 domain内容, 不能为空
     * @param code sso 认证码, 不能为空
     */
    public void loginBySSO(Application application, String domain, String code) {
        // Both values are required, so null or empty input shows a toast and no SDK call is made.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(code)) {
            DemoUtil.showToast("参数不能为空");
            return;
        }

        SsoAuthParam ssoAuthParam = new SsoAuthParam();
        ssoAuthParam.setDomain(domain);
        ssoAuthParam.setCode(code);
        // The SSO exchange is sent as OAuth2; success and failure are shown only as toasts, and
        // isLogin is not changed by this path.
        ssoAuthParam.setAuthServerType(AuthServerType.AUTH_SERVER_TYPE_OAUTH2);
        HWMSdk.getOpenApi(application).loginBySSO(ssoAuthParam, new HwmCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                if (result != null) {
                    DemoUtil.showToast("登录成功" + result.getUserUuid()
                            + "; account:" + result.getAccount() + "; thirdAccount:" + result.getThirdAccount());
                } else {
                    DemoUtil.showToast("已登录");
                }
            }

            @Override
            public void onFailed(int code, String description) {
                // Both the log line and the toast run on the main thread.
                HwmContext.getInstance().runOnMainThread(() -> {
                    HCLog.i(TAG, "loginBySSO onFailed" + code + " " + description);
                    DemoUtil.showToast("登录错误：" + description);
                });
            }
        });
    }

    /**
     * 退出登录
     */
    public void logout(Application application) {
        // Delegates with a null callback, so only the log and isLogin update happen.
        logout(application, null);
    }

    /**
     * 退出登录
     */
    public void logout(Application application, HwmCallback<LogoutResult> callback) {
        HWMSdk.getOpenApi(application).logout(new HwmCallback<LogoutResult>() {
            @Override
            public void onSuccess(LogoutResult result) {
                // A null result returns early, so neither the callback nor setLogin(false) runs in
                // that case.
                if (result == null) {
                    Log.d(TAG, "Meeting-退出登录:result null");
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
                setLogin(false);
            }

            @Override
            public void onFailed(int i, String s) {
                // On failure isLogin is left unchanged; only the callback and a log line see it.
                if (callback != null) {
                    callback.onFailed(i, s);
                }
                Log.d(TAG, "Meeting-退出登录失败:" + i + s);
            }
        });
    }

    /**
     * 呼叫
     *
     * @param isVideo 视频呼叫
     * @param account 呼叫的主体
     */
    public void startCall(Application application, boolean isVideo, String account, String appName) {
        // Uses the default callback of the CallParam overload, which logs and toasts failures.
        startCall(application, isVideo, account, appName, null);
    }

    /**
     * 呼叫
     *
     * @param isVideo  视频呼叫
     * @param account  呼叫的主体
     * @param callBack 呼叫回调
     */
    public void startCall(Application application, boolean isVideo, String account, String appName, HwmCancelableCallBack<Void> callBack) {
        // Gate on the "hwmeeting" authorization flag: when it is false, a dialog shows the stored
        // tip text and no backend or SDK call is made.
        if (!getAuthorizationState("hwmeeting")) {
            MeetingDialogManager.showActionDialog(ActivityUtils.getTopActivity(), application.getString(R.string.confirm), new String[]{getAuthorizationTips("hwmeeting")}, null);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The account string is split on commas and sent as an array, e.g. "u1" becomes ["u1"].
        params.put("account", TextUtils.split(account, ","));
        meetingApiModel.getUserSip(params)
                .subscribe((List<UserSipBean> list) -> {
                    String who = "";
                    String nickName = "";
                    // The first entry whose account equals the full account string wins. Example:
                    // account "u1" with entries {account "u1", sip "s1", name "A"} gives who "s1"
                    // and nickName "A".
                    for (UserSipBean userSipBean : list) {
                        if (TextUtils.equals(userSipBean.account, account)) {
                            who = userSipBean.sip;
                            nickName = userSipBean.name;
                            break;
                        }
                    }
                    CallParam callParam = new CallParam().setVideo(isVideo);
                    if (!TextUtils.isEmpty(who)) {
                        callParam.setNumber(who);
                        // The nickname is set only when non-empty, so a blank name leaves the
                        // SDK's own display.
                        if(!TextUtils.isEmpty(nickName)) {
                            callParam.setNickName(nickName);
                        }
                        // Stores the SIP number as the key and the account as the value in MMKV
                        // before the call starts.
                        MMKVUtils.encode(who, account);
                        startCall(application, callParam, callBack);
                    } else {
                        // No matching entry, or one with an empty SIP, ends with a toast and no
                        // call. A getUserSip error is only logged, with no toast and no callback.
                        ToastUtils.showLong("对方暂未开启通话功能～");
                    }
                }, e -> Log.d(TAG, "getUserSip: " + e.getMessage()));
    }

    public void startCall(Application application, CallParam param, HwmCancelableCallBack<Void> callBack) {
        // The whole CallParam is logged as JSON via fastjson before the call.
        Log.d(TAG, "startCall ：" + JSON.toJSONString(param));
        // A caller-supplied callback replaces the default one entirely, so the default failure
        // toast is shown only when callBack is null.
        if (callBack != null) {
            HWMSdk.getOpenApi(application).startCall(param, callBack);
        } else {
            HWMSdk.getOpenApi(application).startCall(param, new HwmCancelableCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.i(TAG, "call success");
                }

                @Override
                public void onFailed(int code, String description) {
                    HCLog.i(TAG, "startCall onFailed" + code + " " + description);
                    DemoUtil.showToast("呼叫失败：" + code + ", desc: " + description);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    //会议

    /**
     * 创建会议
     */
    public void createMeeting(Application application, boolean isPushNotify, String subject, boolean isVideo, List<AttendeeModel> attendeeModelList) {
        createMeeting(application, isPushNotify, subject, isVideo, attendeeModelList, null);
    }

    /**
     * 创建会议
     *
     * @param subject            发起会议的主题
     * @param isVideo            是否需要视频
     * @param hwmCancelableCallBack  回调
     */
    public void createMeeting(Application application, boolean isPushNotify, String subject, boolean isVideo, List<AttendeeModel> attendeeModelList, HwmCancelableCallBack<ConfInfo> hwmCancelableCallBack) {
        // Same authorization gate as startCall; an unauthorized user gets the dialog and no
        // meeting is created.
        if (!getAuthorizationState("hwmeeting")) {
            MeetingDialogManager.showActionDialog(ActivityUtils.getTopActivity(), application.getString(R.string.confirm), new String[]{getAuthorizationTips("hwmeeting")}, null);
            return;
        }
        ConfType confType;
        if (isVideo) {
            // Video meetings use the video-and-data type; otherwise the meeting is audio only, and
            // the camera flag below follows the same choice.
            confType = ConfType.CONF_VIDEO_AND_DATA;
        } else {
            confType = ConfType.CONF_AUDIO;
        }
        // Fixed settings: random meeting ID from the personal-room pool with an empty room id,
        // anyone may join, mic and recording on, no password. Only the subject, the type and the
        // camera state vary with the arguments.
        CreateConfParam confParam = new CreateConfParam()
                .setSubject(subject)
                .setConfType(confType)
                .setVmrConfIdType(VmrIdType.RANDOM_ID)
                .setVmrFlag(true)
                .setVmrId("")
                .setJoinConfRestrictionType(JoinConfPermissionType.PERMIT_EVERYONE)
                .setCameraOn(isVideo)
                .setMicOn(true)
                .setRecordOn(true)
                .setNeedPassword(false);

        // Attendees are set only for a non-empty list; null or empty leaves the member list at its
        // default.
        if (attendeeModelList != null && attendeeModelList.size() > 0) {
            confParam.setAttendeeMembers(attendeeModelList);
        }
        HWMSdk.getOpenApi(application).createConf(confParam, new HwmCancelableCallBack<ConfInfo>() {
            @Override
            public void onSuccess(ConfInfo confInfo) {
                DemoUtil.showToast("创建会议成功");
                if (hwmCancelableCallBack != null) {
                    hwmCancelableCallBack.onSuccess(confInfo);
                }
                // Runs after the caller's callback, with the same attendee list (possibly null)
                // and the isPushNotify flag; building and sending the notice is done by
                // quickPushNotify.
                quickPushNotify(confInfo, attendeeModelList, isPushNotify);
            }

            @Override
            public void onFailed(int code, String description) {
                Log.i(TAG, "create conf onFailed" + code + " " + description);
                String errDesc = ErrorMessageFactory.create(code);
                // Falls back to the hwmconf_create_error string when ErrorMessageFactory has no
                // text for the code.
                DemoUtil.showToast("创建会议失败: " + (TextUtils.isEmpty(errDesc) ? DemoUtil.getResContext().getString(R.string.hwmconf_create_error) : errDesc));
                if (hwmCancelableCallBack != null) {
                    hwmCancelableCallBack.onFailed(code, description);
                }
            }

            @Override
            public void onCancel() {
                // A cancel is shown as a toast and passed on; no notification is sent.
                DemoUtil.showToast("取消");
                if (hwmCancelableCallBack != null) {
                    hwmCancelableCallBack.onCancel();
                }
            }
        });
    }

    /**
     * 加入会议
     *
     * @param confId   会议id
     * @param password 会议密码
     * @param nickname 会议中的昵称
     */
    public void joinMeeting(Application application, String confId, String password, String nickname, boolean isOpenMic, boolean isOpenCamera) {
        joinMeeting(application, confId, password, nickname, isOpenMic, isOpenCamera, null);
    }

    /**
     * 加入会议
     *
     * @param confId   会议id
     * @param password 会议密码
     * @param nickname 会议中的昵称
     * @param callBack 回调
     */
    public void joinMeeting(Application application, String confId, String password, String nickname, boolean isOpenMic, boolean isOpenCamera, HwmCancelableCallBack<Void> callBack) {
        // Only the conference ID is required; password and nickname may be null or empty and are
        // passed through as given.
        if (TextUtils.isEmpty(confId)) {
            DemoUtil.showToast("会议ID不能为空");
            return;
        }
        JoinConfParam confParam = new PasswordJoinConfParam().setConfId(confId)
                .setPassword(password)
                .setNickname(nickname)
                .setCameraOn(isOpenCamera && PermissionUtil.hasPermission("CAMERA_PERMISSION"))
                .setMicOn(isOpenMic && PermissionUtil.hasPermission("AUDIO_PERMISSION"));
        // A caller callback replaces the default handler, which shows an error toast only on
        // failure and ignores success and cancel.
        if (callBack != null) {
            HWMSdk.getOpenApi(application).joinConf(confParam, callBack);
        } else {
            HWMSdk.getOpenApi(application).joinConf(confParam, new HwmCancelableCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailed(int code, String description) {
                    HCLog.i(TAG, "joinConf onFailed" + code + " " + description);
                    // Uses the join-failure resource text when ErrorMessageFactory returns no
                    // message for the code.
                    String errDesc = ErrorMessageFactory.create(code);
                    if (TextUtils.isEmpty(errDesc)) {
                        errDesc = DemoUtil.getResContext().getString(R.string.hwmconf_join_fail_tip);
                    }
                    MeetingErrorToastUtils.showErrorToast(errDesc);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 会议列表
     */
    public void getMeetingList() {
        // Takes no callback, so nothing here receives the list.
        HWMBizSdk.getBizOpenApi().getConfList();
    }

    public void getVmrList() {
        // On success each VmrInfoModel is logged, and the IDs of entries typed
        // CLOUD_MEETING_ROOM_ID are gathered into a local list; failures are logged.
        HWMBizSdk.getBizOpenApi().getVmrList(new HwmCallback<List<VmrInfoModel>>() {
            @Override
            public void onSuccess(List<VmrInfoModel> vmrInfoModels) {
                List<String> myCloudMeetingRoomIds = new ArrayList<>();
                // 当前用户的个人会议室
                for (int i = 0; i < vmrInfoModels.size(); i++) {
                    if (vmrInfoModels.get(i).getType() == MeetingIdType.CLOUD_MEETING_ROOM_ID) {// 云会议室
                        myCloudMeetingRoomIds.add(vmrInfoModels.get(i).getVmrId());
                    }
                    Log.i(TAG, vmrInfoModels.get(i).toString());
                }
            }

            @Override
            public void onFailed(int i, String s) {
                Log.i(TAG, "getVmrList onFailed" + i + " " + s);
            }
        });
    }

    /**
     * 登录状态发生变化的事件通知
     */
    public void sendLoginStatusNotice(boolean login) {
        // Event tag "MeetingLoginStatus"; the payload is the boolean login state.
        RxBus.getDefault().post(login, "MeetingLoginStatus");
    }

    /**
     * 外部调起会议
     */
    public void sendSchemeJoinMeetingNotice(String schemeContent) {
        // Uses postSticky under tag "SchemeJoinMeeting", unlike the plain post used for login
        // status.
        RxBus.getDefault().postSticky(schemeContent, "SchemeJoinMeeting");
    }

    final void changeInComingNotice() {
        // Both flags are passed as true; the outcome is only logged. Uses mApp, so init must have
        // run.
        HWMSdk.getOpenApi(mApp).changeInComingNotice(true, true, new HwmCallback<Boolean>() {
            @Override
            public void onFailed(int i, String s) {
                Log.d(TAG, "Fail：Meeting-自定义设置来电响铃和振动" + i + " " + s);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                Log.d(TAG, "Meeting-自定义设置来电响铃和振动" + aBoolean);
            }
        });
    }

    /**
     * 获取子应用的授权状态
     *
     * @param subAppId appId
     * @return true已授权 false未授权
     */
    public boolean getAuthorizationState(String subAppId) {
        // Parses the sub-app list JSON from local storage on every call; an empty string or a null
        // parse result means not authorized.
        String subAppList = LocalStoreUtils.getSubAppList();
        if (TextUtils.isEmpty(subAppList)) {
            return false;
        }
        List<WorkbenchList> workbenchLists = JSON.parseArray(subAppList, WorkbenchList.class);
        if (workbenchLists == null) {
            return false;
        }
        boolean authorization = false;
        // The loop has no break, so the last entry with a matching id decides. Example: [{id
        // "hwmeeting", authorized true}, {id "hwmeeting", authorized false}] gives false; no
        // matching id gives false.
        for (WorkbenchList workbenchList : workbenchLists) {
            if (TextUtils.equals(workbenchList.id, subAppId)) {
                authorization = workbenchList.authorized;
            }
        }
        return authorization;
    }

    /**
     * 获取权限提示
     *
     * @param subAppId appId
     * @return 返回未授权提示
     */
    public String getAuthorizationTips(String subAppId) {
        // Parsing and last-match rules are the same as getAuthorizationState; returns "" when
        // storage is empty or no id matches, and the entry's own value otherwise.
        String subAppList = LocalStoreUtils.getSubAppList();
        if (TextUtils.isEmpty(subAppList)) {
            return "";
        }
        List<WorkbenchList> workbenchLists = JSON.parseArray(subAppList, WorkbenchList.class);
        if (workbenchLists == null) {
            return "";
        }
        String unauthorizedTips = "";
        for (WorkbenchList workbenchList : workbenchLists) {
            if (TextUtils.equals(workbenchList.id, subAppId)) {
                unauthorizedTips = workbenchList.unauthorizedTips;
            }
        }
        return unauthorizedTips;
    }

    /**
     * 会议快速发送通知
     */
    public void quickPushNotify(ConfInfo confInfo, List<AttendeeModel> attendees, boolean isPushNotify) {
        // MeetingDataHandlerUtils turns the created conference, attendees and flag into the
        // request; the result and any error are only logged.
        MeetingQuickRequestBean meetingQuickRequestBean = MeetingDataHandlerUtils.conversionConfInfoToQuickModel(confInfo, attendees, isPushNotify);
        meetingApiModel.meetingQuickNotify(meetingQuickRequestBean)
                .subscribe(meetingQuickResultBean -> {
                    Log.d(TAG, "quickPushNotify: success");
                }, e -> {
                    Log.d(TAG, "quickPushNotify: " + e.getMessage());
                });
    }

    /**
     * 刷新会议列表
     */
    public void refreshMeetingList() {
        // Posted without a tag, unlike the login and scheme events, carrying the
        // REFRESH_MEETING_LIST type.
        RxBus.getDefault().post(new MeetingEvent(MeetingEvent.Type.REFRESH_MEETING_LIST));
    }

    /**
     * 会议分享
     */
    public void meetingShare(String bean) {
        try {
            // Parses the JSON into MeetingDetailBean and shows the share popup at the bottom of
            // the top activity, anchored to its focused view. Any exception, from parsing, a
            // missing activity or showing the popup, is caught and only logged.
            Activity activity = ActivityUtils.getTopActivity();
            MeetingSharePopwindow meetingSharePopwindow = new MeetingSharePopwindow(
                    activity,
                    GsonUtils.fromJson(bean, MeetingDetailBean.class)
            );
            meetingSharePopwindow.showAtLocation(activity.getCurrentFocus(), Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            Log.d(TAG, "meetingShare: " + e.getMessage());
        }
    }
}
