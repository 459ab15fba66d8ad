/*
 * Backs a screen that confirms a PC login. initData reads three tokens and a source-system name
 * from a Bundle, and the login button sends the tokens to the affirm-login API. On a "success"
 * status the screen is finished through mFinishStatus; otherwise the message is posted to
 * errorTip. Rescanning only finishes the screen.
 */
package com.valnovik.module.login.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.component.router.RceLoginService;
import com.valnovik.http.business.model.HXYApiModel;

import java.util.HashMap;
import java.util.Map;

public class LoginPcViewModel extends BaseViewModel {
    public final MutableLiveData<String> originSysName = new MutableLiveData<>();
    public final MutableLiveData<String> errorTip = new MutableLiveData<>();
    public final MutableLiveData<String> loginToken = new MutableLiveData<>();
    private final HXYApiModel hxyApiModel = new HXYApiModel();
    private final RceLoginService rceLoginService;
    /**
     * Kept private, because unlike loginToken these are never shown to the view.
     */
    private String oauthToken;
    private String iamToken;


    public LoginPcViewModel(@NonNull Application application) {
        super(application);
        rceLoginService = (RceLoginService) ARouter.getInstance().build("/rceKit/LoginService").navigation();
        rceLoginService.init(getApplication());
    }

    /**
     * A null bundle leaves every token null, so onLoginBtnClick does nothing. postValue delivers
     * on the main thread later, so loginToken.getValue is non-null only after that.
     */
    public void initData(Bundle bundle) {
        if (bundle != null) {
            iamToken = bundle.getString("iamToken");
            oauthToken = bundle.getString("oauthToken");
            loginToken.postValue(bundle.getString("loginToken"));
            originSysName.postValue(bundle.getString("originSysName"));
        }
    }

    /**
     * PC端页面 登录
     */
    public void onLoginBtnClick() {
        // All three tokens are required; if any is missing, the click is ignored without feedback.
        if (oauthToken != null && iamToken != null && loginToken.getValue() != null) {
            affirmLogin(loginToken.getValue(), oauthToken, iamToken);
        }
    }

    /**
     * 重新扫描二维码
     */
    public void onReScanClick() {
        mFinishStatus.setValue(true);
    }

    /**
     * PC端确认登录
     *
     * @param loginToken 令牌
     * @param oauthToken OAuth令牌
     * @param iamToken   IAM系统登录Token
     */
    @SuppressLint("CheckResult")
    private void affirmLogin(String loginToken, String oauthToken, String iamToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginToken", loginToken);
        params.put("oauthToken", oauthToken);
        params.put("iamToken", iamToken);
        // The appId entry carries the device identifier.
        params.put("appId", DeviceUtils.getUniqueDeviceId());
        // The spinner is shown on subscribe and hidden in doFinally, on both success and error.
        addDisposable(hxyApiModel.affirmLogin(params)
                .doOnSubscribe(disposable -> mLoadingStatus.postValue(true))
                .doFinally(() -> mLoadingStatus.postValue(false))
                .subscribe(bean -> {
                    // Only an exact "success" status counts; any other status sends the server
                    // message to errorTip.
                    if ("success".equals(bean.status)) {
                        ToastUtils.showShort("登录成功");
                        mFinishStatus.setValue(true);
                    } else {
                        errorTip.postValue(bean.getMessage());
                    }
                }, throwable -> {
                    errorTip.postValue(throwable.getMessage());
                }));
    }
}
