package com.huawei.cloudlink.openapi;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.cloudlink.openapi.api.param.CallParam;
import com.huawei.cloudlink.openapi.api.param.ConfType;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.cloudlink.openapi.api.param.LoginParam;
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam;
import com.huawei.cloudlink.openapi.api.param.RandomJoinConfParam;
import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.MeetingCloud;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.eventbus.LogoutResult;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmbiz.login.api.SsoAuthParam;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.sdk.dependency.CLMNotifyHandler;
import com.huawei.hwmconf.sdk.dependency.ConfEndedReason;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrIdType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfRecordMode;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmConfMgr;
import com.huawei.hwmsdk.jni.IHwmConfState;
import com.huawei.hwmsdk.jni.IHwmLogin;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the meeting SDK's open API (vendor AAR, not served). No media is set up: a login
 * checks its fields and answers with a result built from them; a created conference is kept by
 * the {@link MeetingCloud}; joining checks the id and the password against it; being in a
 * conference or a call is the SDK's state, reported to the registered conference listeners
 * (ConfMgr / ConfState callbacks) and to the config's CLMNotifyHandler, and shown on the
 * stand-in meeting screen. Every answer comes on the main thread; a failure carries the SDKERR
 * value and "NAME.:message".
 */
public class OpenApi {
    private static final int CALL_AUDIO = 0;

    private static final int CALL_VIDEO = 1;

    private LoginResult login;

    private String loginName;

    private String loginEmail;

    private CallInfo activeCall;

    private boolean isRing;

    private boolean isVibrate;

    // ---------------- login ----------------

    public void login(LoginParam param, HwmCallback<LoginResult> callback) {
        SDKERR check = checkInit();
        if (check == SDKERR.SDKERR_SUCCESS && (TextUtils.isEmpty(param.getAccount()) || TextUtils.isEmpty(param.getPassword()))) {
            check = SDKERR.SDKERR_PARAM_ERROR;
        }
        finishLogin(check, param.getAccount(), param.getAccount(), param.getAccount(), null, callback);
    }

    /**
     * The app-id login: the app's server signed the nonce for the third-party user; the stand-in
     * checks that the app id, user id, signature and nonce are there and that the signature's
     * expiry (seconds since the epoch, 0 for none) has not passed.
     */
    public void loginByAppId(AppIdAuthParam param, HwmCallback<LoginResult> callback) {
        SDKERR check = checkInit();
        if (check == SDKERR.SDKERR_SUCCESS && (TextUtils.isEmpty(HWMSdk.getSdkConfig().getAppId())
                || TextUtils.isEmpty(param.getThirdUserId()) || TextUtils.isEmpty(param.getSignature())
                || TextUtils.isEmpty(param.getNonce()))) {
            check = SDKERR.SDKERR_PARAM_ERROR;
        }
        if (check == SDKERR.SDKERR_SUCCESS && param.getExpireTime() != 0 && param.getExpireTime() < System.currentTimeMillis() / 1000) {
            check = SDKERR.LOGIN_E_SIGNATURE_EXPIRED;
        }
        String name = TextUtils.isEmpty(param.getUserName()) ? param.getThirdUserId() : param.getUserName();
        if (finishLogin(check, param.getThirdUserId(), param.getThirdUserId(), name, param.getUserEmail(), callback)) {
            LoginStatusCache.setLoginAccountInfo(new AppIdAuthInfo().setThirdUserId(param.getThirdUserId())
                    .setUserName(name).setUserEmail(param.getUserEmail()));
        }
    }

    public void loginBySSO(SsoAuthParam param, HwmCallback<LoginResult> callback) {
        SDKERR check = checkInit();
        if (check == SDKERR.SDKERR_SUCCESS && (TextUtils.isEmpty(param.getDomain()) || TextUtils.isEmpty(param.getCode()))) {
            check = SDKERR.SDKERR_PARAM_ERROR;
        }
        String account = param.getCode() + "@" + param.getDomain();
        finishLogin(check, account, param.getCode(), account, null, callback);
    }

