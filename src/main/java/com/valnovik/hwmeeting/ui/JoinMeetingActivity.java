/*
 * Lets the user enter a meeting id and nickname, choose camera and microphone defaults, and join a
 * meeting through MeetingSdkManager. Edits to the id field switch the join button between active
 * and inactive and drop any stored password. A join failure whose code is in HWErrorCode's
 * password list opens a dialog. That dialog stores the typed password in userInputPwd and calls
 * joinMeeting again, so a wrong password can loop back to a new dialog. Join history is reloaded
 * on every resume and shown in a popup that can fill in the id field.
 */
package com.valnovik.hwmeeting.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam;
import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.presentation.util.PermissionUtil;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmlogger.HCLog;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.http.business.bean.meeting.MeetingJoinHistoryBean;
import com.valnovik.hwmeeting.HWErrorCode;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.manager.IMContactManager;
import com.valnovik.hwmeeting.manager.MeetingJoinHistoryManager;
import com.valnovik.hwmeeting.manager.MeetingSdkManager;
import com.valnovik.hwmeeting.popup.JoinMeetingHistoryPopwindow;
import com.valnovik.hwmeeting.ui.base.BaseActivity;
import com.valnovik.hwmeeting.util.MeetingErrorToastUtils;
import com.valnovik.hwmeeting.util.MeetingLoadingUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

