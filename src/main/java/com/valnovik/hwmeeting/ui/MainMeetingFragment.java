/*
 * Home fragment for meetings. The create, join and book tiles go to MeetingManager, and create is
 * first checked against the "hwmeeting" authorization. Login and logout also send a broadcast
 * message. Scan requests camera and storage permissions, then opens the QR scanner with request
 * code 102. onActivityResult parses the scanned text after "/#/j/": a "confId/random" pair joins
 * with a random code, and a lone confId joins by ID. Both joins share completeCallback, which
 * closes the loading indicator and toasts failures.
 */
package com.valnovik.hwmeeting.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam;
import com.huawei.cloudlink.openapi.api.param.RandomJoinConfParam;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.valnovik.hwmeeting.MeetingDialogManager;
import com.valnovik.hwmeeting.MeetingManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.view.MeetingDemoActivity;
import com.valnovik.hwmeeting.manager.MeetingSdkManager;
import com.valnovik.hwmeeting.receiver.MeetingReceiverManager;
import com.valnovik.hwmeeting.ui.base.BaseFragment;
import com.valnovik.hwmeeting.util.MeetingLoadingUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import io.reactivex.functions.Consumer;

/**
 * 视频会议
 */
public class MainMeetingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared by both scan-join paths. Each outcome closes the loading indicator opened in
     * onActivityResult, and a failure also shows the SDK message.
     */
    private HwmCancelableCallBack completeCallback = new HwmCancelableCallBack<Void>() {
        @Override
        public void onCancel() {
            MeetingLoadingUtils.loadingCancel(getActivity());
        }

        @Override
        public void onFailed(int i, String s) {
            MeetingLoadingUtils.loadingFail(getActivity());
            ToastUtils.showLong(s);
        }

        @Override
        public void onSuccess(Void aVoid) {
            MeetingLoadingUtils.loadingSuccess(getActivity());
        }
    };

    public MainMeetingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent.
        View view = inflater.inflate(R.layout.fg_main_meeting, null);
        initView(view);
        return view;
    }

    /**
     * 初始化View
     *
     * @param view
     */
    private void initView(View view) {
        view.findViewById(R.id.bt_login).setOnClickListener(this);
        view.findViewById(R.id.bt_login_out).setOnClickListener(this);
        view.findViewById(R.id.bt_hwmeeting_demo).setOnClickListener(this);
        view.findViewById(R.id.bt_meeting_view).setOnClickListener(this);
        view.findViewById(R.id.iv_meeting_scan).setOnClickListener(this);
        view.findViewById(R.id.iv_meeting_search).setOnClickListener(this);
        view.findViewById(R.id.view_create_meeting).setOnClickListener(this);
        view.findViewById(R.id.view_join_meeting).setOnClickListener(this);
        view.findViewById(R.id.view_book_meeting).setOnClickListener(this);
        // 线上demo隐藏
        view.findViewById(R.id.ll_demo).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.view_create_meeting) {
            // Without authorization for "hwmeeting", the fragment shows a dialog with the
            // MeetingManager tip and does not open the create screen.
            if (!MeetingManager.getInstance().getAuthorizationState("hwmeeting")) {
                MeetingDialogManager.showActionDialog(getContext(), getString(R.string.confirm), new String[]{MeetingManager.getInstance().getAuthorizationTips("hwmeeting")}, null);
                return;
            }
            MeetingManager.getInstance().goCreateMeetingView(getActivity());
        } else if (id == R.id.view_join_meeting) {
            MeetingManager.getInstance().goJoinMeetingView(getActivity());
        } else if (id == R.id.view_book_meeting) {
            MeetingManager.getInstance().goBookMeetingView(getActivity());
        } else if (id == R.id.iv_meeting_scan) {
            new RxPermissions(this)
                    .request(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // All requested permissions are granted
                                goQrScan();

                            } else {
                                // At least one permission is denied
                                ToastUtils.showLong("请添加权限！！");
                            }
                        }
                    });
        } else if (id == R.id.iv_meeting_search) {
        } else if (id == R.id.bt_login) {
            MeetingManager.getInstance().loginByAppIdView(getActivity());
            // After starting login, a "login" message is broadcast through MeetingReceiverManager;
            // logout below sends "loginout".
            MeetingReceiverManager.sendMeetingMsg(getContext(),"login");
        } else if (id == R.id.bt_login_out) {
            MeetingManager.getInstance().logout(getActivity().getApplication());
            MeetingReceiverManager.sendMeetingMsg(getContext(),"loginout");
        } else if (id == R.id.bt_hwmeeting_demo) {
            startActivity(new Intent(getContext(), MeetingDemoActivity.class));
        } else if (id == R.id.bt_meeting_view) {
            startActivity(new Intent(getContext(), MeetingViewActivity.class));
        }

    }

    /**
     * 启动扫码页面
     */
    private void goQrScan() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setShowFlashLight(false); // 不显示手电筒
        config.setFullScreenScan(false);
        intent.putExtra("zxingConfig", config);
        // Request code 102 must match the case handled in onActivityResult.
        startActivityForResult(intent, 102);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a result is used whenever it carries data with a non-empty
        // "codedContent".
        switch (requestCode) {
            case 102:
                if (data != null) {
                    String stringExtra = data.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(stringExtra)) {
                        String[] split = TextUtils.split(stringExtra, "/#/j/");
                        if (split.length > 1) {
                            String[] subzero = TextUtils.split(split[1], "/");
                            // Only the first two parts are used. "12345/" also yields two parts,
                            // so it joins with an empty random code.
                            if (subzero.length > 1) {
                                RandomJoinConfParam randomJoinConfParam = new RandomJoinConfParam();
                                randomJoinConfParam.setConfId(subzero[0]);
                                randomJoinConfParam.setRandom(subzero[1]);
                                MeetingLoadingUtils.loading(getActivity());
                                Log.d("TAG", "onActivityResult: 随机码入会");

                                MeetingSdkManager.joinMeeting(randomJoinConfParam, completeCallback);

                            } else if (subzero.length == 1) {
                                // The ID-only join sets no nickname or password on the parameter.
                                PasswordJoinConfParam passwordJoinConfParam = new PasswordJoinConfParam();
                                passwordJoinConfParam.setConfId(subzero[0]);
                                MeetingLoadingUtils.loading(getActivity());
                                Log.d("TAG", "onActivityResult: 会议id入会" + passwordJoinConfParam.getConfId());
                                MeetingSdkManager.joinMeeting(passwordJoinConfParam, completeCallback);
                            }
                        }
                    }
                }
                break;
        }
    }
}