    private synchronized boolean finishLogin(SDKERR check, String account, String thirdAccount, String name, String email,
                                             HwmCallback<LoginResult> callback) {
        if (check == SDKERR.SDKERR_SUCCESS && login != null && !TextUtils.equals(login.getAccount(), account)) {
            check = SDKERR.LOGIN_E_ALREADY_LOGIN;
        }
        if (check != SDKERR.SDKERR_SUCCESS) {
            fail(callback, check);
            return false;
        }
        String uuid = UUID.nameUUIDFromBytes((HWMSdk.getSdkConfig().getAppId() + ":" + account).getBytes()).toString();
        login = new LoginResult().setUserUuid(uuid).setAccount(account).setThirdAccount(thirdAccount).setUserName(name);
        loginName = name;
        loginEmail = email;
        LoginStatusCache.setLoginStatus(LoginInfoModel.LoginStatus.LOGIN_SUCCESS);
        LoginStatusCache.setLoginAccountInfo(login);
        IHwmLogin.getInstance().setCorpConfigInfo(new CorpConfigParam());
        succeed(callback, login);
        return true;
    }

    public synchronized void logout(HwmCallback<LogoutResult> callback) {
        SDKERR check = checkInit();
        if (check == SDKERR.SDKERR_SUCCESS && login == null) {
            check = SDKERR.SDKERR_NOT_LOGIN;
        }
        if (check != SDKERR.SDKERR_SUCCESS) {
            fail(callback, check);
            return;
        }
        if (IHwmConfMgr.getInstance().isInConf()) {
            leave();
        }
        if (activeCall != null) {
            endCall();
        }
        LogoutResult result = new LogoutResult().setUserUuid(login.getUserUuid()).setAccount(login.getAccount())
                .setThirdAccount(login.getThirdAccount());
        login = null;
        LoginStatusCache.resetLoginStatus();
        LoginStatusCache.setLoginAccountInfo(null);
        IHwmLogin.getInstance().setCorpConfigInfo(null);
        succeed(callback, result);
    }

    /**
     * The logged-in account (app-id logins: the third-party user id), or null.
     */
    public synchronized String getLoginAccount() {
        return login == null ? null : login.getAccount();
    }

    public synchronized String getLoginName() {
        return login == null ? null : loginName;
    }

    public synchronized String getLoginEmail() {
        return login == null ? null : loginEmail;
    }

    // ---------------- state ----------------

    public synchronized HWMUserState getHWMUserState() {
        if (activeCall != null) {
            return HWMUserState.HWM_STATE_IN_CALL;
        }
        return IHwmConfMgr.getInstance().isInConf() ? HWMUserState.HWM_STATE_IN_CONF : HWMUserState.HWM_STATE_IDLE;
    }

    /**
     * The conference the local user is in, or null.
     */
    public ConfInfo getActiveConf() {
        MeetingInfo info = IHwmConfState.getInstance().getMeetingInfo();
        MeetingCloud.Conf conf = info == null ? null : MeetingCloud.getInstance().find(info.getConfId());
        return conf == null ? null : conf.info;
    }

    /**
     * The call the local user is in, or null.
     */
    public synchronized CallInfo getActiveCall() {
        return activeCall;
    }

    public synchronized void changeInComingNotice(boolean isRing, boolean isVibrate, HwmCallback<Boolean> callback) {
        SDKERR check = checkInit();
        if (check != SDKERR.SDKERR_SUCCESS) {
            fail(callback, check);
            return;
        }
        this.isRing = isRing;
        this.isVibrate = isVibrate;
        succeed(callback, true);
    }

    // ---------------- conferences ----------------