public class JoinMeetingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the runtime simple class name and is used as the tag for both HCLog and Log output.
     */
    private String TAG = getClass().getSimpleName();
    private Button btnJoin;
    private EditText etMeetingId;
    private EditText etName;
    private SwitchCompat scCamera;
    private SwitchCompat scMicrophone;
    /**
     * These flags change only through the switch listeners set in initView, so each stays false
     * until its switch is toggled.
     */
    private boolean openCamera;
    private boolean openMicrophone;
    /**
     * This field is written only by the password dialog's confirm button and reset to null on any
     * edit of the meeting id.
     */
    private String userInputPwd;
    private ImageView ivHistory;
    /**
     * This list is replaced only when a non-empty result arrives, so an empty or failed load keeps
     * the previous list; the history popup receives it as-is.
     */
    private List<MeetingJoinHistoryBean> meetingJoinHistoryBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.c_F6F9FE).statusBarDarkFont(true).fitsSystemWindows(true).init();
        setContentView(R.layout.activity_join_meeting);
        initView();
        initUserInfo();
        // Runs after initView because it needs btnJoin; the id field starts empty, so the button
        // starts inactive.
        setJoinBtnState(false);
    }

    private void getJoinHistoryList() {
        MeetingJoinHistoryManager.getInstance().getJoinHistory(meetingJoinHistoryBeanList -> {
            // A null or empty result leaves the icon's visibility unchanged, while a load error
            // hides it.
            if (meetingJoinHistoryBeanList != null && meetingJoinHistoryBeanList.size() > 0) {
                ivHistory.setVisibility(View.VISIBLE);
                this.meetingJoinHistoryBeanList = meetingJoinHistoryBeanList;
            }
        }, throwable -> ivHistory.setVisibility(View.GONE));
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        etMeetingId = (EditText) findViewById(R.id.et_meeting_id);
        etName = (EditText) findViewById(R.id.et_name);
        scCamera = (SwitchCompat) findViewById(R.id.sc_camera);
        scMicrophone = (SwitchCompat) findViewById(R.id.sc_microphone);
        btnJoin = (Button) findViewById(R.id.btn_join_meeting);
        ivHistory = (ImageView) findViewById(R.id.iv_history);
        btnJoin.setOnClickListener(this);
        ivHistory.setOnClickListener(this);

        etMeetingId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming means an id of only spaces, such as "  ", becomes "" with length 0 and
                // keeps the button inactive. Clearing the password here covers programmatic edits
                // too, including setText from the history popup, so a password typed for one id is
                // never sent with another.
                String meetingId = editable.toString().trim();
                userInputPwd = null;
                if (meetingId.length() <= 0) {
                    setJoinBtnState(false);
                } else {
                    setJoinBtnState(true);
                }
            }
        });

        scCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                openCamera = b;
            }
        });

        scMicrophone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                openMicrophone = b;
            }
        });
    }

    private void initUserInfo() {
        IMContactManager.getMyStaffInfo(new Callback<String>() {
            @Override
            public void onSuccess(String staffInfo) {
                // The staff info arrives as a JSON string; if parsing yields null, the nickname
                // field is left untouched. Focus is moved to the name field and then back, so it
                // ends on the meeting id field.
                StaffInfo myInfo = GsonUtils.fromJson(staffInfo, StaffInfo.class);
                if (myInfo != null) {
                    etName.requestFocus(View.FOCUS_DOWN);
                    etName.setText(myInfo.getName());
                    etMeetingId.requestFocus(View.FOCUS_DOWN);
                }
            }

            // A failure is ignored, leaving the nickname field as the user or layout left it.
            @Override
            public void onFail(RceErrorCode errorCode) {

            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.btn_join_meeting) {
            joinMeeting();
        } else if (view.getId() == R.id.iv_history) {
            showHistoryPopWindow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, refreshes the history icon and list each time the
        // screen returns to the foreground.
        getJoinHistoryList();
    }

    /**
     * 加入会议
     */
    private void joinMeeting() {
        // The empty-id check repeats the button-state rule, because joinMeeting is also reached
        // from the password dialog.
        String meetingId = etMeetingId.getText().toString().trim();
        if (TextUtils.isEmpty(meetingId)) {
            ToastUtils.showLong(getString(R.string.meeting_id_not_null));
            return;
        }
        // 必选 昵称
        String nickname = etName.getText().toString().trim();
        // 构造自定义入会参数对象
        PasswordJoinConfParam passwordJoinConfParam = new PasswordJoinConfParam();
        // 必选 会议号
        passwordJoinConfParam.setConfId(meetingId);
        // 必选 昵称
        passwordJoinConfParam.setNickname(nickname);
        // userInputPwd is set only by the password dialog. Once set, it is sent on later attempts
        // from this screen until the meeting id is edited.
        if (!TextUtils.isEmpty(userInputPwd)) {
            passwordJoinConfParam.setPassword(userInputPwd);
        }
        //是否默认开启摄像头
        passwordJoinConfParam.setCameraOn(openCamera && PermissionUtil.hasPermission("CAMERA_PERMISSION"));
        //是否默认开启麦克风
        passwordJoinConfParam.setMicOn(openMicrophone && PermissionUtil.hasPermission("AUDIO_PERMISSION"));

        // The raw switch choices, without the permission check, are also saved through the conf
        // DAO as "1" or "0". Both results are only logged, and the join below does not wait for
        // them.
        HWMBizSdk.getConfSysDaoApi().setIsTurnOnMic(openMicrophone ? "1" : "0").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                HCLog.i(TAG, "setIsTurnOnMic: " + aBoolean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                HCLog.e(TAG, throwable.toString());
            }
        });

        HWMBizSdk.getConfSysDaoApi().setIsTurnOnCamera(openCamera ? "1" : "0").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                HCLog.i(TAG, "setIsTurnOnCam: " + aBoolean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                HCLog.e(TAG, throwable.toString());
            }
        });
        // The loading indicator opened here is closed by exactly one of the three callbacks, with
        // the matching success, fail or cancel call.
        MeetingLoadingUtils.loading(JoinMeetingActivity.this);
        MeetingSdkManager.joinMeeting(passwordJoinConfParam, new HwmCancelableCallBack<Void>() {
            /**
             * 加入会议成功
             */
            @Override
            public void onSuccess(Void rsp) {
                EasyStatisticsManager.onEvent("meeting##join_meeting");
                MeetingLoadingUtils.loadingSuccess(JoinMeetingActivity.this);
                // On success the event is recorded and the screen closes.
                finish();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                MeetingLoadingUtils.loadingFail(JoinMeetingActivity.this);
                Log.d(TAG, "加入会议失败:"+errorCode + " " +msg);
                // handleFail decides between a password retry and a plain error toast.
                handleFail(errorCode, msg);
            }

            @Override
            public void onCancel() {
                MeetingLoadingUtils.loadingCancel(JoinMeetingActivity.this);
            }
        });
    }

    /**
     * 处理入会失败
     *
     * @param errorCode
     * @param msg
     */
    private void handleFail(int errorCode, String msg) {
        List<Integer> errorCodeList = HWErrorCode.getPwdErrorCodeList();
        // Only codes in the password list reopen the dialog; every other code shows the SDK
        // message as a toast.
        if (errorCodeList.contains(errorCode)) {
            showInputPwd(errorCode, msg);
        } else {
            MeetingErrorToastUtils.showErrorToast(msg);
        }
    }

    /**
     * 输入密码弹窗
     *
     * @param errorCode
     * @param msg
     */
    private void showInputPwd(int errorCode, String msg) {
        View dialogView = LayoutInflater.from(JoinMeetingActivity.this).inflate(R.layout.join_meeting_pwd_layout, null);
        // Being non-cancelable, the dialog closes only through its cancel or confirm button.
        AlertDialog dialog = new AlertDialog.Builder(JoinMeetingActivity.this).setView(dialogView).setCancelable(false).create();
        EditText etPwd = dialogView.findViewById(R.id.et_meeting_pwd);
        TextView tvError = dialogView.findViewById(R.id.tv_error);
        // For ERROR_PWD_NULL the error line is left empty on first prompt; other password codes,
        // such as a rejected password, show the SDK message.
        if (errorCode != HWErrorCode.ERROR_PWD_NULL) {
            tvError.setText(msg);
        }
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(view -> dialog.dismiss());
        dialogView.findViewById(R.id.btn_sure).setOnClickListener(view -> {
            String pwd = etPwd.getText().toString().trim();
            // An empty or blank password keeps the dialog open and shows a hint instead of
            // retrying.
            if (TextUtils.isEmpty(pwd)) {
                tvError.setText(getString(R.string.meeting_pwd_not_null));
                return;
            }
            // The password must be stored before the retry because joinMeeting reads it from this
            // field.
            userInputPwd = pwd;
            dialog.dismiss();
            joinMeeting();
        });
        dialog.show();
    }

    private void setJoinBtnState(boolean canJoin) {
        HWMUserState hwmUserState = MeetingSdkManager.getMeetingUserState();
        // Any SDK user state other than idle forces the button inactive, even with a non-empty id.
        if (hwmUserState != HWMUserState.HWM_STATE_IDLE) {
            canJoin = false;
        }
        // Only clickability and background change; the view stays enabled, so the visual state and
        // the click handling are both driven from here.
        btnJoin.setClickable(canJoin);
        if (canJoin) {
            btnJoin.setBackground(getDrawable(R.drawable.meeting_join_btn_bg));
        } else {
            btnJoin.setBackground(getDrawable(R.drawable.meeting_not_join_btn_bg));
        }
    }

    private void showHistoryPopWindow() {
        // The soft keyboard is hidden first so the popup anchored at the bottom is not covered by
        // it.
        KeyboardUtils.hideSoftInput(this);
        JoinMeetingHistoryPopwindow popwindow = new JoinMeetingHistoryPopwindow(this, meetingJoinHistoryBeanList);
        popwindow.setListener(new JoinMeetingHistoryPopwindow.Listener() {
            @Override
            public void onConfirm(MeetingJoinHistoryBean meetingJoinHistoryBean) {
                // Setting the text fires the id watcher, which clears userInputPwd and recomputes
                // the button state; the cursor is then placed after the last character.
                etMeetingId.setText(meetingJoinHistoryBean.meetingId);
                etMeetingId.setSelection(meetingJoinHistoryBean.meetingId.length());
            }

            @Override
            public void onClearHistory() {
                // Clearing hides the icon but does not reset meetingJoinHistoryBeanList; the next
                // resume reloads it.
                ivHistory.setVisibility(View.GONE);
            }
        });
        // The arrow points up while the popup is open and is switched back to down on every
        // dismissal.
        popwindow.setOnDismissListener(() -> ivHistory.setImageResource(R.mipmap.easy_meeting_arraw_down));
        ivHistory.setImageResource(R.mipmap.easy_meeting_arraw_up);
        popwindow.showAtLocation(btnJoin, Gravity.BOTTOM, 0, 0);
    }

}
