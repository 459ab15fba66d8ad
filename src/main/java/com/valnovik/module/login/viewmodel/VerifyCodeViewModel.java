/*
 * Backs the SMS verification-code screen of the login flow. The constructor subscribes to three
 * RxBus events that finish the screen and starts a 60-second resend countdown. initData must then
 * supply the arguments bundle, because both click handlers read bundle and from. onNextClick
 * checks the code and uses from to pick one of three IAMManager requests. Each callback parses an
 * IAMBaseBean JSON reply and then shows a toast, opens SetPwdFragment, opens a fresh
 * VerifyCodeFragment, or calls login. onCleared unregisters from the bus and cancels the timer.
 */
package com.valnovik.module.login.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valnovik.base.util.CustomToastUtils;
import com.valnovik.component.iam.IAMCallback;
import com.valnovik.component.iam.IAMManager;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.IAMBaseBean;
import com.valnovik.module.login.R;
import com.valnovik.module.login.bean.CheckCodeBean;
import com.valnovik.module.login.bean.IAMForceUpdateCheckCode;
import com.valnovik.module.login.bean.IAMLoginBean;
import com.valnovik.module.login.bean.IAMSecondChallenge;
import com.valnovik.module.login.ui.SetPwdFragment;
import com.valnovik.module.login.ui.VerifyCodeFragment;

/**
 * 验证码界面 VM
 */
public class VerifyCodeViewModel extends BaseLoginViewModel {

    /**
     * Tick interval in milliseconds. With TOTAL_TIME of 60000, countDown starts at 60000 / 1000 =
     * 60 seconds and is updated on each 1000 ms tick.
     */
    private static final long STEP_TIME = 1000;
    private static final long TOTAL_TIME = 60000;

    private static final String TAG = "VerifyCodeViewModel";

    /**
     * 手机号
     */
    public MutableLiveData<String> mobile = new MutableLiveData<>();
    /**
     * 下一步按钮状态
     */
    public MutableLiveData<Boolean> nextBtnStatus = new MutableLiveData<>(false);

    /**
     * 验证码
     */
    public MutableLiveData<String> code = new MutableLiveData<>();

    /**
     * 验证码倒计时
     */
    public MutableLiveData<Long> countDown = new MutableLiveData<>(0L);

    /**
     * 来源
     */
    private String from;

    /**
     * Arguments kept from initData and read again by both click handlers. If initData got null,
     * from also stays null, so every from check fails and only the else branches run, which never
     * touch bundle.
     */
    private Bundle bundle;

    /**
     * Only one timer is kept; startCountDownTime cancels the previous instance before replacing
     * it.
     */
    private CountDownTimer countDownTimer;