    /**
     * An instant conference hosted by the logged-in user, from now for an hour, in the user's
     * personal room when the param asks for its fixed id.
     */
    public void createConf(CreateConfParam param, HwmCallback<ConfInfo> callback) {
        MeetingCloud.Conf conf;
        synchronized (this) {
            SDKERR check = checkIdle();
            if (check == SDKERR.SDKERR_SUCCESS && login == null) {
                check = SDKERR.SDKERR_NOT_LOGIN;
            }
            if (check == SDKERR.SDKERR_SUCCESS && TextUtils.isEmpty(param.getSubject())) {
                check = SDKERR.SDKERR_PARAM_ERROR;
            }
            if (check != SDKERR.SDKERR_SUCCESS) {
                fail(callback, check);
                return;
            }
            String vmrId = null;
            if (param.isVmrFlag() && param.getVmrConfIdType() == VmrIdType.FIXED_ID) {
                vmrId = MeetingCloud.getInstance().personalRoom(login.getAccount(), loginName).getVmrId();
            }
            long now = System.currentTimeMillis() / 1000;
            List<AttendeeModel> attendees = param.getAttendeeMembers() == null ? Collections.emptyList() : param.getAttendeeMembers();
            conf = MeetingCloud.getInstance().book(param.getSubject(), now, now + 3600, param.getConfType() != ConfType.CONF_AUDIO,
                    param.isNeedPassword(), login.getAccount(), loginName, vmrId, attendees);
        }
        HWMBizSdk.getBizOpenApi().notifyConfListChanged();
        enterConf(conf, ConfRole.ROLE_HOST, loginName, ConfRouter.ACTION_CREATE_CONF);
        succeed(callback, conf.info);
    }

    /**
     * Joins a conference the meeting service keeps. With a password: the host password makes the
     * user host, the guest password an attendee, any other is CONF_E_PWD_ERROR. Without one: the
     * conference's host, its invited attendees and everyone when it has no guest password get in;
     * others get CONF_E_PWD_NULL. A random-code join must carry the code of the conference link.
     */
    public void joinConf(JoinConfParam param, HwmCallback<Void> callback) {
        MeetingCloud.Conf conf;
        ConfRole role;
        String nickname;
        boolean isAnonymous;
        synchronized (this) {
            SDKERR check = checkIdle();
            if (check == SDKERR.SDKERR_SUCCESS && TextUtils.isEmpty(param.getConfId())) {
                check = SDKERR.SDKERR_PARAM_ERROR;
            }
            isAnonymous = login == null;
            nickname = TextUtils.isEmpty(param.getNickname()) ? loginName : param.getNickname();
            if (check == SDKERR.SDKERR_SUCCESS && isAnonymous && TextUtils.isEmpty(nickname)) {
                check = SDKERR.SDKERR_PARAM_ERROR;
            }
            conf = MeetingCloud.getInstance().find(param.getConfId());
            if (check == SDKERR.SDKERR_SUCCESS && conf == null) {
                check = SDKERR.CONF_E_NOT_EXIST;
            }
            role = ConfRole.ROLE_ATTENDEE;
            if (check == SDKERR.SDKERR_SUCCESS) {
                boolean isHostUser = !isAnonymous && TextUtils.equals(login.getAccount(), conf.hostAccount);
                String password = param instanceof PasswordJoinConfParam ? ((PasswordJoinConfParam) param).getPassword() : null;
                if (param instanceof RandomJoinConfParam) {
                    if (!TextUtils.equals(conf.random, ((RandomJoinConfParam) param).getRandom())) {
                        check = SDKERR.CONF_E_PWD_ERROR;
                    }
                    role = isHostUser ? ConfRole.ROLE_HOST : ConfRole.ROLE_ATTENDEE;
                } else if (!TextUtils.isEmpty(password)) {
                    if (password.equals(conf.info.getConfChairPwd())) {
                        role = ConfRole.ROLE_HOST;
                    } else if (!password.equals(conf.info.getConfPwd())) {
                        check = SDKERR.CONF_E_PWD_ERROR;
                    }
                } else if (isHostUser) {
                    role = ConfRole.ROLE_HOST;
                } else if (!TextUtils.isEmpty(conf.info.getConfPwd()) && !isInvited(conf)) {
                    check = SDKERR.CONF_E_PWD_NULL;
                }
            }
            if (check != SDKERR.SDKERR_SUCCESS) {
                fail(callback, check);
                return;
            }
        }
        enterConf(conf, role, nickname, isAnonymous ? ConfRouter.ACTION_ANONYMOUS_JOIN_CONF : ConfRouter.ACTION_JOIN_CONF);
        succeed(callback, null);
    }

