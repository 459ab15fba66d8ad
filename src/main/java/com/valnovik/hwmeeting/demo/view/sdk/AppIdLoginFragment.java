/*
 * Shows a form for AppId login and passes its trimmed name, user ID and email to
 * MeetingManager.loginByAppId. A loading dialog covers the call. Success closes the loading dialog
 * and the form together; failure closes only the loading dialog, so the user can correct the
 * fields and try again.
 */
package com.valnovik.hwmeeting.demo.view.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.valnovik.hwmeeting.MeetingManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.view.base.BaseDialogFragment;

/**
 * AppId 登录：签名由服务端签发，这里填写显示名称和邮箱。
 */
public class AppIdLoginFragment extends BaseDialogFragment {
    private EditText etName;
    private EditText etUserId;
    private EditText etEmail;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is shown, which is why
        // it is done at the start of view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.sdk_appid_login, container, false);
        etName = rootView.findViewById(R.id.appid_user_name);
        etUserId = rootView.findViewById(R.id.appid_user_id);
        etEmail = rootView.findViewById(R.id.appid_user_email);
        rootView.findViewById(R.id.appid_login).setOnClickListener(v -> login());
        return rootView;
    }

    /**
     * Only the shown fields are validated by the SDK, not here; empty inputs are sent as empty
     * strings.
     */
    private void login() {
        showLoading();
        MeetingManager.getInstance().loginByAppId(getActivity().getApplication(), etName.getText().toString().trim(),
                etUserId.getText().toString().trim(), "", etEmail.getText().toString().trim(), new HwmCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        doDismissDialogAndFragment();
                        // A null result still gives a success toast, just without a user ID after
                        // the prefix.
                        DemoUtil.showToast("登录成功" + (result == null ? "" : result.getUserUuid()));
                    }

                    @Override
                    public void onFailed(int code, String description) {
                        // The form stays open, with its values, for another try.
                        dismissLoading();
                        DemoUtil.showToast("登录错误：" + code + " " + description);
                    }
                });
    }
}
