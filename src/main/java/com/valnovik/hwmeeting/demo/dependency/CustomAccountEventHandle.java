/*
 * Reacts to account events raised by the meeting SDK: each event shows a toast, and the
 * password-error and kick-out paths return the user to MeetingDemoActivity. A kick-out runs in
 * stages: handleKickOut asks the SDK to leave a meeting if the user is in one, dealLogout logs
 * out, and doAfterKickOut navigates once the logout callback arrives. The foreground activity is
 * looked up from HCActivityManager at navigation time, so no activity reference is kept between
 * calls.
 */
package com.valnovik.hwmeeting.demo.dependency;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.dependency.account.IAccountEventHandle;
import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.cloudlink.permission.R;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.eventbus.AccountLockedState;
import com.huawei.hwmbiz.eventbus.AccountOrPasswordErrorState;
import com.huawei.hwmbiz.eventbus.KickOutState;
import com.huawei.hwmbiz.eventbus.LogoutResult;
import com.huawei.hwmbiz.eventbus.TokenInvalidState;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.view.MeetingDemoActivity;

public class CustomAccountEventHandle implements IAccountEventHandle {

    private static final String TAG = CustomAccountEventHandle.class.getSimpleName();

    /**
     * Shows the token-expired text tagged with the event name, then returns to
     * MeetingDemoActivity; unlike the kick-out path, no logout is requested here.
     */
    @Override
    public void onAccountOrPasswordError(AccountOrPasswordErrorState accountOrPasswordErrorState) {
        HCLog.i(TAG, "onAccountOrPasswordError");
        String message = DemoUtil.getResContext().getString(R.string.hwmconf_token_expired);
        DemoUtil.showToast(DemoUtil.getResContext().getString(R.string.hwmconf_token_expired) + "事件：onAccountOrPasswordError");

        // 跳转到首页
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        // With no foreground activity there is nothing to start the intent from, so only the toast
        // remains.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MeetingDemoActivity.class);
        // CLEAR_TOP closes the activities stacked above an existing MeetingDemoActivity in the
        // task, so the screens opened above it are not left in the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onTokenInvalid(TokenInvalidState tokenInvalidState) {
        HCLog.i(TAG, "onTokenInvalid");
        DemoUtil.showToast(DemoUtil.getResContext().getString(R.string.hwmconf_token_expired) + "事件：onTokenInvalid");
    }

    @Override
    public void onAccountLocked(AccountLockedState accountLockedState) {
        HCLog.i(TAG, "onAccountLocked");
        DemoUtil.showToast(DemoUtil.getResContext().getString(R.string.hwmconf_login_err_account_locked) + "事件：onTokenInvalid");
    }

    @Override
    public void onKickedOut(KickOutState kickOutState) {

        DemoUtil.showToast("你的账号在其他地方登陆了");

        // The toast comes first, so it shows even if leaving or logging out later fails.
        handleKickOut(kickOutState);
    }

    private void handleKickOut(KickOutState kickOutState) {
        HCLog.i(TAG, " leaveConf ");
        // The user state is read once; only HWM_STATE_IN_CONF leads to a leave request.
        if (HWMUserState.HWM_STATE_IN_CONF == HWMSdk.getOpenApi(HWMBizSdk.getApplication()).getHWMUserState()) {
            HWMSdk.getOpenApi(HWMBizSdk.getApplication()).leaveConf(new HwmCallback<Integer>() {
                @Override
                public void onSuccess(Integer leaveConfResult) {
                    Toast.makeText(HWMBizSdk.getApplication(), "已成功离开会议", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailed(int errorCode, String errorDesc) {
                    HCLog.i(TAG, "leaveConf onFailed" + errorCode + " " + errorDesc);
                    Toast.makeText(HWMBizSdk.getApplication(), "离开会议失败： " + errorCode + " " + errorDesc, Toast.LENGTH_SHORT).show();
                }
            });
            // Logout starts right after leaveConf is requested, not from its callback, so the
            // leave result only produces a toast and does not hold back the logout.
            dealLogout(kickOutState);
        } else {
            dealLogout(kickOutState);
        }
    }

    /**
     * Navigation home runs on success with a result and on failure alike; a success with a null
     * result shows a toast and stays on the current screen.
     */
    private void dealLogout(KickOutState kickOutState) {
        HWMSdk.getOpenApi(HWMBizSdk.getApplication()).logout(new HwmCallback<LogoutResult>() {
            @Override
            public void onSuccess(LogoutResult logoutResult) {
                if (logoutResult == null) {
                    DemoUtil.showToast("登出成功但未获取到回调信息");
                    return;
                }
                DemoUtil.showToast("登出成功:" + logoutResult.getUserUuid() + "; account："
                        + logoutResult.getAccount() + "; thirdAccount：" + logoutResult.getThirdAccount());

                // 跳转到首页
                doAfterKickOut();
            }

            @Override
            public void onFailed(int errorCode, String errorDesc) {
                // A failed logout is only logged, then the same navigation as a successful one
                // runs.
                HCLog.i(TAG, "logout onFailed" + errorCode + " " + errorDesc);
                // 登出失败也跳转到首页
                doAfterKickOut();
            }
        });
    }

    /**
     * The foreground activity is fetched when the logout callback arrives, which may differ from
     * the one current when the kick-out was reported.
     */
    private void doAfterKickOut() {
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity == null) {
            return;
        }

        // 跳转到首页
        Intent intent = new Intent(activity, MeetingDemoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
