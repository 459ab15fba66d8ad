/*
 * Backs the password-verification screen that starts a password update. The user proves identity
 * either with the current password through checkOldPassword, or with a face check that runs
 * permissions, then FaceManager.getBizToken, then IAMManager.checkFace. Either path, on success,
 * opens VerifyCodeFragment with from set to "fromUpdatePwd" plus userName, userToken and mobile,
 * which VerifyCodeViewModel uses in its password-update branch. The account name for both paths
 * comes from the RceUserService obtained through ARouter in the constructor. An RxBus subscription
 * on the same topic closes this screen once the update completes.
 */
package com.valnovik.module.login.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.text.Editable;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.component.faceiam.FaceManager;
import com.valnovik.component.iam.IAMManager;
import com.valnovik.component.permissionlib.CompatPermissionUtils;
import com.valnovik.component.router.RceUserService;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.IAMBaseBean;
import com.valnovik.module.login.R;
import com.valnovik.module.login.bean.CheckFaceBean;
import com.valnovik.module.login.bean.CheckPwdBean;
import com.valnovik.module.login.bean.IAMFaceBizToken;
import com.valnovik.module.login.constants.FaceError;
import com.valnovik.module.login.ui.VerifyCodeFragment;

/**
 * 密码验证 VM
 */
public class VerifyPwdViewModel extends BaseViewModel {

    private static final String TAG = "VerifyPwdViewModel";

    /**
     * The same string VerifyCodeViewModel matches for its password-update branch and its RxBus
     * finish topic.
     */
    public static final String FROM_UPDATE_PWD = "fromUpdatePwd";

    /**
     * Supplies the account name for both the password and face paths.
     */
    private final RceUserService rceUserService;

    public MutableLiveData<String> pwd = new MutableLiveData<>();

    public MutableLiveData<Boolean> pwdVisible = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> nextBtnStatus = new MutableLiveData<>(false);

