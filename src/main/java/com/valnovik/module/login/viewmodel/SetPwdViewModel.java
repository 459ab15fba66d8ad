/*
 * Handles setting a new password after verification, with initData required before
 * onCompleteClick. The complete button turns on only when both fields match and are at least 12
 * characters long. The "from" extra chooses the request: "changePwdByToken" sends the forced
 * update with the challenge fields and SMS token, then logs in. The forgot-password and
 * "fromUpdatePwd" values send updatePassword with the SMS token. On success, that request posts
 * the raw reply on RxBus tagged with "from" and signals finish.
 */
package com.valnovik.module.login.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.text.Editable;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valnovik.base.util.CustomToastUtils;
import com.valnovik.component.iam.IAMManager;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.IAMBaseBean;
import com.valnovik.module.login.R;
import com.valnovik.module.login.bean.IAMLoginBean;

public class SetPwdViewModel extends BaseLoginViewModel {
    private static final String TAG = "SetPwdViewModel";

    public MutableLiveData<String> firstPwd = new MutableLiveData<>();
    public MutableLiveData<String> secondPwd = new MutableLiveData<>();
    public MutableLiveData<Boolean> firstEditVisibleStatus = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> secondEditVisibleStatus = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> completeBtnStatus = new MutableLiveData<>(false);
    /**
     * Stays null when initData gets a null bundle, so onCompleteClick then matches neither branch
     * and does nothing.
     */
    private String from;
    private Bundle bundle;

    public SetPwdViewModel(Application application) {
        super(application);
    }

    public void initData(Bundle bundle) {
        this.bundle = bundle;
        if(bundle != null) {
            from = bundle.getString("from");
        }
    }

    public void onFirstCheckBoxChanged(boolean isChecked) {
        firstEditVisibleStatus.setValue(isChecked);
    }

    public void onSecondCheckBoxChanged(boolean isChecked) {
        secondEditVisibleStatus.setValue(isChecked);
    }

    /**
     * Reads the LiveData values rather than the Editable. For example, two identical 12-character
     * strings enable the button, and 11 characters do not.
     */
    public void onEditTextChanged(Editable s) {
        String pwd1 = firstPwd.getValue();
        String pwd2 = secondPwd.getValue();
        boolean enabled = pwd1 != null && pwd1.equals(pwd2) && pwd1.length() >= 12;
        completeBtnStatus.setValue(enabled);
    }

    public void onFirstClearBtnClick() {
        firstPwd.setValue("");
    }

    public void onSecondClearBtnClick() {
        secondPwd.setValue("");
    }

    public void onCompleteClick() {
        String pwd1 = firstPwd.getValue();
        String pwd2 = secondPwd.getValue();
        // Rejects null, blank or mismatched input. The 12-character minimum is enforced only by
        // the button state.
        if(pwd1 == null || "".equals(pwd1.trim()) || !pwd1.equals(pwd2)) {
            ToastUtils.showShort(R.string.login_pwd_error);
            return;
        }
        if("changePwdByToken".equals(from)) {
            mLoadingStatus.setValue(true);
            // The bundle is read only in branches where "from" is non-null, which needs a non-null
            // bundle.
            String authChainCode = bundle.getString("authChainCode");
            String moduleCode = bundle.getString("moduleCode");
            String lck = bundle.getString("lck");
            String requestNumber = bundle.getString("requestNumber");
            String requestType = bundle.getString("requestType");
            forceUpdatePwdSetPwd(bundle.getString("userName"), pwd1, authChainCode, moduleCode, lck, requestNumber, requestType, bundle.getString("smsToken"));
        } else if(LoginViewModel2.FROM_FORGET_PWD.equals(from) || "fromUpdatePwd".equals(from)) {
            mLoadingStatus.setValue(true);
            // The "smsToken" extra is sent as the user token.
            updatePwd(bundle.getString("smsToken"), pwd1);
        }
    }

    private void updatePwd(String userToken, String newPwd) {
        IAMManager.updatePassword(userToken, newPwd, rs -> {
            LogUtils.eTag(TAG, "updatePassword " + rs);
            // Clears loading on every reply. The server message toast is shown for any code, but
            // only "200" broadcasts and finishes.
            mLoadingStatus.postValue(false);
            IAMBaseBean bean = JSON.parseObject(rs, IAMBaseBean.class);
            if(bean == null) {
                ToastUtils.showShort(R.string.login_server_error);
            } else {
                CustomToastUtils.showShort(bean.message, R.string.login_server_error);
                if("200".equals( bean.code )) {
                    RxBus.getDefault().post(rs, from);
                    mFinishStatus.postValue(true);
                }
            }

        });
    }

    private void forceUpdatePwdSetPwd(String userName, String newPwd, String authChainCode, String moduleCode, String lck, String requestNumber, String requestType, String smsToken) {
        // Note the argument order: smsToken comes third in the IAMManager call.
        IAMManager.forceUpdatePwdSetPwd(userName, newPwd, smsToken, authChainCode, moduleCode, lck, requestNumber, requestType, rs -> {
            IAMBaseBean bean = JSON.parseObject(rs, IAMBaseBean.class);
            if(bean == null) {
                mLoadingStatus.postValue(false);
                ToastUtils.showShort(R.string.login_server_error);
                return;
            }
            if("200".equals(bean.code)) {
                IAMLoginBean loginBean = JSON.parseObject(bean.data, IAMLoginBean.class);
                if(loginBean == null) {
                    mLoadingStatus.postValue(false);
                    ToastUtils.showShort(R.string.login_server_error);
                } else {
                    // On success, loading stays on and the timestamped login is handed to the base
                    // class login, as in LoginViewModel2.
                    loginBean.timestamp = System.currentTimeMillis();
                    login(userName, loginBean);
                }
            } else {
                mLoadingStatus.postValue(false);
                CustomToastUtils.showShort(bean.getMsg(), R.string.login_server_error);
            }
        });
    }
}
