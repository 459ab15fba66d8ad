/*
 * Loads an existing conference into the booking layout so it can be edited, then sends the
 * changes. The screen is filled from a ConfDetailModel passed as JSON in the intent, plus an
 * optional MeetingDetailBean for the external-contact and description text. Attendees, cycle
 * settings and advanced settings change through RxBus events and a contacts result, and all of
 * them land in shared fields: personBeanList, cycleSettingBean, seniorSettingBean, timeZone and
 * the meetingStartTime/meetingEndTime/cycleEndTime strings. Tapping the right title button runs
 * editMeeting, which checks the subject and times, converts them to GMT and submits a
 * MeetingBookRequestBean through MeetingApiModel; on success it posts RefreshDetail and closes.
 * The SDK edit methods, which report through editCallback, build their request from the same
 * fields.
 */
package com.valnovik.hwmeeting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hwmcommonui.utils.DateUtil;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfDetailModel;
import com.huawei.hwmconf.sdk.model.conf.entity.EditConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.EditCycleConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.JoinConfPermissionType;
import com.huawei.hwmconf.sdk.model.conf.entity.MeetingType;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrIdType;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.param.CycleConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.contacts.ContactsMemberBean;
import com.valnovik.http.business.bean.meeting.MeetingBookRequestBean;
import com.valnovik.http.business.bean.meeting.MeetingDetailBean;
import com.valnovik.http.business.model.MeetingApiModel;
import com.valnovik.hwmeeting.MeetingDialogManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.adapter.MeetingAttendeeAdapter;
import com.valnovik.hwmeeting.bean.CycleSettingBean;
import com.valnovik.hwmeeting.bean.MeetingPersonBean;
import com.valnovik.hwmeeting.bean.SeniorSettingBean;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.manager.IMContactManager;
import com.valnovik.hwmeeting.manager.MeetingPersonManager;
import com.valnovik.hwmeeting.manager.MeetingSdkManager;
import com.valnovik.hwmeeting.popup.ActionSheetDialog;
import com.valnovik.hwmeeting.ui.base.BaseActivity;
import com.valnovik.hwmeeting.util.MeetingDataHandlerUtils;
import com.valnovik.hwmeeting.util.MeetingDateUtils;
import com.valnovik.hwmeeting.util.MeetingErrorToastUtils;
import com.valnovik.hwmeeting.util.MeetingLoadingUtils;
import com.valnovik.hwmeeting.weight.ListItemTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.jaaksi.pickerview.picker.TimePicker;

/**
 * Acts as its own click listener and as the attendee adapter's listener, so the horizontal
 * attendee list calls back into onAddPerson and onDeletePerson here.
 */
public class EditMeetingActivity extends BaseActivity implements View.OnClickListener, MeetingAttendeeAdapter.MeetingPersonnelListener {
    /**
     * Used as the tag for every HCLog call in this class.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * 标题及返回/提交
     */
    private TextView tvTitle;
    private TextView tvTitleRight;
    /**
     * 主题，起始时间及时区
     */
    private EditText etMeetingSubject;
    private TextView tvStartTime;
    private TextView tvStartDate;
    private TextView tvEndTime;
    private TextView tvEndDate;
    private SwitchCompat scCycleMeeting;
    /**
     * 外部信息和会议描述
     */
    private EditText etExternalInformation;
    private EditText etMeetingDescription;
    /**
     * 联系人
     */
    private RecyclerView rcvPersonel;
    private MeetingAttendeeAdapter attendeeAdapter;
    /**
     * 分界填写区
     */
    private ListItemTextView tvMeetingPersonNumber;
    private ListItemTextView tvMeetingType;

    private ListItemTextView tvJoinUserType;
    private ListItemTextView litvMeetingSetting;
    private ListItemTextView litvCycleFrequency;
    private ListItemTextView litvCycleEndTime;
    private LinearLayout linMeetingTypeAndOther;
    private LinearLayout linCycleSetting;
    private SwitchCompat scWaitingRoom;

    /**
     * 预约会议需要设置的参数
     **/
    private String meetingSubject;
    /**
     * Held as "yyyy-MM-dd HH:mm:ss" text. It is parsed again when the picker opens, when new
     * advanced settings arrive and when the edit is submitted.
     */
    private String meetingStartTime;
    private String meetingEndTime;
    /**
     * Held as "yyyy-MM-dd" and set only through setCycleEndTime. It stays null until initTimeInfo
     * sets it for a cycle conference or the user picks a date.
     */
    private String cycleEndTime;
    /**
     * Zone value copied from seniorSettingBean. Every date and time label and the GMT conversion
     * in editMeeting read it, so it has to be set before the first setStartTime call.
     */
    private int timeZone;
    /**
     * Filled by editMeeting from the GMT strings and read afterwards by getEditConfParam.
     */
    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * 0 means the start time, 1 the end time and 2 the cycle end date. onClick sets it just before
     * the picker opens, and the picker's callback reads it again to decide which setter receives
     * the chosen date.
     */
    private int timeType;
    private VmrIdType vmrConfIdType = VmrIdType.RANDOM_ID;
    /**
     * Meeting length that editMeeting computes from the two stamps; it is sent as the request
     * length and as the SDK duration.
     */
    private int timeDifference;
    /**
     * Cap used by refreshPersonelList to stop refreshing the adapter while attendees are still
     * being loaded.
     */
    private int maxSize;