    /**
     * The countdown starts as soon as the view model is built, so the resend action is held back
     * for the first 60 seconds.
     */
    public VerifyCodeViewModel(@NonNull Application application) {
        super(application);
        // 处理通过token找回或更新密码后通知finish
        RxBus.getDefault().subscribe(this, "changePwdByToken", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String data) {
                // postValue can be called from any thread, so the finish signal does not depend on
                // which thread the bus uses for delivery.
                mFinishStatus.postValue(true);
            }
        });

        // 处理找回密码成功通知finish
        RxBus.getDefault().subscribe(this, "fromForgetPwd", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String data) {
                mFinishStatus.postValue(true);
            }
        });

        // 处理更新密码成功通知finish
        RxBus.getDefault().subscribe(this, "fromUpdatePwd", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String data) {
                mFinishStatus.postValue(true);
            }
        });

        // 开启验证码倒计时
        startCountDownTime();
    }

    /**
     * Must run before any click handler, since from and bundle are only set here.
     */
    public void initData(@Nullable Bundle bundle) {
        this.bundle = bundle;
        if (bundle != null) {
            String mobile = bundle.getString("mobile");
            this.mobile.setValue(mobile);

            this.from = bundle.getString("from");
        }
    }

    /**
     * 验证码输入框内容变化监听
     * @param editable {@link Editable}
     */
    public void onCodeTextChanged(Editable editable) {
        // The next button is enabled only at exactly six characters: five gives false, six gives
        // true, seven gives false again.
        nextBtnStatus.setValue(editable.length() == 6);
    }

    /**
     * 点击重新获取验证码
     */
    public void onRequestCodeClick() {
        // 重新倒计时
        startCountDownTime();

        // startCountDownTime returns early while a countdown is still above zero, but the SMS
        // below is sent either way. The reply is only logged, so the user sees no result of the
        // send.
        if ("epassDeviceBind".equals(from)
                || "checkSms".equals(from)) {
            IAMManager.sendSmsCode(bundle.getString("userName"), new IAMCallback() {
                @Override
                public void onCallback(String response) {
                    Log.e(TAG, "onRequestCodeClick " + response);
                }
            });
        } else if ("fromForgetPwd".equals(from)
                || "fromUpdatePwd".equals(from)) {
            // The forget and update password flows resend through sendSmsForSin, which also needs
            // the token from an earlier step.
            final String userName = bundle.getString("userName");
            String userToken = bundle.getString("userToken");
            IAMManager.sendSmsForSin(userToken, userName, new IAMCallback() {
                @Override
                public void onCallback(String response) {
                    LogUtils.eTag(TAG, "sendSmsForSin " + response);
                }
            });
        } else {
            // An unknown or null from sends nothing, but the countdown above has already been
            // restarted.
            ToastUtils.showShort(R.string.login_send_code_fail);
        }
    }

    /**
     * 点击下一步
     */
    public void onNextClick() {
        final String value = code.getValue();
        // This guard rejects only null or fewer than six characters, so a longer value would still
        // pass here.
        if (value == null || value.length() < 6) {
            ToastUtils.showShort(R.string.login_code_error);
            return;
        }

        // Loading is raised before the branch. Every path must clear it: the callbacks do so, and
        // the final else clears it at once when no request is sent.
        mLoadingStatus.postValue(true);
        // 新设备登录过来
        if ("epassDeviceBind".equals(from)) {
            final String authChainCode = bundle.getString("authChainCode");
            final String moduleCode = bundle.getString("moduleCode");
            final String lck = bundle.getString("lck");
            final String requestNumber = bundle.getString("requestNumber");
            final String requestType = bundle.getString("requestType");
            final String userName = bundle.getString("userName");
            // Arguments are passed in bindDevice's parameter order, with the entered code last as
            // smsCode.
            bindDevice(authChainCode, moduleCode, lck, requestNumber, requestType, userName, value);
        } else if ("checkSms".equals(from)) {
            final String authChainCode = bundle.getString("authChainCode");
            final String moduleCode = bundle.getString("moduleCode");
            final String lck = bundle.getString("lck");
            final String requestNumber = bundle.getString("requestNumber");
            final String requestType = bundle.getString("requestType");
            // 新设备 验证码校验
            forceUpdatePwdCheckSmsCode(bundle.getString("userName"),
                    value, authChainCode, moduleCode, lck, requestNumber, requestType);
        } else if ("fromForgetPwd".equals(from)
                || "fromUpdatePwd".equals(from)) {
            // 修改或重置密码 验证码校验
            final String userName = bundle.getString("userName");
            String userToken = bundle.getString("userToken");
            // userToken may be null if the bundle lacks it; it is passed on unchanged.
            checkCode(userToken, userName, value);
        } else {
            mLoadingStatus.postValue(false);
        }
    }

    /**
     * 验证码校验
     *
     * @param userToken 之前步骤校验获取到的用户token
     * @param userName  用户名
     * @param code      验证码
     */
    private void checkCode(String userToken, String userName, String code) {
        // Loading is cleared first, so it drops on every reply before any parsing can fail or
        // return early.
        IAMManager.checkSmsCode(userToken, userName, code, response -> {
            LogUtils.eTag(TAG, "checkSmsCode");
            mLoadingStatus.postValue(false);

            final IAMBaseBean baseBean = JSON.parseObject(response, IAMBaseBean.class);
            if (baseBean == null) {
                ToastUtils.showShort(R.string.login_server_error);
                return;
            }
            // For this request only code "200" counts as success. Any other code shows the server
            // message, or the default error text if there is none.
            if (!"200".equals(baseBean.code)) {
                CustomToastUtils.showShort(baseBean.getMsg(), R.string.login_server_error);
                return;
            }
            final CheckCodeBean checkCodeBean = JSON.parseObject(baseBean.data, CheckCodeBean.class);
            if (checkCodeBean == null) {
                ToastUtils.showShort(R.string.login_server_error);
                return;
            }

            // 跳转设置密码界面
            final Bundle bundle = new Bundle();
            // The original from is forwarded so SetPwdFragment receives the same flow marker,
            // fromForgetPwd or fromUpdatePwd, together with the smsToken.
            bundle.putString("from", from);
            bundle.putString("smsToken", checkCodeBean.smsToken);

            RouterManager.goFragment(SetPwdFragment.class, bundle);
        });
    }

    /**
     * 新设备首次登录-验证码校验
     *
     * @param userName          用户名
     * @param code              验证码
     * @param authChainCode     {@link com.valnovik.module.login.bean.IAMSecondChallenge#authChainCode}
     * @param moduleCode        {@link com.valnovik.module.login.bean.IAMSecondChallenge#moduleCodes}
     * @param lck               {@link com.valnovik.module.login.bean.IAMSecondChallenge#lck}
     * @param requestNumber     {@link com.valnovik.module.login.bean.IAMSecondChallenge#requestNumber}
     * @param requestType       {@link com.valnovik.module.login.bean.IAMSecondChallenge#requestType}
     */
    private void forceUpdatePwdCheckSmsCode(String userName, String code, String authChainCode, String moduleCode, String lck, String requestNumber, String requestType) {
        IAMManager.forceUpdatePwdCheckSmsCode(userName, code, authChainCode, moduleCode, lck, requestNumber, requestType, response ->  {

            Log.e(TAG, "forceUpdatePwdCheckSmsCode");
            // Here too, loading is cleared before any reply is checked.
            mLoadingStatus.postValue(false);

            final IAMBaseBean baseBean = JSON.parseObject(response, IAMBaseBean.class);
            if (baseBean == null) {
                ToastUtils.showShort(R.string.login_server_error);
                return;
            }
            // Unlike checkCode, this request treats "301" as the expected result, meaning a
            // further step is needed. A "200" reply lands in the error toast.
            if (!"301".equals(baseBean.code)) {
                CustomToastUtils.showShort(baseBean.getMsg(), R.string.login_server_error);
                return;
            }

            final IAMForceUpdateCheckCode checkCode = JSON.parseObject(baseBean.data, IAMForceUpdateCheckCode.class);
            if (checkCode == null
                    || checkCode.moduleCodes == null || checkCode.moduleCodes.size() < 1) {
                ToastUtils.showShort(R.string.login_server_error);
                return;
            }

            // The first module code is the next step. It is written to both from and moduleCode,
            // and the returned chain values replace the ones this screen was opened with.
            final String nextModuleCode = checkCode.moduleCodes.get(0);
            // 跳转设置密码界面
            final Bundle bundle = new Bundle();
            bundle.putString("from", nextModuleCode);
            bundle.putString("authChainCode", checkCode.authChainCode);
            bundle.putString("moduleCode", nextModuleCode);
            bundle.putString("lck", checkCode.lck);
            bundle.putString("requestNumber", checkCode.requestNumber);
            bundle.putString("requestType", checkCode.requestType);
            bundle.putString("userName", checkCode.userName);
            bundle.putString("smsToken", checkCode.data.smsToken);

            // Navigates to SetPwdFragment, but this screen is not finished here. It is finished
            // later by an RxBus event such as fromUpdatePwd.
            RouterManager.goFragment(SetPwdFragment.class, bundle);
        });
    }

    /**
     * 绑定新设备
     *
     * @param authChainCode {@link com.valnovik.module.login.bean.IAMSecondChallenge#authChainCode}
     * @param moduleCode    {@link com.valnovik.module.login.bean.IAMSecondChallenge#moduleCodes}
     * @param lck           {@link com.valnovik.module.login.bean.IAMSecondChallenge#lck}
     * @param requestNumber {@link com.valnovik.module.login.bean.IAMSecondChallenge#requestNumber}
     * @param requestType   {@link com.valnovik.module.login.bean.IAMSecondChallenge#requestType}
     * @param userName      用户名
     * @param smsCode       验证码
     */
    private void bindDevice(String authChainCode, String moduleCode, String lck,
                            String requestNumber, String requestType, String userName, String smsCode) {

        // The reply has three outcomes: "301" asks for a further SMS check, "200" means login, and
        // anything else is a failure. Loading is cleared on each path except the login path.
        IAMManager.bindDevice(authChainCode, moduleCode, lck, requestNumber, requestType, userName,
                smsCode, response -> {
                    Log.e(TAG, "bindDevice");

                    final IAMBaseBean baseBean = JSON.parseObject(response, IAMBaseBean.class);
                    if (baseBean == null) {
                        mLoadingStatus.postValue(false);
                        ToastUtils.showShort(R.string.login_server_error);
                        return;
                    }
                    // A "301" reply is accepted only when its first module code is "checkSms". Any
                    // other next step, or a reply with no module codes, shows the generic server
                    // error.
                    if ("301".equals(baseBean.code)) {

                        mLoadingStatus.postValue(false);
                        final IAMSecondChallenge secondChallenge =
                                JSON.parseObject(baseBean.data, IAMSecondChallenge.class);
                        if (secondChallenge == null
                                || secondChallenge.moduleCodes == null
                                || secondChallenge.moduleCodes.size() < 1) {
                            ToastUtils.showShort(R.string.login_server_error);
                            return;
                        }
                        final String nextModuleCode = secondChallenge.moduleCodes.get(0);
                        if (!"checkSms".equals(nextModuleCode)) {
                            ToastUtils.showShort(R.string.login_server_error);
                            return;
                        }
                        // Tells the user a password change is required before the new verification
                        // screen opens.
                        ToastUtils.showLong(R.string.login_force_update_pwd);

                        // 跳转验证码界面
                        final Bundle bundle = new Bundle();
                        // from is set to "checkSms", so the new screen's onNextClick takes the
                        // forceUpdatePwdCheckSmsCode branch. onRequestCodeClick there resends with
                        // sendSmsCode.
                        bundle.putString("from", nextModuleCode);
                        bundle.putString("mobile", secondChallenge.mobile);
                        bundle.putString("authChainCode", secondChallenge.authChainCode);
                        bundle.putString("moduleCode", nextModuleCode);
                        bundle.putString("lck", secondChallenge.lck);
                        bundle.putString("requestNumber", secondChallenge.requestNumber);
                        bundle.putString("requestType", secondChallenge.requestType);
                        bundle.putString("userName", secondChallenge.userName);
                        // The new VerifyCodeFragment gets its own view model, whose constructor
                        // starts a new 60-second countdown.
                        RouterManager.goFragment(VerifyCodeFragment.class, bundle);

                        // Finishes this screen so that only the new verification screen stays in
                        // the flow.
                        mFinishStatus.postValue(true);
                    } else if ("200".equals(baseBean.code)) {
                        // 登录成功
                        final IAMLoginBean loginBean = JSON.parseObject(baseBean.data, IAMLoginBean.class);
                        // 添加登录时间戳
                        loginBean.timestamp = System.currentTimeMillis();

                        // On success the code itself does not clear loading before handing
                        // userName and the parsed login data, now carrying a timestamp in
                        // milliseconds, to login.
                        login(userName, loginBean);
                    } else {
                        // 登录失败
                        mLoadingStatus.postValue(false);
                        // Failure shows the server message, or the default error text if there is
                        // none.
                        CustomToastUtils.showShort(baseBean.getMsg(), R.string.login_server_error);
                    }
                });
    }

    /**
     * Restarts the resend countdown only once the previous one has reached zero. For example, at
     * 42 the method returns and nothing changes; at 0 it sets 60, cancels any old timer and starts
     * a new 60000 ms timer.
     */
    private void startCountDownTime() {
        // 判断之前的倒计时是否结束
        Long oldCountdownValue = countDown.getValue();
        // Both null and 0 mean no countdown is running; any positive value blocks the restart.
        if (oldCountdownValue != null && oldCountdownValue > 0) {
            return;
        }
        // 设置初始值
        countDown.setValue(TOTAL_TIME / 1000);
        if (null != countDownTimer) {
            // Cancels the earlier timer so two timers never post to countDown at the same time.
            countDownTimer.cancel();
        }
        // 生成CountDownTimer实例
        countDownTimer = new CountDownTimer(TOTAL_TIME, STEP_TIME) {
            @Override
            public void onTick(long l) {
                // Integer division turns the remaining milliseconds into whole seconds, for
                // example 59400 becomes 59.
                countDown.postValue(l / 1000);
            }

            @Override
            public void onFinish() {
                // Posting 0 marks the countdown as finished, which is what allows the next
                // startCountDownTime call to restart it.
                countDown.postValue(0L);
            }
        };
        // 开启倒计时
        countDownTimer.start();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops this instance's three bus subscriptions so the cleared view model stops getting
        // finish events.
        RxBus.getDefault().unregister(this);
        if (null != countDownTimer) {
            // Stops the timer so it does not keep posting to countDown after the view model is
            // cleared.
            countDownTimer.cancel();
        }
    }
}
