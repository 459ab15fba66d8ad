/*
 * Lets the user pick how incoming calls and incoming meeting invites are handled. Each choice goes
 * in a RadioGroup, stored as an int type under its own key in the "mjet_preferences" file through
 * PreferenceUtils. bind shows the stored choice first, then saves each new one.
 */
package com.valnovik.hwmeeting.demo.view.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.view.base.BaseDialogFragment;

/**
 * 来电处理方式：呼叫来电和会议来电各自选择正常提示、自动接听或自动拒绝，
 * 存于 "mjet_preferences"，来电时由 IIncomingHandle 读取。
 */
public class IncomingNotificationFragment extends BaseDialogFragment {
    /**
     * Readers of these settings must use the same file name and keys.
     */
    private static final String FILE = "mjet_preferences";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.sdk_incoming_notification, container, false);
        bind(rootView.findViewById(R.id.incoming_call_group), "show_custom_incoming_call",
                R.id.incoming_call_normal, R.id.incoming_call_answer, R.id.incoming_call_reject);
        bind(rootView.findViewById(R.id.incoming_conf_group), "show_custom_incoming_conf",
                R.id.incoming_conf_normal, R.id.incoming_conf_answer, R.id.incoming_conf_reject);
        return rootView;
    }

    /**
     * 三个按钮依次对应 HWM_IMCOMING_NORMAL、AUTO_ANSWER、AUTO_REJECT
     */
    private void bind(RadioGroup group, String key, int... buttonIds) {
        // With nothing saved, the normal-prompt type is the default, so the first button is
        // checked.
        int type = PreferenceUtils.read(FILE, key, HWMIncomingAnswerType.HWM_IMCOMING_NORMAL.getType(), DemoUtil.getApplication());
        // The type is turned back into its enum constant, and that constant's ordinal picks the
        // button. buttonIds must therefore list one id per constant, in declaration order.
        group.check(buttonIds[HWMIncomingAnswerType.valueOf(type).ordinal()]);
        // The listener is set after the first check, so showing the saved value does not write it
        // back.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // Finds the constant whose button was checked and saves its type; a checkedId that
            // matches no button saves nothing.
            for (HWMIncomingAnswerType answerType : HWMIncomingAnswerType.values()) {
                if (buttonIds[answerType.ordinal()] == checkedId) {
                    PreferenceUtils.save(FILE, key, answerType.getType(), DemoUtil.getApplication());
                }
            }
        });
    }
}
