/*
 * Edits the server address, port and AppId. Fields start from saved settings, falling back to the
 * SDK's database config for address and port and to a fixed text for AppId. Save writes all three
 * to PreferencesUtil and, when the SDK config exists, pushes address and port into it at once. The
 * dialog then closes.
 */
package com.valnovik.hwmeeting.demo.view.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.constant.ConfigConstant;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.utils.PreferencesUtil;
import com.valnovik.hwmeeting.demo.view.base.BaseDialogFragment;

/**
 * 服务器设置：会议服务器地址、端口和 AppId，保存后写入 SDK 配置，AppId 在下次启动时生效。
 */
public class ServerSettingFragment extends BaseDialogFragment {
    private EditText etAddress;
    private EditText etPort;
    private EditText etAppId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.sdk_server_setting, container, false);
        // The application context is taken once and kept for save, so save does not call
        // getActivity again.
        Context context = getActivity().getApplicationContext();
        DBConfig dbConfig = DBConfig.Default.getInstance();
        etAddress = rootView.findViewById(R.id.server_address);
        etPort = rootView.findViewById(R.id.server_port);
        etAppId = rootView.findViewById(R.id.server_app_id);
        etAddress.setText(PreferencesUtil.getStringPreference(context, ConfigConstant.KEY_SERVER_ADDRESS, dbConfig.getServerAddress()));
        etPort.setText(PreferencesUtil.getStringPreference(context, ConfigConstant.KEY_SERVER_PORT, dbConfig.getServerPort()));
        etAppId.setText(PreferencesUtil.getStringPreference(context, ConfigConstant.KEY_APP_ID, "YOUR_APP_ID"));
        rootView.findViewById(R.id.server_save).setOnClickListener(v -> save(context));
        return rootView;
    }

    private void save(Context context) {
        String address = etAddress.getText().toString().trim();
        String port = etPort.getText().toString().trim();
        // Values are stored as typed, trimmed, with no format check; empty fields are saved as
        // empty strings.
        PreferencesUtil.setStringPreferences(context, ConfigConstant.KEY_SERVER_ADDRESS, address);
        PreferencesUtil.setStringPreferences(context, ConfigConstant.KEY_SERVER_PORT, port);
        PreferencesUtil.setStringPreferences(context, ConfigConstant.KEY_APP_ID, etAppId.getText().toString().trim());
        // With no SDK config yet, only the stored settings change.
        if (HWMSdk.getSdkConfig() != null) {
            HWMSdk.getSdkConfig().setServerAddress(address);
            HWMSdk.getSdkConfig().setServerPort(port);
        }
        DemoUtil.showToast("保存成功");
        // Plain dismiss is enough, since no loading dialog was opened.
        dismiss();
    }
}