    private boolean isInvited(MeetingCloud.Conf conf) {
        for (AttendeeModel attendee : conf.attendees) {
            if (login != null && (TextUtils.equals(login.getAccount(), attendee.getThirdUserId())
                    || TextUtils.equals(login.getAccount(), attendee.getAccountId()))) {
                return true;
            }
        }
        return false;
    }

    private void enterConf(MeetingCloud.Conf conf, ConfRole role, String nickname, String joinType) {
        ConfRouter.setJoinConfType(joinType);
        ConfUIConfig.getInstance().setConfType(conf.info.getConfType());
        String account = getLoginAccount();
        AttendeeInfo self = new AttendeeInfo().setUserId(1).setName(nickname).setIsSelf(true).setRole(role)
                .setUserUuid(login == null ? "" : login.getUserUuid()).setThirdAccount(account).setAccountId(account)
                .setIsAnonymous(account == null).setOrgId("").setClientDeviceType(ClientDeviceType.CLIENT_DEVICE_MOBILE)
                .setHasPrivateChatCapability(true).setHasWaitingRoomChatCapability(true);
        List<AttendeeInfo> attendees = new ArrayList<>();
        attendees.add(self);
        MeetingInfo meetingInfo = new MeetingInfo().setConfId(conf.info.getConfId()).setVmrConfId(conf.info.getVmrConfId())
                .setConfSubject(conf.info.getConfSubject()).setOrgId("").setConfServerType(ConfServerType.MMR)
                .setRecordMode(ConfRecordMode.CONF_RECORD_ENABLE);
        HwmContext.getInstance().runOnMainThread(() -> {
            IHwmConfMgr.getInstance().confConnected(meetingInfo, attendees, role);
            PrivateChatManager.INSTANCE.resetChatTarget();
            CLMNotifyHandler handler = HWMSdk.getSdkConfig().getNotifyHandler();
            if (handler != null) {
                handler.onConfDetailNotify(conf.info);
            }
            HWMBizSdk.getBizOpenApi().notifyInConf(role == ConfRole.ROLE_HOST, attendees);
            showMeetingScreen();
        });
    }

    /**
     * The local user leaves the conference; it goes on for the others.
     */
    public void leaveConf(HwmCallback<Integer> callback) {
        if (!IHwmConfMgr.getInstance().isInConf()) {
            fail(callback, SDKERR.SDKERR_NOT_IN_CONF);
            return;
        }
        leave();
        succeed(callback, 0);
    }

    private void leave() {
        HwmContext.getInstance().runOnMainThread(() -> {
            IHwmConfMgr.getInstance().confEnded(SDKERR.SDKERR_SUCCESS, "");
            CLMNotifyHandler handler = HWMSdk.getSdkConfig().getNotifyHandler();
            if (handler != null) {
                handler.onLeaveConf(0);
            }
        });
    }

