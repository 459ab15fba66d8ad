/*
 * Creates an instant meeting. The switches and the subject are read into a CreateConfParam, and
 * createConf is called straight on HWMSdk's open API under a loading dialog. Success closes the
 * loading dialog and the form and shows the new meeting ID. Failure and cancel close only the
 * loading dialog.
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

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.param.ConfType;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.view.base.BaseDialogFragment;

/**
 * 创建即时会议：主题、视频、密码、麦克风和摄像头。
 */
public class CreateMeetingFragment extends BaseDialogFragment {
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.sdk_create_conf, container, false);
        rootView.findViewById(R.id.create_conf).setOnClickListener(v -> createConf());
        return rootView;
    }

    /**
     * Each id passed in must name a Switch in rootView, or the cast fails.
     */
    private boolean isChecked(int id) {
        return ((Switch) rootView.findViewById(id)).isChecked();
    }

    private void createConf() {
        String subject = ((EditText) rootView.findViewById(R.id.create_subject)).getText().toString().trim();
        boolean isVideo = isChecked(R.id.create_switch_video);
        CreateConfParam param = new CreateConfParam()
                .setSubject(subject)
                .setConfType(isVideo ? ConfType.CONF_VIDEO_AND_DATA : ConfType.CONF_AUDIO)
                .setNeedPassword(isChecked(R.id.create_switch_password))
                .setMicOn(isChecked(R.id.create_switch_mic))
                .setCameraOn(isVideo && isChecked(R.id.create_switch_camera));
        showLoading();
        HWMSdk.getOpenApi(getActivity().getApplication()).createConf(param, new HwmCancelableCallBack<ConfInfo>() {
            @Override
            public void onSuccess(ConfInfo confInfo) {
                doDismissDialogAndFragment();
                DemoUtil.showToast("创建会议成功：" + confInfo.getConfId());
            }

            @Override
            public void onFailed(int code, String description) {
                dismissLoading();
                DemoUtil.showToast("创建会议失败：" + code + ", desc: " + description);
            }

            @Override
            public void onCancel() {
                // Without this the spinner would stay up after a cancel, since neither other
                // callback runs.
                dismissLoading();
            }
        });
    }
}
