/*
 * A dialog lets the user set how many days of logs the meeting SDK keeps. It shows the value
 * stored under a shared preference key, with "0" as the default. On save it parses the typed text,
 * stores it under the same key, passes the number to the SDK config, then closes.
 */
package com.valnovik.hwmeeting.demo.view.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.utils.PreferencesUtil;
import com.valnovik.hwmeeting.demo.view.base.BaseDialogFragment;

public class LogKeepDaysFragment extends BaseDialogFragment {
    public static final String TAG = LogKeepDaysFragment.class.getSimpleName();
    View rootView;

    EditText logKeepDays;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before inflating the view, since a window feature must be set before content
        // is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.log_keep_days_layout, container, false);
        logKeepDays = rootView.findViewById(R.id.log_keep_days_input);
        // 初始化显示上次记录值
        logKeepDays.setText(PreferencesUtil.getStringPreference(this.getActivity().getApplicationContext(), "log_Keep_days_key", "0"));
        Button btn = rootView.findViewById(R.id.save_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String days = logKeepDays.getText().toString();
                int keepDays;
                try {
                    keepDays = Integer.parseInt(days);
                } catch (NumberFormatException e) {
                    // Empty or non-numeric text such as "" or "7d" ends here: nothing is saved and
                    // the dialog stays open. Negative numbers like "-3" still parse and go
                    // through.
                    return;
                }
                // The text is parsed first, then saved and applied to the SDK config.
                PreferencesUtil.setStringPreferences(LogKeepDaysFragment.this.getActivity().getApplicationContext(), "log_Keep_days_key", days);
                // The raw text is what gets stored, so "07" is saved as "07" while the SDK
                // receives 7.
                HWMSdk.getSdkConfig().setLogKeepDays(keepDays);
                dismiss();
            }
        });
        return rootView;
    }
}
