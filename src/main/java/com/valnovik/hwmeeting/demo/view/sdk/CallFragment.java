/*
 * Starts a one-to-one call with the typed number and name, as a video call when the video switch
 * is on, through MeetingManager.startCall. No loading dialog is shown. Success closes the form,
 * failure shows a toast and keeps the form, and cancel changes nothing.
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

import com.huawei.cloudlink.openapi.api.param.CallParam;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.valnovik.hwmeeting.MeetingManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.view.base.BaseDialogFragment;

/**
 * 点对点呼叫：对方号码、名称，音频或视频。
 */
public class CallFragment extends BaseDialogFragment {
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.sdk_call, container, false);
        rootView.findViewById(R.id.call_start).setOnClickListener(v -> call());
        return rootView;
    }

    private void call() {
        // Both values are only trimmed; an empty number is passed on as is.
        String number = ((EditText) rootView.findViewById(R.id.call_number)).getText().toString().trim();
        String name = ((EditText) rootView.findViewById(R.id.call_name)).getText().toString().trim();
        CallParam param = new CallParam().setNumber(number).setNickName(name)
                .setVideo(((Switch) rootView.findViewById(R.id.call_switch_video)).isChecked());
        MeetingManager.getInstance().startCall(getActivity().getApplication(), param, new HwmCancelableCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Also calls dismissLoading, which does nothing here since no loading dialog was
                // opened.
                doDismissDialogAndFragment();
            }

            @Override
            public void onFailed(int code, String description) {
                // The form stays open with its inputs so the call can be tried again.
                DemoUtil.showToast("呼叫失败：" + code + ", desc: " + description);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
