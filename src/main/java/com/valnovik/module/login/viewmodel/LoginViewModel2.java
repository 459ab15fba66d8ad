/*
 * Runs the login screen's view model for password login, face login and the face check that starts
 * a forgotten-password reset. Each action reads the account from _loginAccount, trims and
 * lowercases it, and rejects it if it is blank. The face flows ask for storage permission, then
 * camera permission, then fetch a face biz token, and branch on an action key. Login replies go
 * through dealLoginResult: code "200" goes to the base class login, "301" opens VerifyCodeFragment
 * for a second challenge, and any other code shows a toast. mLoadingStatus is set to true before
 * each request and set back to false on every failure path.
 */
package com.valnovik.module.login.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.ReLoginConfig;
import com.valnovik.base.util.CustomToastUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.faceiam.FaceManager;
import com.valnovik.component.iam.IAMManager;
import com.valnovik.component.permissionlib.CompatPermissionUtils;
import com.valnovik.component.router.AppCommService;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.IAMBaseBean;
import com.valnovik.http.business.repository.ReportRepository;
import com.valnovik.module.login.R;
import com.valnovik.module.login.bean.CheckFaceBean;
import com.valnovik.module.login.bean.IAMFaceBizToken;
import com.valnovik.module.login.bean.IAMLoginBean;
import com.valnovik.module.login.bean.IAMSecondChallenge;
import com.valnovik.module.login.constants.FaceError;
import com.valnovik.module.login.ui.VerifyCodeFragment;

public class LoginViewModel2 extends BaseLoginViewModel {
    private static final String TAG = "LoginViewModel2";
    /**
     * Action keys passed to getFaceBizToken; they choose whether the token feeds face login or
     * checkFace.
     */
    private static final String ACTION_FORGET_PWD = "actionForgetPwd";
    private static final String ACTION_FACE_LOGIN = "actionFaceLogin";
    private final AppCommService appCommService;
    /**
     * Public because SetPwdViewModel compares its "from" extra with this value to pick the
     * update-password branch.
     */
    public static final String FROM_FORGET_PWD = "fromForgetPwd";

    public final MutableLiveData<Boolean> pwdVisibleStatus = new MutableLiveData<>(false);
    /**
     * Pre-filled in the constructor with the account saved by LocalStoreUtils.
     */
    public final MutableLiveData<String> _loginAccount = new MutableLiveData<>();
    public final MutableLiveData<String> mLoginPwd = new MutableLiveData<>();
    /**
     * Holds the height of the last focused input field: positive after the password field gains
     * focus, negative after the account field does, and zero at the start.
     */
    public final MutableLiveData<Integer> mInputIconOffset = new MutableLiveData<>(0);
    public final MutableLiveData<String> mDialogTips = new MutableLiveData<>();

    public LoginViewModel2(Application application) {
        super(application);
        _loginAccount.setValue(LocalStoreUtils.getAccount());
        // The service is looked up by ARouter path and initialised here, before init can call
        // logout on it.
        appCommService = (AppCommService) ARouter.getInstance().build("/main/AppCommServiceImpl").navigation();
        appCommService.init(application);
    }

    /**
     * The otherClientLogin flag takes priority over reLogin because of the else-if. The relogin
     * report runs whenever the type key is present, whatever the flags are.
     */
    public void init(Bundle bundle) {
        if (bundle != null) {
            if (bundle.getBoolean("otherClientLogin", false)) {
                mDialogTips.setValue(getApplication().getString(R.string.login_other_client));
            } else if (bundle.getBoolean("reLogin", false)) {
                // Only the reLogin branch logs out. When the "tips" extra is empty, the default
                // relogin text is shown, unless "noTips" is present.
                appCommService.logout(null);
                if (!bundle.containsKey("noTips")) {
                    String tips = bundle.getString("tips");
                    if (TextUtils.isEmpty(tips)) {
                        mDialogTips.setValue(getApplication().getString(R.string.login_re_login));
                    } else {
                        mDialogTips.setValue(tips);
                    }
                }
            }
            if (bundle.containsKey(ReLoginConfig.RE_LOGIN_TYPE)) {
                // Defaults to an empty string when the detail key is absent.
                String reLoginDetail = "";
                if(bundle.containsKey(ReLoginConfig.RE_LOGIN_DETAIL)) {
                    reLoginDetail = bundle.getString(ReLoginConfig.RE_LOGIN_DETAIL);
                }
                String type = bundle.getString(ReLoginConfig.RE_LOGIN_TYPE);
                ReportRepository.getInstance().reportReLogin(type, reLoginDetail);
            }
        }
    }

    public void onPwdVisibleChanged(boolean isChecked) {
        pwdVisibleStatus.setValue(isChecked);
    }

