/*
 * Collects the settings for a quick conference from a form, creates the conference through the
 * meeting SDK, then reports it to the app's backend. onCreate builds the views, asks the SDK for
 * the user's personal meeting room, loads the creator's staff record and listens on RxBus for
 * attendee removals; personnelList is the shared state that these callbacks, the contact picker
 * result and conference creation all read or change. On create, switch and field values are copied
 * into a CreateConfParam. When a personal room with a password is chosen, the room's guest
 * password is edited first and the conference is created only if that edit succeeds. Both creation
 * paths finish in completeHandler, which posts the quick-meeting notification, records a statistic
 * and closes the screen.
 */
package com.valnovik.hwmeeting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.cloudlink.openapi.api.param.ConfType;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.JoinConfPermissionType;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrIdType;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrInfoModel;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.http.business.bean.contacts.ContactsMemberBean;
import com.valnovik.http.business.bean.meeting.MeetingQuickRequestBean;
import com.valnovik.http.business.model.MeetingApiModel;
import com.valnovik.hwmeeting.MeetingDialogManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.adapter.MeetingAttendeeAdapter;
import com.valnovik.hwmeeting.bean.MeetingPersonBean;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.manager.IMContactManager;
import com.valnovik.hwmeeting.manager.MeetingPersonManager;
import com.valnovik.hwmeeting.manager.MeetingSdkManager;
import com.valnovik.hwmeeting.popup.ActionSheetDialog;
import com.valnovik.hwmeeting.ui.base.BaseActivity;
import com.valnovik.hwmeeting.util.MeetingDataHandlerUtils;
import com.valnovik.hwmeeting.util.MeetingErrorToastUtils;
import com.valnovik.hwmeeting.util.MeetingLoadingUtils;
import com.valnovik.hwmeeting.weight.ListItemTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速会议界面
 */