    /**
     * The host ends the conference for everyone: the meeting service drops it.
     */
    public void endConf(HwmCallback<Integer> callback) {
        MeetingInfo info = IHwmConfState.getInstance().getMeetingInfo();
        if (info == null) {
            fail(callback, SDKERR.SDKERR_NOT_IN_CONF);
            return;
        }
        if (IHwmConfState.getInstance().getSelfRole() != ConfRole.ROLE_HOST) {
            fail(callback, SDKERR.SDKERR_NO_PERMISSION);
            return;
        }
        MeetingCloud.getInstance().remove(info.getConfId());
        HwmContext.getInstance().runOnMainThread(() -> {
            IHwmConfMgr.getInstance().confEnded(SDKERR.SDKERR_SUCCESS, "");
            CLMNotifyHandler handler = HWMSdk.getSdkConfig().getNotifyHandler();
            if (handler != null) {
                handler.onConfEnded(new ConfEndedReason(0, Utils.getResContext().getString(
                        com.huawei.hwmmobileconfui.R.string.hwmconf_conf_ended_by_host)));
            }
        });
        HWMBizSdk.getBizOpenApi().notifyConfListChanged();
        succeed(callback, 0);
    }

    // ---------------- calls ----------------

    /**
     * A point-to-point call to the number; the stand-in connects it at once, and it lasts until
     * {@link #endCall}.
     */
    public void startCall(CallParam param, HwmCallback<Void> callback) {
        synchronized (this) {
            SDKERR check = checkIdle();
            if (check == SDKERR.SDKERR_SUCCESS && login == null) {
                check = SDKERR.SDKERR_NOT_LOGIN;
            }
            if (check == SDKERR.SDKERR_SUCCESS && TextUtils.isEmpty(param.getNumber())) {
                check = SDKERR.SDKERR_PARAM_ERROR;
            }
            if (check != SDKERR.SDKERR_SUCCESS) {
                fail(callback, check);
                return;
            }
            ConfRouter.setJoinConfType(ConfRouter.ACTION_CALL);
            activeCall = new CallInfo().setCallType(param.isVideo() ? CALL_VIDEO : CALL_AUDIO).setIsCallOut(true)
                    .setIsCallSuccess(true).setStartTime(System.currentTimeMillis() / 1000)
                    .setPeerInfo(new CallInfo.PeerInfo().setPeerNumber(param.getNumber()).setPeerName(param.getNickName()));
        }
        HwmContext.getInstance().runOnMainThread(this::showMeetingScreen);
        succeed(callback, null);
    }

    /**
     * Hangs up the running call; the config's CLMNotifyHandler gets the finished call.
     */
    public void endCall() {
        CallInfo call;
        synchronized (this) {
            call = activeCall;
            activeCall = null;
        }
        if (call == null) {
            return;
        }
        call.setEndTime(System.currentTimeMillis() / 1000);
        HwmContext.getInstance().runOnMainThread(() -> {
            CLMNotifyHandler handler = HWMSdk.getSdkConfig().getNotifyHandler();
            if (handler != null) {
                handler.onCallEnded(call);
            }
            InMeetingActivity.finishAll();
        });
    }

    // ---------------- helpers ----------------

    private void showMeetingScreen() {
        Intent intent = new Intent(Utils.getApp(), InMeetingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    private SDKERR checkInit() {
        return HWMSdk.getSdkConfig() == null ? SDKERR.SDKERR_NOT_INIT : SDKERR.SDKERR_SUCCESS;
    }

    private SDKERR checkIdle() {
        SDKERR check = checkInit();
        if (check == SDKERR.SDKERR_SUCCESS && getHWMUserState() != HWMUserState.HWM_STATE_IDLE) {
            check = SDKERR.SDKERR_IN_CONF;
        }
        return check;
    }

    static <T> void succeed(HwmCallback<T> callback, T result) {
        if (callback != null) {
            HwmContext.getInstance().runOnMainThread(() -> callback.onSuccess(result));
        }
    }

    static void fail(HwmCallback<?> callback, SDKERR error) {
        if (callback != null) {
            HwmContext.getInstance().runOnMainThread(() -> callback.onFailed(error.getValue(), describe(error)));
        }
    }

    /**
     * "NAME.:message", the message from the SDK's strings where it has one.
     */
    public static String describe(SDKERR error) {
        String message = Utils.getApp() == null ? "" : ErrorMessageFactory.create(error);
        return error.name() + ".:" + (TextUtils.isEmpty(message) ? error.getDescription() : message);
    }
}