    public void onPwdLoginClick() {
        // Records password login as the chosen mode before any validation, so it is stored even if
        // the input is then rejected.
        LocalStoreUtils.setPasswordLogin(true);
        String account = _loginAccount.getValue();
        // Null, empty and whitespace-only accounts all get the same toast.
        if (account == null || account.length() <= 0 || TextUtils.isEmpty(account.trim())) {
            ToastUtils.showShort(R.string.login_input_account1);
        } else {
            // 账号处理 trim
            account = account.trim().toLowerCase();
            String pwd = mLoginPwd.getValue();
            // A whitespace-only password is rejected, but a valid password is sent untrimmed.
            if (pwd == null || "".equals(pwd.trim())) {
                ToastUtils.showShort(R.string.login_pwd_empty);
            } else {
                mLoadingStatus.setValue(true);
                // The lambda needs an effectively final copy of the reassigned account.
                String finalAccount = account;
                IAMManager.pwdLoginAuth(account, pwd, response -> dealLoginResult(finalAccount, response));
            }
        }
    }

    /**
     * Follows the same permission chain as face login but uses ACTION_FORGET_PWD. It does not
     * change the stored login mode.
     */
    public void onForgetPwdClick() {
        String account = _loginAccount.getValue();
        if (account == null || TextUtils.isEmpty(account.trim())) {
            ToastUtils.showShort(R.string.login_input_account1);
        } else {
            // 账号处理是否需要trim
            account = account.trim().toLowerCase();
            String finalAccount = account;
            CompatPermissionUtils.requestStorage((granted, grantedList, deniedList, permanentDeniedList) -> {
                if (granted) {
                    String[] permission;
                    if (CompatPermissionUtils.isAndroid11()) {
                        // The isAndroid11 branch also requests phone-state access; the other
                        // branch requests only the camera.
                        permission = new String[]{"android.permission.CAMERA", "android.permission.READ_PHONE_STATE"};
                    } else {
                        permission = new String[]{"android.permission.CAMERA"};
                    }
                    CompatPermissionUtils.permission(permission).callback((isAllNormalGranted, grantedList2, deniedList2, permanentDeniedList2) -> {
                        if (isAllNormalGranted) {
                            // 开始获取活体检测token
                            mLoadingStatus.postValue(true);
                            getFaceBizToken(ACTION_FORGET_PWD, finalAccount);
                        } else {
                            ToastUtils.showShort(R.string.login_face_permission);
                        }
                    }).request();
                } else {
                    ToastUtils.showShort(R.string.login_storage_permission);
                }
            });
        }
    }

    public void onFaceLoginClick() {
        LocalStoreUtils.setPasswordLogin(false);
        String account = _loginAccount.getValue();
        if (account == null || TextUtils.isEmpty(account.trim())) {
            ToastUtils.showShort(R.string.login_input_account1);
        } else {
            // 账号处理是否需要trim
            account = account.trim().toLowerCase();
            String finalAccount = account;
            CompatPermissionUtils.requestStorage((granted, grantedList, deniedList, permanentDeniedList) -> {
                if (granted) {
                    String[] permission;
                    if (CompatPermissionUtils.isAndroid11()) {
                        // For face login, the isAndroid11 branch also requests write-storage
                        // access, unlike the forgotten-password flow.
                        permission = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
                    } else {
                        permission = new String[]{"android.permission.CAMERA"};
                    }
                    CompatPermissionUtils.permission(permission).callback((isAllNormalGranted, grantedList2, deniedList2, permanentDeniedList2) -> {
                        if (isAllNormalGranted) {
                            // 开始获取活体检测token
                            mLoadingStatus.postValue(true);
                            getFaceBizToken(ACTION_FACE_LOGIN, finalAccount);
                        } else {
                            ToastUtils.showShort(R.string.login_face_permission);
                        }
                    }).request();
                } else {
                    ToastUtils.showShort(R.string.login_storage_permission);
                }
            });
        }
    }

    /**
     * Shared by password login and face login. A reply that parses to null, or a "200" reply whose
     * data parses to null, shows the generic server-error toast.
     */
    private void dealLoginResult(String account, String response) {
        XLog.i("%s dealLoginResult", TAG);
        IAMBaseBean baseBean = JSON.parseObject(response, IAMBaseBean.class);
        if (baseBean == null) {
            mLoadingStatus.postValue(false);
            ToastUtils.showShort(R.string.login_server_error);
            return;
        }
        if ("200".equals(baseBean.code)) {
            IAMLoginBean loginBean = JSON.parseObject(baseBean.data, IAMLoginBean.class);
            if (loginBean == null) {
                mLoadingStatus.postValue(false);
                ToastUtils.showShort(R.string.login_server_error);
            } else {
                // Stamps the login with the device time at receipt before handing it to login,
                // which leaves loading on for the base class to handle.
                loginBean.timestamp = System.currentTimeMillis();
                login(account, loginBean);
            }
        } else if ("301".equals(baseBean.code)) {
            mLoadingStatus.postValue(false);
            // For a second challenge, only the first module code is used. It decides the verify
            // screen's mode and is sent both as "from" and as "moduleCode".
            IAMSecondChallenge array = JSON.parseObject(baseBean.data, IAMSecondChallenge.class);
            if (array == null || array.moduleCodes == null || array.moduleCodes.size() < 1) {
                ToastUtils.showShort(R.string.login_server_error);
            } else {
                String from = array.moduleCodes.get(0);
                if ("checkSms".equals(from)) {
                    // A "checkSms" challenge also shows the forced-password-update toast before
                    // navigation.
                    ToastUtils.showLong(R.string.login_force_update_pwd);
                }
                Bundle bundle = new Bundle();
                bundle.putString("from", from);
                bundle.putString("mobile", array.mobile);
                bundle.putString("authChainCode", array.authChainCode);
                bundle.putString("moduleCode", from);
                bundle.putString("lck", array.lck);
                bundle.putString("requestNumber", array.requestNumber);
                bundle.putString("requestType", array.requestType);
                bundle.putString("userName", array.userName);
                RouterManager.goFragment(VerifyCodeFragment.class, bundle);
            }
        } else {
            mLoadingStatus.postValue(false);
            // For other codes, the server's data text is passed together with the generic
            // server-error string.
            CustomToastUtils.showShort(baseBean.data, R.string.login_server_error);
        }
    }

