/*
 * Dialog for account-and-password login through the SDK open API. onCreateView refills the account
 * box with the last name stored under "login_name_key" and always clears the password. The button
 * runs login, which checks both fields, remembers the account, shows the loading state and calls
 * the SDK. Both SDK callbacks end with doDismissDialogAndFragment from the base class and report
 * the outcome as a toast.
 */
package com.valnovik.hwmeeting.demo.view.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.param.LoginParam;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmlogger.HCLog;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.utils.PreferencesUtil;
import com.valnovik.hwmeeting.demo.view.base.BaseDialogFragment;

public class NormalLoginFragment extends BaseDialogFragment {

    public static final String TAG = NormalLoginFragment.class.getSimpleName();
    TextView accountView;
    TextView passwordView;
    View rootView;

    private Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.sdk_normal_login, container, false);
        accountView = rootView.findViewById(R.id.account);
        passwordView = rootView.findViewById(R.id.password);
        // 初始化显示上次登录名
        accountView.setText(PreferencesUtil.getStringPreference(this.getActivity().getApplicationContext(), "login_name_key", ""));
        passwordView.setText("");
        ((Button) rootView.findViewById(R.id.btn_2)).setOnClickListener(this::login);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void login(View view) {
        String account = accountView.getText().toString();
        String password = passwordView.getText().toString();
        // Empty or null text in either field stops here with a toast, so no SDK call is made and
        // the account is not stored.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            DemoUtil.showToast("账号和密码不能为空");
            return;
        }
        // The account is stored before the login attempt, so it is refilled next time even if this
        // login fails.
        PreferencesUtil.setStringPreferences(this.getActivity().getApplicationContext(), "login_name_key", account);
        // showLoading is called just before the request; both callbacks below end the flow with
        // doDismissDialogAndFragment.
        showLoading();
        LoginParam loginParam = new LoginParam()
                .setAccount(account)
                .setPassword(password);
        HWMSdk.getOpenApi(getActivity().getApplication()).login(loginParam, new HwmCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult data) {
                doDismissDialogAndFragment();
                // A successful call with a null result is reported as already logged in rather
                // than as a new login with user details.
                if (data != null) {
                    DemoUtil.showToast("登录成功" + data.getUserUuid() + "; account:" + data.getAccount() + "; thirdAccount:" + data.getThirdAccount());
                } else {
                    DemoUtil.showToast("已登录");
                }
            }

            @Override
            public void onFailed(int errorCode, String description) {
                HCLog.i(TAG, "login onFailed" + errorCode + " " + description);
                // The failure path posts its toast and dismissal to the main thread, while the
                // success path runs them directly on whichever thread delivers the callback.
                HwmContext.getInstance().runOnMainThread(() -> {
                    DemoUtil.showToast("登录错误：" + description);
                    doDismissDialogAndFragment();
                });
            }
        });
    }
}