    //加入会议权限类型
    private JoinConfPermissionType joinUserType = JoinConfPermissionType.PERMIT_EVERYONE;
    /**
     * Maps each display text to its permission type. showJoinUserType turns the chosen text back
     * into the enum through this map.
     */
    private Map<String, JoinConfPermissionType> joinUserTypeMap = MeetingDataHandlerUtils.getJoinConfPermissionTypeMap();
    /**
     * Dialog entries listed in the map's own key iteration order; the index plays no part, because
     * the selection is matched by text.
     */
    private String[] joinConfTypeArray = joinUserTypeMap.keySet().toArray(new String[0]);

    private MeetingType meetingType = MeetingType.CONF_AUDIO;
    /**
     * Index 0 means audio and index 1 means video; showMeetingType maps a selection back to the
     * type by comparing it with these two texts.
     */
    private String[] meetingTypeArray = {"语音会议", "视频会议"};

    private MeetingApiModel meetingApiModel;


    //会议详情
    private MeetingDetailBean meetingDetailBean;
    /**
     * Parsed from the "MeetingDetail" extra and read all through setup and submission, so that
     * extra has to hold a conference JSON.
     */
    ConfDetailModel confDetailModel;

    /**
     * 会议人员集合
     */
    private List<MeetingPersonBean> personBeanList = new ArrayList<>();


    /**
     * Cycle frequency state. It is seeded from the conference by initCycleSetting and replaced
     * whole by each CycleSettingBean bus event.
     */
    CycleSettingBean cycleSettingBean;
    /**
     * Advanced settings. The cycle switch listener or initSeniorSetting creates it, and a
     * SeniorSettingBean bus event replaces it.
     */
    SeniorSettingBean seniorSettingBean;

    /**
     * Result handler for the SDK edit calls. Failure ends the loading state and shows the SDK's
     * description; success posts RefreshDetail and closes the screen.
     */
    private HwmCallback editCallback = new HwmCallback<Integer>() {
        @Override
        public void onFailed(int code, String desc) {
            MeetingLoadingUtils.loadingFail(EditMeetingActivity.this);
            MeetingErrorToastUtils.showErrorToast(desc);
        }

        @Override
        public void onSuccess(Integer data) {
            MeetingLoadingUtils.loadingSuccess(EditMeetingActivity.this);
            DemoUtil.showToast(getString(R.string.edit_meeting_success));
            RxBus.getDefault().post("", "RefreshDetail");
            finish();
        }
    };