public class CreateMeetingActivity extends BaseActivity
        implements View.OnClickListener, MeetingAttendeeAdapter.MeetingPersonnelListener {
    /**
     * Log tag taken from the runtime class's simple name and used by the SDK and backend callbacks
     * below.
     */
    private String TAG = this.getClass().getSimpleName();

    private ListItemTextView tvJoinUserType;
    private ListItemTextView tvMeetingType;
    private RecyclerView rcvPersonel;
    private StaffInfo myStaffInfo;
    private MeetingAttendeeAdapter meetingPersonnelAdapter;
    private ListItemTextView tvMeetingPersonNumber;
    private EditText etExternalInformation;
    private RadioGroup mediaRadioGroup;
    private android.widget.Button btnCreteMeeting;

    private SwitchCompat scPersonal;
    private SwitchCompat scNeedPassword;
    private ListItemTextView tvPassword;
    private SwitchCompat scWaitingRoom;
    private SwitchCompat scCamera;
    private SwitchCompat scMicrophone;
    /**
     * Mirrors the personal-room switch; it controls password row visibility, whether a vmrId is
     * sent, and which branch createMeetingRoom takes.
     */
    private boolean isCheckPersonal;

    private List<VmrInfoModel> meetingRoomList = new ArrayList();
    /**
     * Starts as an empty model and is replaced only when getPersonalMeetingRoom succeeds; the
     * password and room-edit code read its getters.
     */
    private VmrInfoModel personalInfoModel = new VmrInfoModel(); //个人会议室
    /**
     * Set to FIXED_ID while the personal-room switch is on and RANDOM_ID otherwise, then passed as
     * the conference ID type.
     */
    private VmrIdType vmrConfIdType = VmrIdType.RANDOM_ID;
    /**
     * Sent unchanged in the conference parameters unless showJoinUserType assigns it; the row that
     * would offer the choice is hidden in initView.
     */
    private JoinConfPermissionType joinUserType = JoinConfPermissionType.PERMIT_EVERYONE;

    /**
     * showJoinUserType maps these labels by text to PERMIT_EVERYONE, PERMIT_ENTERPRISE_USER and
     * PERMIT_INVITED_USER in this order, so the labels and those checks must stay in step.
     */
    private String joinConfTypeArray[] = {"所有人", "仅企业内人员", "仅会议邀请人员"};
    private ConfType meetingType = ConfType.CONF_VIDEO;

    /**
     * Index 0 maps to CONF_AUDIO and index 1 to CONF_VIDEO; initView shows index 1 to match the
     * default meetingType.
     */
    private String[] meetingTypeArray = {"语音会议", "视频会议"};
    /**
     * Holds the creator entry (isCreatedBy) plus contacts picked later; its size drives the
     * attendee count label.
     */
    private List<MeetingPersonBean> personnelList = new ArrayList<>();//会议人员
    /**
     * Built twice from personnelList: with the flag true for the SDK attendee list, and with it
     * false for the backend notification.
     */
    private List<AttendeeModel> userList; //参会人员列表

    /**
     * Passed to pickContact and matched in onActivityResult to recognise the picker's reply.
     */
    private final int ADD_PERSONNEL_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is configured before setContentView so fitsSystemWindows applies to the
        // layout that follows.
        ImmersionBar.with(this)
                //自定义状态栏颜色
                .statusBarColor(R.color.c_F6F9FE)
                //结合 fitsSystemWindows 使用，dark 表示黑色状态栏字体和图标，解决调用此方法底色为白色而状态栏字体颜色也为白色的问题
                .statusBarDarkFont(true)
                //结合 statusBarDarkFont 使用，fitsSystemWindows 表示解决状态栏与布局重叠的问题
                .fitsSystemWindows(true)
                .init();

        setContentView(R.layout.activity_meeting_create);
        // initView must run first because the following steps use the view fields; setJoinBtnState
        // in particular needs btnCreteMeeting.
        initView();
        initPersonalMeetingRoom();
        initPersonelData();
        initRxBus();
        setJoinBtnState(true);
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        mediaRadioGroup = findViewById(R.id.rg_video_or_audio_check);
        tvMeetingPersonNumber = findViewById(R.id.litv_meeting_person_number);
        rcvPersonel = findViewById(R.id.rcv_personel);
        // Attendees are shown as a single horizontal strip.
        rcvPersonel.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        meetingPersonnelAdapter = new MeetingAttendeeAdapter(this, this);
        rcvPersonel.setAdapter(meetingPersonnelAdapter);
        scPersonal = findViewById(R.id.sc_personal);
        scNeedPassword = findViewById(R.id.sc_need_password);
        etExternalInformation = findViewById(R.id.et_external_information);
        tvPassword = findViewById(R.id.litv_password);
        tvMeetingType = findViewById(R.id.litv_meeting_type);
        tvJoinUserType = findViewById(R.id.litv_join_user_type);
        scWaitingRoom = findViewById(R.id.sc_waiting_room);
        scCamera = findViewById(R.id.sc_camera);
        scMicrophone = findViewById(R.id.sc_microphone);
        tvTitle.setText(getString(R.string.quick_meeting));
        tvMeetingType.setDetail(meetingTypeArray[1]);
        tvJoinUserType.setDetail(joinConfTypeArray[0]);
        // The join-type row stays hidden, and onClick ignores it.
        tvJoinUserType.setVisibility(View.GONE);

        btnCreteMeeting = findViewById(R.id.btn_create_meeting);

        onViewClick();
    }

    private void onViewClick() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        btnCreteMeeting.setOnClickListener(this);
        tvMeetingPersonNumber.setOnClickListener(this);
        tvMeetingType.setOnClickListener(this);
        tvJoinUserType.setOnClickListener(this);
        tvPassword.setOnClickListener(this);
        scPersonal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheckPersonal = isChecked;
                // A personal room keeps its fixed conference ID; otherwise the SDK is asked for a
                // random one.
                vmrConfIdType = isChecked ? VmrIdType.FIXED_ID : VmrIdType.RANDOM_ID;
                // The password row appears only when both the personal-room and need-password
                // switches are on; both listeners test the same condition, so either switch can be
                // toggled first.
                tvPassword.setVisibility(isCheckPersonal && scNeedPassword.isChecked() ? View.VISIBLE : View.GONE);
                setPassword();
            }
        });

        scNeedPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvPassword.setVisibility(isCheckPersonal && isChecked ? View.VISIBLE : View.GONE);
                setPassword();
            }
        });

        scWaitingRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener runs after the switch has toggled, so the tip dialog appears
                // only when the waiting room is turned on.
                if (scWaitingRoom.isChecked()) {
                    //tooltips
                    String[] hintArray = {getString(R.string.meeting_waiting_room_tips)};
                    MeetingDialogManager.showActionDialog(CreateMeetingActivity.this, getString(R.string.confirm), hintArray, null);
                }
            }
        });

        mediaRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, including -1 when the group is cleared, is treated as audio.
                if (checkedId == R.id.rb_video_check) {
                    meetingType = ConfType.CONF_VIDEO;
                } else {
                    meetingType = ConfType.CONF_AUDIO;
                }
            }
        });
    }

    /**
     * Fills the password row with the stored guest password only in personal mode, replacing any
     * value typed earlier through the input dialog.
     */
    private void setPassword() {
        if (isCheckPersonal) {
            tvPassword.setDetail(personalInfoModel != null ? personalInfoModel.getGuestPwd() : "");
        }
    }

    /**
     * 获取个人会议室 初始化个人会议室相关内容
     */
    private void initPersonalMeetingRoom() {
        // Asynchronous; on failure the switch is unchecked and disabled, and if it was checked its
        // listener runs and resets isCheckPersonal to false.
        MeetingSdkManager.getPersonalMeetingRoom(new HwmCallback<VmrInfoModel>() {
            @Override
            public void onFailed(int error, String description) {
                scPersonal.setChecked(false);
                scPersonal.setEnabled(false);
            }

            @Override
            public void onSuccess(VmrInfoModel vmrInfoModel) {
                personalInfoModel = vmrInfoModel;
                scPersonal.setEnabled(true);
                // The switch label shows the room's conference ID once it is known.
                scPersonal.setText(getString(R.string.personal_meeting_room_id, personalInfoModel.getVmrConferenceId()));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The person-count row opens the same attendee screen as onDeletePerson.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.btn_create_meeting) {
            createMeetingRoom();
        } else if (view.getId() == R.id.litv_join_user_type) {
            // 入会人员类型选择暂不开放
        } else if (view.getId() == R.id.litv_meeting_type) {
            showMeetingType();
        } else if (view.getId() == R.id.litv_password) {
            // The entered password is only shown in the row; doModifyVmrInfoAndBookConf reads it
            // back from there.
            MeetingDialogManager.showPwdInputDialog(this, new MeetingDialogManager.MeetingDialogListener() {
                @Override
                public void onValue(String value) {
                    tvPassword.setDetail(value);
                }
            });
        } else if (view.getId() == R.id.litv_meeting_person_number) {
            onDeletePerson();
        }
    }

    private void getCreateUserInfo() {
        IMContactManager.getMyStaffInfo(new Callback<String>() {
            @Override
            public void onSuccess(String staffInfo) {
                // The staff record arrives as JSON and is parsed with Gson; the creator entry is
                // appended and the list refreshed. On failure the list is refreshed without it, so
                // the count shows the current size, e.g. "0人".
                myStaffInfo = GsonUtils.fromJson(staffInfo, StaffInfo.class);
                MeetingPersonBean meetingPersonBean = new MeetingPersonBean();
                meetingPersonBean.type = MeetingPersonBean.MeetingShowType.USER;
                meetingPersonBean.staffInfo = myStaffInfo;
                meetingPersonBean.isCreatedBy = true;
                personnelList.add(meetingPersonBean);
                refreshPersonelList();
            }

            @Override
            public void onFail(RceErrorCode error) {
                refreshPersonelList();
            }
        });
    }

    /**
     * 初始化人员列表 获取我的个人信息和配置人员
     */
    private void initPersonelData() {
        //获取创会人信息
        getCreateUserInfo();
    }

    private void refreshPersonelList() {
        // The count uses the full personnelList, while the adapter receives whatever
        // getShowPersonList returns, so the two can differ.
        tvMeetingPersonNumber.setDetail(personnelList.size() + "人");
        List<MeetingPersonBean> tempList = MeetingPersonManager.getShowPersonList(this, personnelList);
        meetingPersonnelAdapter.setData(tempList);
    }

    private void initRxBus() {
        // Each "NotifyData" event names one person to drop; only the first entry with the same
        // staff id is removed, and the break stops the loop right after removal. With no match the
        // list is just refreshed.
        RxBus.getDefault().subscribe(CreateMeetingActivity.this, "NotifyData", new RxBus.Callback<MeetingPersonBean>() {
            @Override
            public void onEvent(MeetingPersonBean o) {
                for (int i = 0; i < personnelList.size(); i++) {
                    if (TextUtils.equals(o.staffInfo.getId(), personnelList.get(i).staffInfo.getId())) {
                        personnelList.remove(i);
                        break;
                    }
                }
                refreshPersonelList();
            }
        });
    }

    /**
     * 创建快速会议
     */
    private void createMeetingRoom() {
        // Each path below closes this loading state through completeHandler or the room-edit
        // failure callback.
        MeetingLoadingUtils.loading(this);

        // An empty vmrId is sent unless a personal room is selected.
        String vmrId = isCheckPersonal && personalInfoModel != null ? personalInfoModel.getVmrId() : "";
        String subject = "";
        // The staff record loads asynchronously, so a quick tap can create a conference with an
        // empty subject.
        if (myStaffInfo != null) {
            subject = myStaffInfo.getName() + "的快速会议";
        }
        CreateConfParam confParam = new CreateConfParam()
                .setSubject(subject)
                .setConfType(meetingType)
                .setVmrFlag(isCheckPersonal)
                .setVmrId(vmrId)
                .setVmrConfIdType(vmrConfIdType)
                .setNeedPassword(scNeedPassword.isChecked())
                .setJoinConfRestrictionType(joinUserType)
                .setOpenWaitingRoom(scWaitingRoom.isChecked())
                .setMicOn(scMicrophone.isChecked())
                .setCameraOn(scCamera.isChecked());

        if (personnelList != null) {
            // The true-flag conversion is the attendee list handed to the SDK.
            userList = MeetingPersonManager.convertToAttendeeList(this, personnelList, true);
            confParam.setAttendeeMembers(userList);
        }

        // Personal room plus password requires updating the room's guest password before creating;
        // every other combination creates directly.
        if (isCheckPersonal && scNeedPassword.isChecked()) {
            doModifyVmrInfoAndBookConf(confParam);
        } else {
            MeetingSdkManager.createMeeting(confParam, completeHandler);
        }

    }

    /**
     * Shared by the direct path and the edit-then-create path so both finish the same way.
     */
    private HwmCancelableCallBack<ConfInfo> completeHandler = new HwmCancelableCallBack<ConfInfo>() {
        @Override
        public void onSuccess(ConfInfo confInfo) {
            MeetingLoadingUtils.loadingSuccess(CreateMeetingActivity.this);
            DemoUtil.showToast(getString(R.string.create_meeting_success));
            // Rebuilt with the flag false for the backend payload, replacing the list sent to the
            // SDK.
            userList = MeetingPersonManager.convertToAttendeeList(CreateMeetingActivity.this, personnelList, false);
            MeetingApiModel meetingApiModel = new MeetingApiModel();
            MeetingQuickRequestBean requestBean = MeetingDataHandlerUtils.conversionConfInfoToQuickModel(confInfo, userList, true);
            //添加外部人员信息
            requestBean.externalContact = etExternalInformation.getText().toString();
            //推送快速会议数据
            meetingApiModel.meetingQuickNotify(requestBean).subscribe(
                    mpApiResult -> Log.d(TAG, "快速会议推送消息成功: " + mpApiResult.isSuccess() + mpApiResult.getMessage()),
                    throwable -> Log.d(TAG, "快速会议推送消息失败: " + throwable.getMessage()));
            //统计
            EasyStatisticsManager.onEvent(meetingType == ConfType.CONF_AUDIO ? "meeting##fast_audio" : "meeting##fast_video");
            finish();
        }

        @Override
        public void onFailed(int error, String description) {
            MeetingLoadingUtils.loadingFail(CreateMeetingActivity.this);
            HCLog.i(TAG, "create conf onFailed" + error + " " + description);
            // The SDK's description text is what the user sees.
            MeetingErrorToastUtils.showErrorToast(description);
        }

        @Override
        public void onCancel() {
            MeetingLoadingUtils.loadingCancel(CreateMeetingActivity.this);
        }
    };

    /**
     * 修改个人会议室固定会议室入会密码成功后 进行快速会议
     */
    private void doModifyVmrInfoAndBookConf(final CreateConfParam createConfParam) {
        ModifyVmrParam modifyParam = new ModifyVmrParam();
        VmrInfoModel infoModel = personalInfoModel;
        // An empty password row keeps the room's current guest password; host password, room ID
        // and subject are copied from the stored room model so only the guest password changes.
        if (TextUtils.isEmpty(tvPassword.getDetail())) {
            modifyParam.setGuestPwd(infoModel.getGuestPwd());
        } else {
            modifyParam.setGuestPwd(tvPassword.getDetail());
        }
        modifyParam.setHostPwd(infoModel.getChairmanPwd());
        modifyParam.setVmrId(infoModel.getVmrId());
        modifyParam.setSubject(infoModel.getName());

        MeetingSdkManager.editMeetingRoomInfo(modifyParam, new HwmCallback<Void>() {
            @Override
            public void onFailed(int error, String description) {
                MeetingLoadingUtils.loadingFail(CreateMeetingActivity.this);
                HCLog.i(TAG, "changeVmrInfo onFailed" + error + " " + description);
                DemoUtil.showToast(getString(R.string.create_meeting_fail));
            }

            @Override
            public void onSuccess(Void unused) {
                // The conference is created only after the room edit succeeds; on failure the
                // loading state ends with a toast and no conference is made.
                MeetingSdkManager.createMeeting(createConfParam, completeHandler);
            }
        });
    }

    private void showJoinUserType() {
        MeetingDialogManager.showActionDialog(this, "", joinConfTypeArray, new ActionSheetDialog.ActionSheetCallBack() {
            @Override
            public void onSelect(int which, String itemName) {
                tvJoinUserType.setDetail(itemName);
                // Matching is by label text; an unmatched label updates the row but leaves
                // joinUserType unchanged.
                if (TextUtils.equals(itemName, joinConfTypeArray[0])) {
                    joinUserType = JoinConfPermissionType.PERMIT_EVERYONE;
                } else if (TextUtils.equals(itemName, joinConfTypeArray[1])) {
                    joinUserType = JoinConfPermissionType.PERMIT_ENTERPRISE_USER;
                } else if (TextUtils.equals(itemName, joinConfTypeArray[2])) {
                    joinUserType = JoinConfPermissionType.PERMIT_INVITED_USER;
                }
            }
        });
    }

    private void showMeetingType() {
        MeetingDialogManager.showActionDialog(this, getString(R.string.cancel), meetingTypeArray, new ActionSheetDialog.ActionSheetCallBack() {
            @Override
            public void onSelect(int which, String itemName) {
                // This dialog and the radio group both write meetingType, so the last choice made
                // wins.
                tvMeetingType.setDetail(itemName);
                if (TextUtils.equals(itemName, meetingTypeArray[0])) {
                    meetingType = ConfType.CONF_AUDIO;
                    // Hiding the camera switch does not reset it; its checked state is still sent
                    // with setCameraOn.
                    scCamera.setVisibility(View.GONE);
                } else if (TextUtils.equals(itemName, meetingTypeArray[1])) {
                    meetingType = ConfType.CONF_VIDEO;
                    scCamera.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ADD_PERSONNEL_CODE) {
            // The picker returns a JSON array under "selectedContacts", parsed with fastjson; each
            // contact is mapped to a StaffInfo and appended without being compared to existing
            // entries.
            String result = data.getStringExtra("selectedContacts");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            List<ContactsMemberBean> list = JSON.parseArray(result, ContactsMemberBean.class);
            for (ContactsMemberBean bean : list) {
                StaffInfo staffInfo = UserTask.getInstance().mapperContactsMemberToStaffInfo(bean);
                MeetingPersonBean meetingPersonBean = new MeetingPersonBean();
                meetingPersonBean.staffInfo = staffInfo;
                personnelList.add(meetingPersonBean);
            }
            refreshPersonelList();
        }
    }

    @Override
    public void onAddPerson() {
        // The ids already in the list are handed to the picker along with the request code.
        ArrayList<String> idList = new ArrayList<>();
        for (MeetingPersonBean meetingPersonBean : personnelList) {
            idList.add(meetingPersonBean.staffInfo.getId());
        }
        IMContactManager.pickContact(this, idList, ADD_PERSONNEL_CODE, 49);
    }

    @Override
    public void onDeletePerson() {
        // Started without a request code, so onActivityResult is not involved; removals reach this
        // screen through the NotifyData subscription. The cast relies on personnelList being an
        // ArrayList.
        Intent intent = new Intent(this, MeetingPersonnelActivity.class);
        intent.putExtra("DefaultDelete", true);
        intent.putParcelableArrayListExtra("DefaultPersonnelList", (ArrayList<? extends Parcelable>) personnelList);
        startActivity(intent);
    }


    private void setJoinBtnState(boolean enable) {
        // Any SDK user state other than idle forces the button off, whatever the argument says;
        // clickability and background always change together. It is called only from onCreate, so
        // the state is checked once when the screen opens.
        if (MeetingSdkManager.getMeetingUserState() != HWMUserState.HWM_STATE_IDLE) {
            enable = false;
        }

        btnCreteMeeting.setClickable(enable);

        if (enable) {
            btnCreteMeeting.setBackground(getDrawable(R.drawable.meeting_join_btn_bg));
        } else {
            btnCreteMeeting.setBackground(getDrawable(R.drawable.meeting_not_join_btn_bg));
        }
    }
}