    public VerifyPwdViewModel(@NonNull Application application) {
        super(application);

        // 获取用户服务并初始化
        rceUserService = (RceUserService) ARouter.getInstance().build("/rceKit/UserService").navigation();
        rceUserService.init(application);

        // 修改或重置密码成功
        RxBus.getDefault().subscribe(this, FROM_UPDATE_PWD, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String data) {
                mFinishStatus.postValue(true);
            }
        });
    }

    /**
     * 密码显隐切换
     * @param visible true-显示
     */
    public void onPwdVisibleChanged(boolean visible) {
        pwdVisible.setValue(visible);
    }

    /**
     * 输入框内容变化监听
     * @param editable {@link Editable}
     */
    public void onPwdTextChanged(Editable editable) {
        // 当密码长度不小于12才可点击下一步
        final String value = pwd.getValue();
        // Reads the pwd LiveData rather than the editable argument; for example, 11 characters
        // disables Next and 12 enables it.
        final boolean status = value != null && value.length() >= 12;
        nextBtnStatus.setValue(status);
    }

    /**
     * 下一步
     */
    public void onNextClick() {
        final String password = pwd.getValue();
        // Only empty or whitespace-only input is rejected here; the 12-character rule is enforced
        // solely by nextBtnStatus.
        if (password == null || "".equals(password.trim())) {
            ToastUtils.showShort(R.string.login_pwd_error);
            return;
        }

        final String userName = rceUserService.getAccount();
        // setValue is used here on the click path, while the response callback clears loading with
        // postValue.
        mLoadingStatus.setValue(true);
        IAMManager.checkOldPassword(userName, password, response -> {
            LogUtils.eTag(TAG, "checkOldPassword");
            mLoadingStatus.postValue(false);

            final IAMBaseBean baseBean = JSON.parseObject(response, IAMBaseBean.class);
            if (baseBean == null) {
                ToastUtils.showShort(R.string.login_server_error);
                return;
            }
            // Shows the server's message directly for any code other than "200".
            if (!"200".equals(baseBean.code)) {
                ToastUtils.showShort(baseBean.getMsg());
                return;
            }
            final CheckPwdBean pwdBean = JSON.parseObject(baseBean.data, CheckPwdBean.class);
            if (pwdBean == null) {
                ToastUtils.showShort(R.string.login_server_error);
                return;
            }

            // These keys match the ones VerifyCodeViewModel reads for the "fromUpdatePwd" path.
            final Bundle bundle = new Bundle();
            bundle.putString("from", FROM_UPDATE_PWD);
            bundle.putString("userName", userName);
            bundle.putString("userToken", pwdBean.userToken);
            bundle.putString("mobile", pwdBean.mobile);

            // 跳转验证码界面
            RouterManager.goFragment(VerifyCodeFragment.class, bundle);
        });
    }

    /**
     * 点击人脸识别更新密码
     */
    public void onFaceUpdateClick() {
        // 先申请存储权限，再申请相机等权限
        CompatPermissionUtils.requestStorage((success, succeedList, faildList, hasFailQueue) -> {
            if (success) {
                CompatPermissionUtils.permission(CompatPermissionUtils.isAndroid11()
                        ? new String[]{"android.permission.CAMERA", "android.permission.READ_PHONE_STATE"}
                        : new String[]{"android.permission.CAMERA"})
                        .callback((isAllGranted, granted, deniedForever, denied) -> {
                            if (isAllGranted) {
                                mLoadingStatus.setValue(true);
                                // 请求bizToken
                                getFaceBizToken(rceUserService.getAccount());
                            } else {
                                ToastUtils.showShort(R.string.login_face_permission);
                            }
                        }).request();
            } else {
                // 存储权限被拒绝
                ToastUtils.showShort(R.string.login_storage_permission);
            }
        });
    }

    /**
     * 获取bizToken
     *
     * @param userName 用户名
     */
    private void getFaceBizToken(String userName) {
        // Loading stays on after a successful token fetch and is cleared later in the checkFace
        // callback; each failure branch here clears it itself.
        FaceManager.getBizToken(userName, response -> {
            Log.e(TAG, "getFaceBizToken");

            final IAMBaseBean baseBean = JSON.parseObject(response, IAMBaseBean.class);
            if (baseBean == null) {
                mLoadingStatus.postValue(false);
                ToastUtils.showShort(R.string.login_server_error);
                return;
            }

            if (!"200".equals(baseBean.code)) {
                mLoadingStatus.postValue(false);
                try {
                    // Tries the message as a FaceError constant name to get a string resource.
                    // valueOf throws for unknown or null names, so the catch falls back to showing
                    // the raw message.
                    ToastUtils.showShort(FaceError.valueOf(baseBean.getMsg()).valueId);
                } catch (Exception e) {
                    ToastUtils.showShort(baseBean.getMsg());
                }
                return;
            }
            final IAMFaceBizToken faceBizToken = JSON.parseObject(baseBean.data, IAMFaceBizToken.class);
            if (faceBizToken == null) {
                mLoadingStatus.postValue(false);
                ToastUtils.showShort(R.string.login_server_error);
                return;
            }

            // faceKey is encoded from its bytes in the platform default charset. The DEFAULT flag
            // wraps long output and appends a newline.
            String faceKeyEncode = Base64.encodeToString(faceBizToken.faceKey.getBytes(), Base64.DEFAULT);

            checkFace(userName, faceBizToken.bizToken, faceKeyEncode);
        });
    }

    /**
     * 请求校验验证信息
     *
     * @param userName     用户名
     * @param bizToken     校验信息token
     * @param faceKeyEncode Base64 编码后的 faceKey
     */
    private void checkFace(String userName, String bizToken, String faceKeyEncode) {
        // Identity is proven only on code "200" with a parseable CheckFaceBean; its userToken and
        // mobile then go to the verification-code screen.
        IAMManager.checkFace(userName, bizToken, faceKeyEncode, response -> {
            LogUtils.eTag(TAG, "checkFace");
            mLoadingStatus.postValue(false);

            final IAMBaseBean baseBean = JSON.parseObject(response, IAMBaseBean.class);
            if (baseBean == null) {
                ToastUtils.showShort(R.string.login_server_error);
                return;
            }

            // 人脸识别失败给予提示
            if (!"200".equals(baseBean.code)) {
                ToastUtils.showShort(baseBean.getMsg());
                return;
            }

            final CheckFaceBean checkFaceBean = JSON.parseObject(baseBean.data, CheckFaceBean.class);
            if (checkFaceBean == null) {
                ToastUtils.showShort(R.string.login_server_error);
                return;
            }

            final Bundle bundle = new Bundle();
            bundle.putString("from", FROM_UPDATE_PWD);
            bundle.putString("userToken", checkFaceBean.userToken);
            bundle.putString("mobile", checkFaceBean.mobile);
            bundle.putString("userName", userName);

            RouterManager.goFragment(VerifyCodeFragment.class, bundle);
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops the RxBus subscription so the finish event no longer reaches a cleared ViewModel.
        RxBus.getDefault().unregister(this);
    }
}