    /**
     * The order matters. The intent data must be parsed before anything reads confDetailModel, the
     * views must exist before the click and bus wiring, and initInfo runs last because it fills
     * the views from the parsed model.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.c_F6F9FE).
                statusBarDarkFont(true).fitsSystemWindows(true).init();
        setContentView(R.layout.activity_book_meeting);

        getIntentData();
        initView();// 初始化View
        initClick();// 初始化点击事件
        initRxBus();
        initData();
        initInfo();
    }

    /**
     * "MeetingDetail" is parsed without a check. "NEWMEETINGDETAIL" is optional, so
     * meetingDetailBean stays null when it is missing or empty, and initMeetingInfo guards for
     * that.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        String meetingDetail = intent.getStringExtra("MeetingDetail");
        confDetailModel = GsonUtils.fromJson(meetingDetail, ConfDetailModel.class);

        String meetingNewDetail = intent.getStringExtra("NEWMEETINGDETAIL");
        if (!TextUtils.isEmpty(meetingNewDetail)) {
            meetingDetailBean = GsonUtils.fromJson(meetingNewDetail, MeetingDetailBean.class);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        meetingApiModel = new MeetingApiModel();
        tvTitle = findViewById(R.id.tv_title);
        tvTitleRight = findViewById(R.id.tv_title_right);
        etMeetingSubject = findViewById(R.id.et_meeting_subject);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvStartDate = findViewById(R.id.tv_start_date);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvEndDate = findViewById(R.id.tv_end_date);
        scCycleMeeting = findViewById(R.id.sc_cycle_meeting);

        tvMeetingPersonNumber = findViewById(R.id.litv_meeting_person_number);
        rcvPersonel = findViewById(R.id.rcv_personel);
        // Attendees scroll horizontally in a single row.
        rcvPersonel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        attendeeAdapter = new MeetingAttendeeAdapter(this, this);
        rcvPersonel.setAdapter(attendeeAdapter);


        etExternalInformation = findViewById(R.id.et_external_information);
        etMeetingDescription = findViewById(R.id.et_meeting_description);


        tvMeetingType = findViewById(R.id.litv_meeting_type);
        tvJoinUserType = findViewById(R.id.litv_join_user_type);
        litvMeetingSetting = findViewById(R.id.litv_meeting_setting);
        litvCycleFrequency = findViewById(R.id.litv_cycle_frequency);
        litvCycleEndTime = findViewById(R.id.litv_cycle_end_time);

        linMeetingTypeAndOther = findViewById(R.id.lin_meeting_type_and_other);
        linCycleSetting = findViewById(R.id.lin_cycle_setting);
        scWaitingRoom = findViewById(R.id.sc_waiting_room);
    }

    /**
     * 点击事件
     */
    private void initClick() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.lin_start_time).setOnClickListener(this);
        findViewById(R.id.lin_end_time).setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);

        tvMeetingType.setOnClickListener(this);
        tvMeetingPersonNumber.setOnClickListener(this);
        tvJoinUserType.setOnClickListener(this);
        litvCycleFrequency.setOnClickListener(this);
        litvMeetingSetting.setOnClickListener(this);
        litvCycleEndTime.setOnClickListener(this);
        // setChecked also fires this listener whenever the state changes, so initCycleSetting's
        // setChecked(true) already creates seniorSettingBean and sets its isCycle flag during
        // setup.
        scCycleMeeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    litvCycleFrequency.setVisibility(View.VISIBLE);
                    litvCycleEndTime.setVisibility(View.VISIBLE);
                } else {
                    litvCycleFrequency.setVisibility(View.GONE);
                    litvCycleEndTime.setVisibility(View.GONE);
                }
                // The bean is created lazily because this can fire before initSeniorSetting runs.
                if (seniorSettingBean == null) {
                    seniorSettingBean = new SeniorSettingBean();
                }
                seniorSettingBean.isCycle = isChecked;
            }
        });
        // This is a click listener, not a checked-change listener, so the tip only appears when
        // the user taps the switch on, and not when initMeetingInfo restores the saved state.
        scWaitingRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scWaitingRoom.isChecked()) {
                    MeetingDialogManager.showActionDialog(EditMeetingActivity.this, getString(R.string.confirm), new String[]{getString(R.string.meeting_waiting_room_tips)}, null);
                }
            }
        });
    }

    /**
     * 订阅周期会议返回的数据
     */
    private void initRxBus() {
        // Any CycleSettingBean posted on the bus replaces the local copy, and the frequency label
        // is redrawn from it.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<CycleSettingBean>() {
            @Override
            public void onEvent(CycleSettingBean cycleSettingBean) {
                EditMeetingActivity.this.cycleSettingBean = cycleSettingBean;
                refreshCycleInfo();
            }
        });
        RxBus.getDefault().subscribe(this, new RxBus.Callback<SeniorSettingBean>() {
            @Override
            public void onEvent(SeniorSettingBean seniorSettingBean) {
                EditMeetingActivity.this.seniorSettingBean = seniorSettingBean;
                // A new zone invalidates the shown times. The stored start and end strings are
                // parsed again and passed back through the setters, so the labels are redrawn in
                // the new zone.
                timeZone = EditMeetingActivity.this.seniorSettingBean.timeZone;
                Date newStartTime = BaseDateUtil.convertStringToDate(meetingStartTime, "yyyy-MM-dd HH:mm:ss");
                Date newEndTime = BaseDateUtil.convertStringToDate(meetingEndTime, "yyyy-MM-dd HH:mm:ss");
                setStartTime(newStartTime);
                setEndTime(newEndTime);
            }
        });
        // Removes an attendee by staff id when a MeetingPersonBean is posted under the
        // "NotifyData" tag.
        RxBus.getDefault().subscribe(this, "NotifyData", new RxBus.Callback<MeetingPersonBean>() {
            @Override
            public void onEvent(MeetingPersonBean meetingPersonBean) {
                for (int i = 0; i < personBeanList.size(); i++) {
                    if (TextUtils.equals(
                            meetingPersonBean.staffInfo.getId(),
                            personBeanList.get(i).staffInfo.getId())) {
                        // Only the first entry with a matching id is removed; the loop stops there
                        // so the indices are not shifted while it is still iterating.
                        personBeanList.remove(i);
                        break;
                    }
                }
                // isInit is false, so the adapter is always refreshed, whatever maxSize is.
                refreshPersonelList(false);
            }
        });
    }

    private void initData() {
        /***
         * 获取被邀人员最大的数量
         */
        maxSize = MeetingPersonManager.getPersonMaxSize(this, false);

        // maxSize must be known before attendees arrive, because every refresh during loading
        // compares against it.
        initMeetingPersonalList();
    }

    private void initMeetingPersonalList() {
        MeetingPersonManager.convertToPersonList(confDetailModel.getAttendeeModels(), new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // Called once per attendee, so the list grows and is refreshed one entry at a time.
                // Attendees that fail to resolve come with what the meeting has for them.
                StaffInfo info = GsonUtils.fromJson(data, StaffInfo.class);
                MeetingPersonBean personBean = new MeetingPersonBean();
                // Marks the entry whose id equals the current user's id as the creator.
                personBean.isCreatedBy = TextUtils.equals(info.getId(), IMContactManager.getCurrentUserId());
                personBean.staffInfo = info;
                personBeanList.add(personBean);
                refreshPersonelList(true);
            }

            @Override
            public void onFail(RceErrorCode error) {
            }
        });
    }

    /**
     * 参会人员刷新
     */
    private void refreshPersonelList(boolean isInit) {
        // The count label always shows the full list size, even when the adapter is not refreshed.
        tvMeetingPersonNumber.setDetail(personBeanList.size() + "人");
        // During loading the adapter is only refreshed while it holds at most maxSize items. For
        // example, with maxSize 10 and 11 items already shown, further loaded attendees still
        // raise the count but leave the row as it is. Outside loading it is always refreshed.
        if (!isInit || attendeeAdapter.getDataSize() <= maxSize) {
            // The local variable hides the field; the adapter receives the list that
            // getShowPersonList derives from the full field list.
            List<MeetingPersonBean> personBeanList = MeetingPersonManager.getShowPersonList(this, this.personBeanList);
            attendeeAdapter.setData(personBeanList);
        }
    }

    private void initInfo() {
        initMeetingInfo();
    }

    private void initMeetingInfo() {
        // Only the title text depends on whether this is a cycle conference.
        if (confDetailModel.isCycleConf()) {
            tvTitle.setText(getString(R.string.edit_cycle_meeting));
        } else {
            tvTitle.setText(getString(R.string.edit_meeting));
        }
        tvTitleRight.setText(getString(R.string.complete_meeting));

        //会议主题
        etMeetingSubject.setText(confDetailModel.getConfSubject());
        // 加入会议权限
        joinUserType = confDetailModel.getCallInRestrictionType();
        // Only the permission text is shown, and the arrow is hidden because onClick ignores taps
        // on this row.
        String conversionJoinConfPermissionTypeToText = MeetingDataHandlerUtils.conversionJoinConfPermissionTypeToText(joinUserType);
        tvJoinUserType.setDetail(conversionJoinConfPermissionTypeToText);
        // Hides the arrow so the row does not look like it can be opened.
        tvJoinUserType.setArrowVisibility(View.GONE);
        //扩展字段
        if (meetingDetailBean != null
                && meetingDetailBean.extra != null
                && meetingDetailBean.extra.externalContact != null
                && !TextUtils.isEmpty(meetingDetailBean.extra.externalContact.toString())) {
            etExternalInformation.setText(meetingDetailBean.extra.externalContact.toString());
        }
        // 会议描述
        if (meetingDetailBean != null
                && meetingDetailBean.extra != null &&
                meetingDetailBean.extra.description != null
                && !TextUtils.isEmpty(meetingDetailBean.extra.description.toString())) {
            etMeetingDescription.setText(meetingDetailBean.extra.description.toString());
        }
        // 等待室
        scWaitingRoom.setChecked(confDetailModel.isOpenWaitingRoom());
        // The label is set to the first entry, and the whole type section is hidden just below;
        // meetingType itself is set a few lines further down from the media type.
        tvMeetingType.setDetail(meetingTypeArray[0]);

        // Hides the meeting type section, so the showMeetingType dialog cannot be reached from
        // this screen.
        linMeetingTypeAndOther.setVisibility(View.GONE);
        // 保留原有的随机/固定会议号
        if (TextUtils.isEmpty(confDetailModel.getVmrId())) {
            vmrConfIdType = VmrIdType.RANDOM_ID;
        } else {
            vmrConfIdType = VmrIdType.FIXED_ID;
        }
        // 保留原有的会议类型
        meetingType = confDetailModel.getMediaType() == 17 ?
                MeetingType.CONF_AUDIO :
                MeetingType.CONF_VIDEO;
        //周期会议设置（包含是否开启周期会议及周期频率）
        initCycleSetting();
        //高级设置
        initSeniorSetting();
        // Must run after initSeniorSetting, because the time setters format in timeZone, which
        // that method has just copied from the bean.
        initTimeInfo();
    }

    /**
     * The SDK cycle parameters are copied into the bean even for a one-off conference. Only a
     * cycle conference turns the switch on and locks it, so a conference cannot be switched
     * between the two kinds here.
     */
    private void initCycleSetting() {
        CycleConfParam cycleConfParam = confDetailModel.getCycleConfParam();
        cycleSettingBean = new CycleSettingBean();
        cycleSettingBean.cycleType = cycleConfParam.getCycleType();
        cycleSettingBean.cycleInterval = cycleConfParam.getInterval();
        cycleSettingBean.listPoints = cycleConfParam.getListPoints();
        if (confDetailModel.isCycleConf()) {
            scCycleMeeting.setChecked(true);
            // Locked after setChecked, so the listener has already made the frequency and end-date
            // rows visible.
            scCycleMeeting.setEnabled(false);
            refreshCycleInfo();
        } else {
            linCycleSetting.setVisibility(View.GONE);
        }
    }

    /***
     * 更新周期会议频率
     */
    private void refreshCycleInfo() {
        // The label text is derived from the interval, the listed points and the cycle type
        // together.
        String cycleFrequency = MeetingDataHandlerUtils.conversionCycleIntervalToText(cycleSettingBean.cycleInterval,
                cycleSettingBean.listPoints,
                cycleSettingBean.cycleType);
        litvCycleFrequency.setDetail(cycleFrequency);
    }

    /**
     * 初始化高级设置,注意：会给seniorBean初始值，不是null
     */
    private void initSeniorSetting() {
        // Reuses the bean the cycle switch listener may already have created, so its isCycle flag
        // survives.
        if (seniorSettingBean == null) {
            seniorSettingBean = new SeniorSettingBean();
        }
        seniorSettingBean.isSendEmail = confDetailModel.getIsMailOn();
        seniorSettingBean.isSendEmailCalendar = confDetailModel.getIsEmailCalenderOn();
        seniorSettingBean.isSendSms = confDetailModel.getIsSmsOn();
        //自动录制
        seniorSettingBean.isAutoRecord = confDetailModel.isAutoRecord();
        //来宾在主持人之前入会
        seniorSettingBean.isAllowGuestStart = confDetailModel.isAllowGuestStartConf();
        seniorSettingBean.allowGuestStartValue = confDetailModel.getAllowGuestStartConfTime();
        // Without a VMR id, the guest-start option is marked as not clickable.
        if (TextUtils.isEmpty(confDetailModel.getVmrId())) {
            seniorSettingBean.allowGuestStartClickable = false;
        }
        //提前提醒
        if (confDetailModel.getCycleConfParam() != null) {
            // Days of advance notice are read from the cycle parameters only when they exist.
            seniorSettingBean.advanceNoticeDay = confDetailModel.getCycleConfParam().getPreRemindDays();
        }

        // timeZone takes whatever zone the new bean starts with, and not a zone taken from the
        // conference.
        timeZone = seniorSettingBean.timeZone;
        // Always false, so the email option is never clickable on this screen.
        seniorSettingBean.sendEmailClickable = false;
    }

    /**
     * 初始化时间信息
     */
    private void initTimeInfo() {
        //GMT转时间
        String startTime = MeetingDateUtils.conversionMeetingTimeZone(confDetailModel.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        // Start, end and cycle end are each converted from the conference's GMT value by the same
        // helper.
        String endTime = MeetingDateUtils.conversionMeetingTimeZone(confDetailModel.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        // The cycle end date is converted even for a one-off conference; it is only applied below
        // when the conference is a cycle.
        String cycleEndTime = MeetingDateUtils.conversionMeetingTimeZone(confDetailModel.getCycleConfParam().getEndDate(), "yyyy-MM-dd HH:mm:ss");
        //将时间转为Date
        Date newStartTime = BaseDateUtil.convertStringToDate(startTime, "yyyy-MM-dd HH:mm:ss");
        Date newEndTime = BaseDateUtil.convertStringToDate(endTime, "yyyy-MM-dd HH:mm:ss");
        Date newCycleEndTime = BaseDateUtil.convertStringToDate(cycleEndTime, "yyyy-MM-dd HH:mm:ss");
        setStartTime(newStartTime);
        setEndTime(newEndTime);
        // Only a cycle conference sets cycleEndTime here.
        if (confDetailModel.isCycleConf()) {
            setCycleEndTime(newCycleEndTime);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.litv_join_user_type) {
            // 加入会议权限不可修改
        } else if (v.getId() == R.id.litv_meeting_type) {
            showMeetingType();
        } else if (v.getId() == R.id.lin_start_time) {
            // timeType is set before the dialog opens, because both the preset date and the
            // selection callback depend on it.
            timeType = 0;
            showPickerTimeDialog();
        } else if (v.getId() == R.id.lin_end_time) {
            timeType = 1;
            showPickerTimeDialog();
        } else if (v.getId() == R.id.litv_cycle_end_time) {
            timeType = 2;
            showPickerTimeDialog();
        } else if (v.getId() == R.id.litv_cycle_frequency) {
            // The current bean is handed over as an extra; this screen picks up the result only
            // through the CycleSettingBean bus event.
            Intent intent = new Intent(this, CycleSettingActivity.class);
            intent.putExtra("MeetingCycleSetting", cycleSettingBean);
            startActivity(intent);
        } else if (v.getId() == R.id.litv_meeting_setting) {
            // The advanced settings come back the same way, as a SeniorSettingBean bus event.
            Intent intent = new Intent(this, SeniorSettingActivity.class);
            intent.putExtra("MeetingSeniorSetting", seniorSettingBean);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_title_right) {
            editMeeting();
        } else if (v.getId() == R.id.litv_meeting_person_number) {
            onDeletePerson();
        }
    }

    //*********************** 编辑会议 ************************//
    private void editMeeting() {
        // An empty subject stops here with a toast, before any time checks.
        meetingSubject = etMeetingSubject.getText().toString();
        if (!TextUtils.isEmpty(meetingSubject)) {
            // The check is strict, so equal start and end times get the meeting_time_fail toast.
            boolean isEndLaterThanStart = BaseDateUtil.convertStringToDate(meetingEndTime, "yyyy-MM-dd HH:mm")
                    .after(BaseDateUtil.convertStringToDate(meetingStartTime, "yyyy-MM-dd HH:mm"));
            if (isEndLaterThanStart) {
                // The start and end strings are device-local; they are written in the selected
                // timeZone, as shown on screen, and then converted to GMT, so the stamps, the length
                // and the formatted times sent in the request all refer to GMT.
                String gmtTimeStringStart = MeetingDateUtils.conversionToTimeZoneGMT(MeetingDateUtils.formatInTimeZone(BaseDateUtil.convertStringToDate(meetingStartTime, "yyyy-MM-dd HH:mm:ss"), timeZone, "yyyy-MM-dd HH:mm:ss"), timeZone, "yyyy-MM-dd HH:mm:ss");
                String gmtTimeStringEnd = MeetingDateUtils.conversionToTimeZoneGMT(MeetingDateUtils.formatInTimeZone(BaseDateUtil.convertStringToDate(meetingEndTime, "yyyy-MM-dd HH:mm:ss"), timeZone, "yyyy-MM-dd HH:mm:ss"), timeZone, "yyyy-MM-dd HH:mm:ss");
                // The stamps come from the GMT strings, so their difference is the real meeting
                // length.
                startTimeStamp = BaseDateUtil.dateToTimeStamp(gmtTimeStringStart, "yyyy-MM-dd HH:mm:ss");
                endTimeStamp = BaseDateUtil.dateToTimeStamp(gmtTimeStringEnd, "yyyy-MM-dd HH:mm:ss");

                String formatTimeStart = BaseDateUtil.formatTime(gmtTimeStringStart, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
                String formatTimeEnd = BaseDateUtil.formatTime(gmtTimeStringEnd, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
                // The quotient is read as minutes, matching the 1440 (24 h) limit below. For
                // example, stamps in seconds from 09:00 to 10:30 differ by 5400, and 5400 / 60
                // gives 90.
                timeDifference = (int) ((endTimeStamp - startTimeStamp) / 60);

                // A length of exactly 1440 minutes still passes, and anything longer stops before
                // the loading state begins.
                if (timeDifference > 1440) {
                    ToastUtils.showLong("会议时长不能超过24小时");
                    return;
                }

                // Loading starts only after every check has passed; both branches of the
                // subscription below end it.
                MeetingLoadingUtils.loading(EditMeetingActivity.this);
                MeetingBookRequestBean bean = new MeetingBookRequestBean();
                bean.conferenceID = confDetailModel.getConfId();
                bean.subject = meetingSubject;
                bean.startTime = formatTimeStart;
                bean.endTime = formatTimeEnd;
                bean.length = timeDifference;
                // The source and notify flags are fixed values; only the fields further down
                // depend on user input.
                bean.confSource = "1";

                bean.isAutoRecord = seniorSettingBean.isAutoRecord ? 1 : 0;
                // Email follows the conference's saved setting, while SMS is always off.
                bean.sendEmail = confDetailModel.getIsMailOn();
                bean.isSendSms = false;
                bean.sendNotify = true;
                // "1" marks a cycle conference and "0" a one-off conference, based on the switch.
                bean.confType = scCycleMeeting.isChecked() ? "1" : "0";
                // A cycle conference also sends its frequency, its start date (GMT, as the times)
                // and the cycle end date picked on screen.
                if (scCycleMeeting.isChecked()) {
                    // The cycle start date is the GMT start cut down to "yyyy-MM-dd". For example,
                    // "2024-03-05 01:30" gives "2024-03-05".
                    bean.cycleParams = MeetingDataHandlerUtils.conversionToCycleParams(cycleSettingBean,
                            BaseDateUtil.formatTime(formatTimeStart, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"),
                            cycleEndTime, seniorSettingBean.advanceNoticeDay);
                }
                // Only the audio type is sent as "Voice"; any other type is sent as "Video".
                bean.mediaTypes = meetingType == MeetingType.CONF_AUDIO ? "Voice" : "Video";
                bean.externalContact = etExternalInformation.getText().toString();
                bean.description = etMeetingDescription.getText().toString();

                // The waiting room follows the switch; guest password-free access comes from the
                // conference, and guest start from the advanced settings.
                MeetingBookRequestBean.ConfConfigInfoBean infoBean = new MeetingBookRequestBean.ConfConfigInfoBean();
                infoBean.enableWaitingRoom = scWaitingRoom.isChecked();
                infoBean.isSendSms = false;
                infoBean.isGuestFreePwd = confDetailModel.getIsGuestFreePwd();
                infoBean.allowGuestStartConf = seniorSettingBean.isAllowGuestStart;
                bean.confConfigInfo = infoBean;

                // The reminder list always holds the single value 15.
                List<Integer> list = new ArrayList<>();
                list.add(15);
                bean.notifyRemind = list;

                // Two parallel lists are built in the same order, with one entry in each per
                // attendee.
                List<MeetingBookRequestBean.AttendeesBean> attendees = new ArrayList<>();
                List<MeetingBookRequestBean.NotifyStaffBean> notifyStaffBeans = new ArrayList<>();
                for (MeetingPersonBean personBean : personBeanList) {
                    // Entries without a staffInfo are left out of both lists.
                    if (personBean.staffInfo != null) {
                        StaffInfo info = personBean.staffInfo;
                        MeetingBookRequestBean.AttendeesBean attendeesBean = new MeetingBookRequestBean.AttendeesBean();
                        attendeesBean.accountId = info.getId();
                        attendeesBean.email = info.getEmail();
                        attendeesBean.name = info.getName();
                        attendees.add(attendeesBean);

                        MeetingBookRequestBean.NotifyStaffBean staffInfo = new MeetingBookRequestBean.NotifyStaffBean();
                        staffInfo.accountId = info.getId();
                        staffInfo.email = info.getEmail();
                        notifyStaffBeans.add(staffInfo);
                    }
                }
                bean.attendees = attendees;
                bean.notifyStaff = notifyStaffBeans;

                // This REST request is what the submit button sends; editCallback is not involved
                // on this path.
                meetingApiModel.newEditMeeting(bean).
                        subscribe(
                                result -> {
                                    // Loading is ended for any result. Only a non-null successful
                                    // result posts RefreshDetail, shows the toast and closes the
                                    // screen; otherwise the screen stays open.
                                    MeetingLoadingUtils.loadingSuccess(EditMeetingActivity.this);
                                    if (result != null && result.isSuccess()) {
                                        RxBus.getDefault().post("", "RefreshDetail");
                                        ToastUtils.showLong(getString(R.string.edit_meeting_success));
                                        finish();
                                    }
                                }
                                , throwable -> {
                                    MeetingLoadingUtils.loadingFail(EditMeetingActivity.this);
                                    ToastUtils.showLong(getString(R.string.edit_meeting_fail));
                                });
            } else {
                DemoUtil.showToast(getString(R.string.meeting_time_fail));
            }
        } else {
            ToastUtils.showLong("请输入会议主题！！");
        }
    }

    /**
     * 编辑普通会议
     */
    private void goEditMeeting() {
        // Sends a one-off edit through the SDK, using the fields that editMeeting computes.
        MeetingLoadingUtils.loading(this);
        MeetingSdkManager.editMeeting(getEditConfParam(), editCallback);
    }

    /**
     * Wraps the same EditConfParam together with the given cycle parameters, and reports through
     * editCallback as well.
     */
    private void goEditCycleMeeting(CycleConfParam cycleConfParam) {
        MeetingLoadingUtils.loading(this);
        EditConfParam editConfParam = getEditConfParam();
        EditCycleConfParam param = new EditCycleConfParam();
        param.setEditConfParam(editConfParam);
        param.setCycleConfParam(cycleConfParam);
        MeetingSdkManager.editCycleMeeting(param, editCallback);
    }

    /**
     * Reads meetingSubject, startTimeStamp, timeZone and timeDifference, so editMeeting has to
     * have filled them first. Mail, SMS and calendar notices are off and recording is on, while
     * auto-record follows the advanced settings.
     */
    private EditConfParam getEditConfParam() {
        EditConfParam param = new EditConfParam();
        param.setConfId(confDetailModel.getConfId())
                .setConfSubject(meetingSubject)
                .setStartTime(startTimeStamp)
                .setTimeZone(timeZone)
                .setDuration(timeDifference)
                .setConfType(meetingType)
                .setVmrIdFlag(1 == confDetailModel.getVmrFlag())
                .setVmrId(confDetailModel.getVmrId())
                .setVmrConfIdType(vmrConfIdType)
                .setNeedConfPwd(!confDetailModel.getIsGuestFreePwd())
                .setJoinConfRestrictionType(joinUserType)
                //自动录制
                .setRecordOn(true)
                .setAutoRecord(seniorSettingBean.isAutoRecord)
                // 提醒
                .setMailOn(false)
                .setSmsOn(false)
                .setEmailCalenderOn(false)
                // 入会控制
                .setAllowGuestStartConf(seniorSettingBean.isAllowGuestStart)
                .setAllowGuestStartConfTime(seniorSettingBean.allowGuestStartValue)
                // 等待室
                .setOpenWaitingRoom(scWaitingRoom.isChecked());

        // Attendees are converted from the whole list.
        if (personBeanList != null) {
            param.setAttendees(MeetingPersonManager.convertToAttendeeList(this, personBeanList, false));
        }
        return param;
    }

    /**
     * 编辑周期会议需要先编辑会议室信息，再编辑会议
     */
    private void editMeetingRoomAndEditCycleMeeting(boolean isAllowGuestStart, CycleConfParam cycleConfParam) {
        // The room keeps the conference's current passwords, id and subject; only the guest-start
        // flag is taken from the argument.
        ModifyVmrParam modifyVmrParam = new ModifyVmrParam();
        modifyVmrParam.setGuestPwd(confDetailModel.getGuestPwd());
        modifyVmrParam.setHostPwd(confDetailModel.getChairmanPwd());
        modifyVmrParam.setVmrId(confDetailModel.getVmrId());
        modifyVmrParam.setSubject(confDetailModel.getConfSubject());
        modifyVmrParam.setAllowGuestStartConf(isAllowGuestStart);

        // The cycle edit is sent only after the room update succeeds. A failure logs the code and
        // shows a toast, and the conference edit is not sent.
        MeetingSdkManager.editMeetingRoomInfo(modifyVmrParam, new HwmCallback<Void>() {
            @Override
            public void onFailed(int code, String desc) {
                HCLog.i(TAG, "changeVmrInfo onFailed" + code + " " + desc);
                DemoUtil.showToast(getString(R.string.edit_meeting_fail));
            }

            @Override
            public void onSuccess(Void data) {
                goEditCycleMeeting(cycleConfParam);
            }
        });
    }

    /**
     * Same room update as the cycle variant, but it chains into goEditMeeting.
     */
    private void editMeetingRoomAndEditMeeting(boolean isAllowGuestStart) {
        ModifyVmrParam modifyVmrParam = new ModifyVmrParam();
        modifyVmrParam.setGuestPwd(confDetailModel.getGuestPwd());
        modifyVmrParam.setHostPwd(confDetailModel.getChairmanPwd());
        modifyVmrParam.setVmrId(confDetailModel.getVmrId());
        modifyVmrParam.setSubject(confDetailModel.getConfSubject());
        modifyVmrParam.setAllowGuestStartConf(isAllowGuestStart);

        MeetingSdkManager.editMeetingRoomInfo(modifyVmrParam, new HwmCallback<Void>() {
            @Override
            public void onFailed(int code, String desc) {
                HCLog.i(TAG, "changeVmrInfo onFailed" + code + " " + desc);
                DemoUtil.showToast(getString(R.string.edit_meeting_fail));
            }

            @Override
            public void onSuccess(Void data) {
                goEditMeeting();
            }
        });
    }

    /**
     * 加入会议权限
     */
    private void showJoinUserType() {
        // The selected text is looked up in joinUserTypeMap, so only entries from
        // joinConfTypeArray resolve to a type.
        MeetingDialogManager.showActionDialog(this, "", joinConfTypeArray, new ActionSheetDialog.ActionSheetCallBack() {
            @Override
            public void onSelect(int which, String text) {
                joinUserType = joinUserTypeMap.get(text);
                tvJoinUserType.setDetail(text);
            }
        });
    }

    /**
     * 创建会议类型
     */
    private void showMeetingType() {
        MeetingDialogManager.showActionDialog(this, "", meetingTypeArray, new ActionSheetDialog.ActionSheetCallBack() {
            @Override
            public void onSelect(int which, String text) {
                tvMeetingType.setDetail(text);
                // Text that matches neither entry only changes the label and leaves meetingType as
                // it was.
                if (TextUtils.equals(text, meetingTypeArray[0])) {
                    meetingType = MeetingType.CONF_AUDIO;
                } else if (TextUtils.equals(text, meetingTypeArray[1])) {
                    meetingType = MeetingType.CONF_VIDEO;
                }
            }
        });
    }

    private void showPickerTimeDialog() {
        // The picker starts at the current time unless timeType points to a stored value.
        Date selectDate = new Date();
        Calendar calendar = Calendar.getInstance();
        if (timeType == 0) {
            selectDate = BaseDateUtil.convertStringToDate(meetingStartTime, "yyyy-MM-dd HH:mm:ss");
        } else if (timeType == 1) {
            selectDate = BaseDateUtil.convertStringToDate(meetingEndTime, "yyyy-MM-dd HH:mm:ss");
        } else if (timeType == 2) {
            // The cycle end date is stored without a time, so it is parsed as "yyyy-MM-dd", unlike
            // the other two values.
            selectDate = BaseDateUtil.convertStringToDate(cycleEndTime, "yyyy-MM-dd");
        }
        calendar.setTime(selectDate);
        MeetingDialogManager.showTimeDialog(this, calendar, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker timePicker, Date date) {
                // timeType is read when the date is chosen, not when the dialog opened.
                if (timeType == 0) {
                    EditMeetingActivity.this.setStartTime(date);
                    //结束时间为开始时间后一个小时
                    Date endDate = MeetingDateUtils.addTime(date, 10, 1);
                    EditMeetingActivity.this.setEndTime(endDate);
                } else if (timeType == 1) {
                    EditMeetingActivity.this.setEndTime(date);
                } else if (timeType == 2) {
                    EditMeetingActivity.this.setCycleEndTime(date);
                }
            }
        });
    }

    /**
     * Parses the cycle end label as "yyyy-MM-dd". A null parse result gives today, and a parse
     * failure is logged and also returns today's calendar.
     */
    private Calendar getCycleEndTime() {
        String endTime = litvCycleEndTime.getDetail().toString();
        SimpleDateFormat formatEnd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            Date endDate = formatEnd.parse(endTime);
            calendar.setTime(endDate == null ? new Date() : endDate);
        } catch (ParseException e) {
            HCLog.e(TAG, "parse end date failed:" + endTime);
        }
        return calendar;
    }

    /**
     * The date and time labels use the selected zone, while meetingStartTime keeps DateUtil's
     * formatting of the same moment.
     */
    private void setStartTime(Date date) {
        String dateTime = DateUtil.formatTime(date, "yyyy-MM-dd HH:mm:ss");
        String textDate = MeetingDateUtils.formatInTimeZone(date, timeZone, "yyyy-MM-dd");
        String textZhDate = MeetingDateUtils.formatInTimeZone(date, timeZone, "MM月dd日");
        String timeZoneId = MeetingDateUtils.conversionTimeZoneIdByTimeZoneValue(timeZone);
        // The HH:mm text and the date labels use the selected zone; editMeeting submits
        // meetingStartTime in that zone too.
        SimpleDateFormat form = new SimpleDateFormat("HH:mm");
        form.setTimeZone(TimeZone.getTimeZone(timeZoneId));

        String textTime = form.format(date);
        // Stored after formatting, and read back by the picker, the advanced-settings handler and
        // editMeeting.
        meetingStartTime = dateTime;
        tvStartDate.setText(textZhDate + " " + MeetingDateUtils.getWeek(textDate, "周"));
        tvStartTime.setText(textTime);
    }

    private void setEndTime(Date date) {
        // Mirrors setStartTime for the end time.
        meetingEndTime = DateUtil.formatTime(date, "yyyy-MM-dd HH:mm:ss");
        String textDate = MeetingDateUtils.formatInTimeZone(date, timeZone, "yyyy-MM-dd");
        String textZhDate = MeetingDateUtils.formatInTimeZone(date, timeZone, "MM月dd日");
        String timeZoneId = MeetingDateUtils.conversionTimeZoneIdByTimeZoneValue(timeZone);
        SimpleDateFormat form = new SimpleDateFormat("HH:mm");
        form.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        String textTime = form.format(date);
        tvEndDate.setText(textZhDate + " " + MeetingDateUtils.getWeek(textDate, "周"));
        tvEndTime.setText(textTime);
    }

    private void setCycleEndTime(Date date) {
        // The date-only string is shown as it is and passed on to the cycle parameters when the
        // edit is submitted.
        cycleEndTime = DateUtil.formatTime(date, "yyyy-MM-dd");
        litvCycleEndTime.setDetail(cycleEndTime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, before the intent data is touched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case EditMeetingActivity.REQUEST_CODE_SELECT_CONTACTS:
                String contactsJsonString = data.getStringExtra("selectedContacts");
                // A missing or empty contacts string ends the handling.
                if (TextUtils.isEmpty(contactsJsonString)) return;

                // Each selected contact becomes a new entry appended to the list; no check against
                // existing ids happens here.
                List<ContactsMemberBean> contactsMemberBeans = JSON.parseArray(contactsJsonString, ContactsMemberBean.class);
                for (ContactsMemberBean item : contactsMemberBeans) {
                    StaffInfo staffInfo = UserTask.getInstance().mapperContactsMemberToStaffInfo(item);
                    MeetingPersonBean personBean = new MeetingPersonBean();
                    personBean.staffInfo = staffInfo;
                    personBeanList.add(personBean);
                }
                // Refreshing with isInit true means the row stops updating once the adapter holds
                // more than maxSize items.
                refreshPersonelList(true);
                break;
        }
    }

    /**
     * 增加参会人员
     */
    private static final int REQUEST_CODE_SELECT_CONTACTS = 101;

    @Override
    public void onAddPerson() {
        // Collects the ids already invited and passes them to the picker, together with this
        // request code.
        ArrayList<String> userIds = new ArrayList<String>();
        for (MeetingPersonBean personBean : personBeanList) {
            // Every entry in the list is expected to carry a staffInfo here.
            StaffInfo info = personBean.staffInfo;
            userIds.add(info.getId());
        }
        IMContactManager.pickContact(this, userIds, REQUEST_CODE_SELECT_CONTACTS, 49);
    }

    /**
     * 删除参会人员
     */
    @Override
    public void onDeletePerson() {
        // Opens the personnel screen in delete mode. Removals posted under "NotifyData" are
        // applied by the handler set up in initRxBus.
        Intent intent = new Intent(this, MeetingPersonnelActivity.class);
        intent.putExtra("DefaultDelete", true);
        // The field is created as an ArrayList, so this cast holds for the list as kept here.
        intent.putParcelableArrayListExtra("DefaultPersonnelList", (ArrayList<? extends Parcelable>) personBeanList);
        startActivity(intent);
    }

}
