/*
 * Joins a meeting with the typed meeting ID, password, nickname and the mic and camera switches,
 * through MeetingManager.joinMeeting. No loading dialog is shown. Success closes the form, failure
 * shows a toast and leaves the form open, and cancel does nothing.
 */
package com.valnovik.hwmeeting.demo.view.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.valnovik.hwmeeting.MeetingManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.view.base.BaseDialogFragment;

/**
 * 加入会议：会议 ID、密码、会中名称、麦克风和摄像头。
 */
public class JoinMeetingFragment extends BaseDialogFragment {
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.sdk_join_conf, container, false);
        rootView.findViewById(R.id.join_conf).setOnClickListener(v -> joinConf());
        return rootView;
    }

    /**
     * Looks the field up again and trims it; the id must name an EditText in rootView.
     */
    private String text(int id) {
        return ((EditText) rootView.findViewById(id)).getText().toString().trim();
    }

    private void joinConf() {
        // The fields are passed as typed, trimmed; an empty ID or password is not caught here.
        MeetingManager.getInstance().joinMeeting(getActivity().getApplication(), text(R.id.join_conf_id),
                text(R.id.join_password), text(R.id.join_nickname),
                ((Switch) rootView.findViewById(R.id.join_switch_mic)).isChecked(),
                ((Switch) rootView.findViewById(R.id.join_switch_camera)).isChecked(),
                new HwmCancelableCallBack<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // Also calls dismissLoading, which does nothing here since none was shown.
                        doDismissDialogAndFragment();
                    }

                    @Override
                    public void onFailed(int code, String description) {
                        // The form keeps its inputs so the user can fix them and retry.
                        DemoUtil.showToast("加入会议失败：" + code + ", desc: " + description);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