    /**
     * Asks FaceManager for a biz token for the account. On "200", the face key is Base64-encoded
     * and the action key decides whether to run face login or checkFace.
     */
    private void getFaceBizToken(String action, String account) {
        FaceManager.getBizToken(account, response -> {
            XLog.i("%s getFaceBizToken", TAG);
            IAMBaseBean baseBean = JSON.parseObject(response, IAMBaseBean.class);
            if (baseBean == null) {
                mLoadingStatus.postValue(false);
                ToastUtils.showShort(R.string.login_server_error);
            } else {
                if ("200".equals(baseBean.code)) {
                    IAMFaceBizToken bizToken = JSON.parseObject(baseBean.data, IAMFaceBizToken.class);
                    if (bizToken == null) {
                        mLoadingStatus.postValue(false);
                        ToastUtils.showShort(R.string.login_server_error);
                    } else {
                        // Encodes the key's platform-charset bytes with Base64.DEFAULT, which adds
                        // line breaks to the output.
                        String faceKey = Base64.encodeToString(bizToken.faceKey.getBytes(), Base64.DEFAULT);
                        if (ACTION_FACE_LOGIN.equals(action)) {
                            IAMManager.faceLoginAuth(account, bizToken.bizToken, faceKey, result -> dealLoginResult(account, result));
                        } else if (ACTION_FORGET_PWD.equals(action)) {
                            checkFace(account, bizToken.bizToken, faceKey);
                        }
                    }
                } else {
                    mLoadingStatus.postValue(false);
                    try {
                        // Maps the server message to a FaceError constant by name. If valueOf
                        // throws, for an unknown name or a null message, the raw message toast is
                        // shown instead.
                        ToastUtils.showShort(FaceError.valueOf(baseBean.getMsg()).valueId);
                    } catch (Exception exception) {
                        CustomToastUtils.showShort(baseBean.getMsg(), R.string.login_server_error);
                    }
                }
            }
        });
    }

    /**
     * Clears loading on every reply before parsing. On "200" it opens VerifyCodeFragment in
     * forgot-password mode with the returned user token and mobile, and the account as userName.
     */
    private void checkFace(String account, String bizToken, String faceKey) {
        IAMManager.checkFace(account, bizToken, faceKey, response -> {
            LogUtils.eTag(TAG, "checkFace");
            mLoadingStatus.postValue(false);
            IAMBaseBean baseBean = JSON.parseObject(response, IAMBaseBean.class);
            if (baseBean == null) {
                ToastUtils.showShort(R.string.login_server_error);
            } else {
                if("200".equals(baseBean.code)) {
                    CheckFaceBean checkFaceBean = JSON.parseObject(baseBean.data, CheckFaceBean.class);
                    if(checkFaceBean == null) {
                        ToastUtils.showShort(R.string.login_server_error);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", FROM_FORGET_PWD);
                        bundle.putString("userToken", checkFaceBean.userToken);
                        bundle.putString("mobile", checkFaceBean.mobile);
                        bundle.putString("userName", account);
                        RouterManager.goFragment(VerifyCodeFragment.class, bundle);
                    }
                } else {
                    CustomToastUtils.showShort(baseBean.getMsg(), R.string.login_server_error);
                }
            }
        });
    }

    public void onAccountEditTextFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            // view.getHeight() 输入框的高度
            int currentOffset = mInputIconOffset.getValue() != null ? mInputIconOffset.getValue() : 0;
            if (currentOffset > 0) {
                mInputIconOffset.setValue(-view.getHeight());
            }
        }
    }

    public void onPwdEditTextFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            // view.getHeight() 输入框的高度
            int currentOffset = mInputIconOffset.getValue() != null ? mInputIconOffset.getValue() : 0;
            // The offset is only raised when it is zero or negative, so refocusing the password
            // field keeps the current value.
            if (currentOffset <= 0) {
                mInputIconOffset.setValue(view.getHeight());
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes this model from the default RxBus when the view model is cleared.
        RxBus.getDefault().unregister(this);
    }
}
