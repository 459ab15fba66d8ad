/*
 * Schedules a meeting from one form: subject, start and end time, an optional repeat rule,
 * attendees, reminders and room options, and then books it either through the meeting SDK against
 * the user's personal meeting room or through the server booking API. onCreate builds the views,
 * click handlers and RxBus subscriptions, starts the asynchronous loads of the personal room and
 * the current user, and seeds default times. Start and end are kept as "yyyy-MM-dd HH:mm:ss"
 * strings, while their on-screen labels are formatted in the chosen time zone; bookMeeting reads
 * those strings back and converts them. The cycle, advanced-setting and personnel screens report
 * back through RxBus events, and the contact picker reports back through onActivityResult.
 */
package com.valnovik.hwmeeting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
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
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.utils.DateUtil;
import com.huawei.hwmconf.sdk.model.conf.entity.BookConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.BookCycleConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.JoinConfPermissionType;
import com.huawei.hwmconf.sdk.model.conf.entity.MeetingIdType;
import com.huawei.hwmconf.sdk.model.conf.entity.MeetingType;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrIdType;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrInfoModel;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.CycleType;
import com.huawei.hwmsdk.model.param.CycleConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.http.business.BuildConfig;
import com.valnovik.http.business.bean.contacts.ContactsMemberBean;
import com.valnovik.http.business.bean.meeting.MeetingBookRequestBean;
import com.valnovik.http.business.model.MeetingApiModel;
import com.valnovik.hwmeeting.MeetingDialogManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.adapter.MeetingAttendeeAdapter;
import com.valnovik.hwmeeting.bean.CycleSettingBean;
import com.valnovik.hwmeeting.bean.MeetingPersonBean;
import com.valnovik.hwmeeting.bean.MeetingRemindBean;
import com.valnovik.hwmeeting.bean.SeniorSettingBean;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.dialog.MeetingRemindDialog;
import com.valnovik.hwmeeting.manager.IMContactManager;
import com.valnovik.hwmeeting.manager.MeetingPersonManager;
import com.valnovik.hwmeeting.manager.MeetingSdkManager;
import com.valnovik.hwmeeting.popup.ActionSheetDialog;
import com.valnovik.hwmeeting.receiver.MeetingReceiverManager;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jaaksi.pickerview.picker.TimePicker;

public class BookMeetingActivity extends BaseActivity implements View.OnClickListener , MeetingAttendeeAdapter.MeetingPersonnelListener {
    private TextView tvTitle, tvTitleRight;
    private EditText etMeetingSubject, etExternalInformation, etMeetingDescription;
    private TextView tvStartTime, tvEndTime, tvStartDate, tvEndDate, tvRemind;
    private SwitchCompat scCycleMeeting, scPersonal, scNeedPassword, scWaitingRoom;
    private ListItemTextView tvMeetingPersonNumber,tvJoinUserType, tvMeetingType, tvPassword, litvCycleFrequency, litvCycleEndTime, litvMeetingSetting;
    private RecyclerView rcvPersonel;

    private LinearLayout linCycleSetting, linMeetingTypeAndOther;

    private MeetingAttendeeAdapter attendeeAdapter;
    /**
     * Attendee limit from MeetingPersonManager; refreshPersonelList compares the adapter's size
     * against it before redrawing.
     */
    private int maxSize;

    private String TAG = getClass().getSimpleName();

    private List<VmrInfoModel> meetingRoomList = new ArrayList<>();
    /**
     * Starts as an empty model and is replaced once the personal room loads; its guest password
     * fills the password row, and its ids and passwords are copied into the room update made
     * before an SDK booking.
     */
    private VmrInfoModel personalInfoModel = new VmrInfoModel();
    /**
     * Mirrors the personal-room switch; bookMeeting uses it to choose the SDK path, and the
     * password row is shown only while it and the need-password switch are both on.
     */
    private boolean isCheckPersonal;
    private VmrIdType vmrConfIdType = VmrIdType.RANDOM_ID;


    /**
     * Shown on the join-type row and passed to the SDK booking; taps on that row are ignored, so
     * it stays at this default.
     */
    private JoinConfPermissionType joinUserType = JoinConfPermissionType.PERMIT_EVERYONE;
    private Map<String, JoinConfPermissionType> joinUserTypeMap = MeetingDataHandlerUtils.getJoinConfPermissionTypeMap();
    private String[] joinConfTypeArray = joinUserTypeMap.keySet().toArray(new String[0]);

    /**
     * Index 0 of meetingTypeArray is the audio label and index 1 the video label; showMeetingType
     * maps a picked label back to this field, and initMeetingInfo shows index 1 to match the
     * default.
     */
    private MeetingType meetingType = MeetingType.CONF_VIDEO;
    private String[] meetingTypeArray = {"语音会议", "视频会议"};

    /**
     * When false, the reminder label shows the fixed no-reminder text instead of the checked
     * titles; set by the reminder dialog's cancel and confirm callbacks.
     */
    private boolean isOpenRemind = true;
    private List<MeetingRemindBean> meetingRemindBeanList = MeetingDataHandlerUtils.getRemindList();

    /**
     * The attendees: the current user is appended once loaded, picked contacts are appended in
     * onActivityResult, and the NotifyData event removes entries. It must stay an ArrayList
     * because onDeletePerson casts it to one.
     */
    private List<MeetingPersonBean> personBeanList = new ArrayList<>();

    /**
     * Both stamps and timeDifference are recomputed on each bookMeeting call from the stored start
     * and end strings.
     */
    private long startTimeStamp;
    private long endTimeStamp;
    private int timeDifference;

    private MeetingApiModel meetingApiModel;
    /**
     * Kept in a field because completeHandler reads its attendee list after the SDK reports
     * success.
     */
    private BookConfParam bookConfParam;
    /**
     * Cycle end day as "yyyy-MM-dd"; written by setCycleEndTime and read by the picker and by both
     * booking paths.
     */
    private String cycleEndTime;

    /**
     * Set in onClick right before showPickerTimeDialog and read twice: to choose the picker's
     * initial value and to route the picked date.
     */
    private int timeType; //0-》开始时间，1-》结束时间，2-》循环会议结束时间
    /**
     * Source of truth for booking: bookMeeting and the picker parse these strings back, and a
     * time-zone change re-renders the labels from them.
     */
    private String meetingStartTime;
    private String meetingEndTime;
    private String meetingSubject;
    /**
     * Zone value from SeniorSettingBean; it drives every label formatter and the GMT conversion
     * and booking time zone in bookMeeting.
     */
    private int timeZone;


    CycleSettingBean cycleSettingBean;
    SeniorSettingBean seniorSettingBean;
    /**
     * 预定会议，云会议、个人会议预定成功后，处理公共逻辑
     */
    private HwmCallback<ConfInfo> completeHandler = new HwmCallback<ConfInfo>() {
        @Override
        public void onSuccess(ConfInfo confInfo) {
            MeetingLoadingUtils.loadingSuccess(BookMeetingActivity.this);
            DemoUtil.showToast(getString(R.string.book_meeting_success));
            String confInfoJson = GsonUtil.toJson(confInfo);
            Log.i(TAG, "预约会议成功 ConfInfo:" + confInfoJson);
            MeetingReceiverManager.sendBookMeetingMsg(getBaseContext(), confInfoJson);

            // The server payload combines the returned conference, the email flag and the attendee
            // list already stored in bookConfParam.
            String createMeetingJson = MeetingDataHandlerUtils.conversionToCreateMeetingModel("", seniorSettingBean.isSendEmail, confInfo, bookConfParam.getAttendees());

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), createMeetingJson);
            // Only logged either way; the screen finishes right after without waiting for this
            // request.
            meetingApiModel.createMeeting(requestBody).subscribe(mpApiResult -> {
                Log.d(TAG, "推送邮件或会议助手成功: "+mpApiResult.isSuccess() + mpApiResult.getMessage());
            }, throwable -> {
                Log.d(TAG, "推送邮件或会议助手失败: "+throwable.getMessage());
            });

            BookMeetingActivity.this.finish();
        }

        @Override
        public void onFailed(int code, String description) {
            // On failure the screen stays open with its form intact, so the user can correct it
            // and tap complete again.
            HCLog.i(TAG, "bookConf onFailed" + code + " " + description);
            MeetingLoadingUtils.loadingFail(BookMeetingActivity.this);
            MeetingErrorToastUtils.showErrorToast(description);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.c_F6F9FE)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        setContentView(R.layout.activity_book_meeting);

        // Order matters: views must exist before listeners and subscriptions are attached,
        // initData's async callbacks draw into the attendee adapter made in initView, and initInfo
        // runs initSeniorSetting before initTimeInfo so timeZone is set when the time labels are
        // formatted.
        initView();
        initClick();
        initRxBus();
        initData();
        initInfo();
    }


    private void initView() {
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
        // Attendees scroll sideways; the adapter gets this activity as its listener, so its add
        // and delete actions land in onAddPerson and onDeletePerson.
        rcvPersonel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        attendeeAdapter = new MeetingAttendeeAdapter(this, this);
        rcvPersonel.setAdapter(attendeeAdapter);

        scPersonal = findViewById(R.id.sc_personal);

        etExternalInformation = findViewById(R.id.et_external_information);

        etMeetingDescription = findViewById(R.id.et_meeting_description);

        scNeedPassword = findViewById(R.id.sc_need_password);
        tvPassword = findViewById(R.id.litv_password);

        tvMeetingType = findViewById(R.id.litv_meeting_type);
        tvJoinUserType = findViewById(R.id.litv_join_user_type);
        scWaitingRoom = findViewById(R.id.sc_waiting_room);
        litvMeetingSetting = findViewById(R.id.litv_meeting_setting);

        litvCycleFrequency = findViewById(R.id.litv_cycle_frequency);
        litvCycleEndTime = findViewById(R.id.litv_cycle_end_time);

        linMeetingTypeAndOther = findViewById(R.id.lin_meeting_type_and_other);
        linCycleSetting = findViewById(R.id.lin_cycle_setting);

        // The cycle-meeting section is shown only in the "dev" build flavor; other flavors hide
        // it, so the cycle switch cannot be reached there.
        if (TextUtils.equals(BuildConfig.FLAVOR, "dev")) {
            linCycleSetting.setVisibility(View.VISIBLE);
        } else {
            linCycleSetting.setVisibility(View.GONE);
        }

        findViewById(R.id.lin_remind).setVisibility(View.VISIBLE);
        tvRemind = findViewById(R.id.tv_meeting_remind);

        // Used for both server calls: the record posted after an SDK booking and the direct
        // booking request.
        meetingApiModel = new MeetingApiModel();
    }


    private void initInfo() {
        initMeetingInfo();
    }

    /**
     * Default start comes from MeetingDateUtils.getNextHour(1), the end is 45 minutes later and
     * the cycle end one calendar month after the start; for a 14:00 start the end shows 14:45.
     */
    private void initTimeInfo() {
        Date curDate = MeetingDateUtils.getNextHour(1);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(curDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(startCalendar.getTime());
        endCalendar.add(Calendar.MINUTE,45);

        Calendar cycleEndTime = Calendar.getInstance();
        cycleEndTime.setTime(curDate);
        cycleEndTime.add(Calendar.MONTH,1);
        setStartTime(startCalendar.getTime());
        setEndTime(endCalendar.getTime());
        setCycleEndTime(cycleEndTime.getTime());
    }

    /**
     * 初始化会议基础信息
     */
    private void initMeetingInfo() {
        // Only fills the static texts and defaults; the time labels are written last by
        // initTimeInfo.
        tvTitle.setText(getString(R.string.book_cloud_meeting));
        tvTitleRight.setText(getString(R.string.complete_meeting));

        String defaultJoinUserStr = MeetingDataHandlerUtils.conversionJoinConfPermissionTypeToText(joinUserType);
        tvJoinUserType.setDetail(defaultJoinUserStr);
        // The arrow is hidden because onClick deliberately ignores taps on this row.
        tvJoinUserType.setArrowVisibility(View.GONE);

        //初始化会议类型，默认视频
        tvMeetingType.setDetail(meetingTypeArray[1]);

        initCycleSetting();
        initSeniorSetting();
        initTimeInfo();
    }

    /**
     * 初始化周期设置
     */
    private void initCycleSetting() {
        // Defaults to weekly with an interval of 1 and the util's default weekday points for that
        // type, then renders the row text.
        cycleSettingBean = new CycleSettingBean();
        cycleSettingBean.cycleType = CycleType.CYCLE_TYPE_WEEK;
        cycleSettingBean.cycleInterval = 1;
        cycleSettingBean.listPoints = MeetingDataHandlerUtils.getDefaultCycleDate(cycleSettingBean.cycleType);
        refreshCycleInfo();
    }

    /**
     * 刷新循环设置的单条信息
     */
    private void refreshCycleInfo() {
        // The row text comes from interval, points and type together; this also runs when
        // CycleSettingActivity sends back a new bean.
        String cycleFrequency = MeetingDataHandlerUtils.conversionCycleIntervalToText(cycleSettingBean.cycleInterval, cycleSettingBean.listPoints, cycleSettingBean.cycleType);
        litvCycleFrequency.setDetail(cycleFrequency);
    }

    /**
     * 初始化高级设置
     */
    private void initSeniorSetting() {
        // An existing bean is kept, since the cycle switch listener may already have created one;
        // its timeZone is then copied for the time formatters.
        if (seniorSettingBean == null) {
            seniorSettingBean = new SeniorSettingBean();
        }
        timeZone = seniorSettingBean.timeZone;
    }

    private void initClick() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.lin_start_time).setOnClickListener(this);
        findViewById(R.id.lin_end_time).setOnClickListener(this);
        findViewById(R.id.lin_remind).setOnClickListener(this);
        // Rapid repeat taps on the complete button are dropped, so one burst of taps starts at
        // most one bookMeeting call.
        ClickUtils.applySingleDebouncing(tvTitleRight, this);
        tvMeetingType.setOnClickListener(this);
        tvJoinUserType.setOnClickListener(this);
        tvPassword.setOnClickListener(this);
        litvCycleFrequency.setOnClickListener(this);
        litvMeetingSetting.setOnClickListener(this);
        litvCycleEndTime.setOnClickListener(this);
        tvMeetingPersonNumber.setOnClickListener(this);

         /* 预约周期会议 */
        scCycleMeeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                litvCycleFrequency.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                litvCycleEndTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                if (seniorSettingBean == null) {
                    seniorSettingBean = new SeniorSettingBean();
                }
                seniorSettingBean.isCycle = isChecked;
            }
        });

         /* 勾选个人会议室 */
        scPersonal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheckPersonal = isChecked;
                vmrConfIdType = isChecked ? VmrIdType.FIXED_ID : VmrIdType.RANDOM_ID;
                tvPassword.setVisibility(isCheckPersonal && scNeedPassword.isChecked() ? View.VISIBLE : View.GONE);
                tvPassword.setDetail(personalInfoModel != null ? personalInfoModel.getGuestPwd() : "");
            }
        });

        /* 勾选个人密码 */
        scNeedPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvPassword.setVisibility(isCheckPersonal && isChecked ? View.VISIBLE : View.GONE);
                tvPassword.setDetail(personalInfoModel != null ? personalInfoModel.getGuestPwd() : "");
            }
        });

        /* 勾选等候室 */
        scWaitingRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scWaitingRoom.isChecked()) {
                    MeetingDialogManager.showActionDialog(BookMeetingActivity.this, getString(R.string.confirm), new String[]{getString(R.string.meeting_waiting_room_tips)}, null);
                }

            }
        });
    }

    /**
     * Each subscription is registered with this activity as owner; the other screens deliver their
     * results here instead of through activity results.
     */
    private void initRxBus() {
        RxBus.getDefault().subscribe(this, new RxBus.Callback<CycleSettingBean>() {
            @Override
            public void onEvent(CycleSettingBean cycleSettingBean) {
                BookMeetingActivity.this.cycleSettingBean = cycleSettingBean;
                refreshCycleInfo();
            }
        });
        RxBus.getDefault().subscribe(this, new RxBus.Callback<SeniorSettingBean>() {
            @Override
            public void onEvent(SeniorSettingBean seniorSettingBean) {
                // Only the labels depend on the zone: the stored start and end strings are parsed
                // back and passed through setStartTime and setEndTime so both labels are
                // reformatted in the new zone.
                BookMeetingActivity.this.seniorSettingBean = seniorSettingBean;
                timeZone = BookMeetingActivity.this.seniorSettingBean.timeZone;
                Date startDate = BaseDateUtil.convertStringToDate(meetingStartTime, "yyyy-MM-dd HH:mm:ss");
                Date endDate = BaseDateUtil.convertStringToDate(meetingEndTime, "yyyy-MM-dd HH:mm:ss");
                setStartTime(startDate);
                setEndTime(endDate);
            }
        });
        RxBus.getDefault().subscribe(this, "NotifyData", new RxBus.Callback<MeetingPersonBean>() {
            @Override
            public void onEvent(MeetingPersonBean person) {
                // Removes at most one entry, the first whose staff id matches, then redraws
                // without the size check.
                for (int i = 0; i < personBeanList.size(); i++) {
                    if (TextUtils.equals(person.staffInfo.getId(), personBeanList.get(i).staffInfo.getId())) {
                        personBeanList.remove(i);
                        break;
                    }
                }
                refreshPersonelList(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code onAddPerson passes to the contact picker; an empty result leaves
        // the list unchanged.
        if (resultCode == RESULT_OK && requestCode == 101) {
            String selectedContactsList = data.getStringExtra("selectedContacts");
            if (TextUtils.isEmpty(selectedContactsList)) {
                return;
            }
            List<ContactsMemberBean> memberBeanList = JSON.parseArray(selectedContactsList,ContactsMemberBean.class);

            // Picked contacts are appended without an id check here; onAddPerson hands the picker
            // the ids already present.
            for (ContactsMemberBean contactsMemberBean : memberBeanList) {
                StaffInfo staffInfo = UserTask.getInstance().mapperContactsMemberToStaffInfo(contactsMemberBean);
                MeetingPersonBean newPerson = new MeetingPersonBean();
                newPerson.staffInfo = staffInfo;

                personBeanList.add(newPerson);
            }
            refreshPersonelList(true);
            Log.d(TAG, "onActivityResult: " + selectedContactsList);
        }

    }

    private void initData() {
        // Both loads below are asynchronous and finish in their callbacks; only the reminder label
        // is drawn immediately.
        maxSize = MeetingPersonManager.getPersonMaxSize(this, false);
        initPersonalMeetingRoom();
        initMeetingPersonalList();
        setRemindData();
    }

    /**
     * Joins the titles of the checked reminders with "、": with titles A and B checked the label
     * reads "A、B"; nothing checked gives an empty label, and reminders turned off give the fixed
     * no-reminder text.
     */
    private void setRemindData() {
        String remind_text = "";
        if (isOpenRemind) {
            for (int i = 0; i < meetingRemindBeanList.size(); i++) {
                MeetingRemindBean meetingRemindBean = meetingRemindBeanList.get(i);
                if (meetingRemindBean.isChecked) {
                    if (!TextUtils.isEmpty(remind_text)) {
                        remind_text += "、";
                    }
                    remind_text += meetingRemindBean.title;
                }
            }
        } else {
            remind_text = "不提醒";
        }
        tvRemind.setText(remind_text);
    }

    @Override
    public void onClick(View v) {
        // Taps are dispatched by view id; the password dialog writes its value into the row's
        // detail, which the room update reads as the new guest password.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.litv_join_user_type) {
            // 入会用户类型不可修改
        } else if (v.getId() == R.id.litv_meeting_type) {
            showMeetingType();
        } else if (v.getId() == R.id.litv_password) {
            MeetingDialogManager.showPwdInputDialog(this, new MeetingDialogManager.MeetingDialogListener() {
                @Override
                public void onValue(String value) {
                    tvPassword.setDetail(value);
                }
            });
        } else if (v.getId() == R.id.lin_start_time) {
            // timeType must be set before the dialog opens, because the dialog reads it both for
            // its start value and for where the picked date goes.
            timeType = 0;
            showPickerTimeDialog();
        } else if (v.getId() == R.id.lin_end_time) {
            timeType = 1;
            showPickerTimeDialog();
        }else if (v.getId() == R.id.litv_cycle_end_time) {
            timeType = 2;
            showPickerTimeDialog();
        } else if (v.getId() == R.id.litv_cycle_frequency) {
            // The current bean goes to the settings screen; the edited bean comes back through the
            // RxBus subscription, not as an activity result.
            Intent intent = new Intent(this, CycleSettingActivity.class);
            intent.putExtra("MeetingCycleSetting", cycleSettingBean);
            startActivity(intent);
        } else if (v.getId() == R.id.litv_meeting_setting) {
            Intent intent = new Intent(this, SeniorSettingActivity.class);
            intent.putExtra("MeetingSeniorSetting", seniorSettingBean);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_title_right) {
            //服务端接口使用
            bookMeeting();
        } else if (v.getId() == R.id.litv_meeting_person_number) {
            // The attendee-count row opens the personnel screen in delete mode, the same as the
            // adapter's delete action.
            onDeletePerson();
        } else if (v.getId() == R.id.lin_remind) {
            // Cancel turns reminders off but leaves the list as is; confirm turns them on and
            // replaces the list with the dialog's copy.
            MeetingRemindDialog meetingRemindDialog = new MeetingRemindDialog(isOpenRemind, meetingRemindBeanList);
            meetingRemindDialog.setRemindListener(new MeetingRemindDialog.RemindListener() {
                @Override
                public void onCancelRemind() {
                    isOpenRemind = false;
                    setRemindData();
                }

                @Override
                public void onConfirm(List<MeetingRemindBean> meetingRemindBeans) {
                    isOpenRemind = true;
                    meetingRemindBeanList = meetingRemindBeans;
                    setRemindData();
                }
            });
            meetingRemindDialog.show(getSupportFragmentManager(),"会议提醒弹框");
        }
    }

    /**
     * 方案二、获取会议室列表
     */
    private void initMeetingRoomList() {
        MeetingSdkManager.getMeetingRoomList(new HwmCallback<List<VmrInfoModel>>() {
            @Override
            public void onSuccess(List<VmrInfoModel> value) {
                if (value != null && value.size() > 0) {
                    meetingRoomList.addAll(value);
                }
                getPersonalMeeting();
            }

            @Override
            public void onFailed(int i, String s) {
                scPersonal.setChecked(false);
                scPersonal.setEnabled(false);
            }
        });
    }

    /**
     * 方案一、获取个人会议室
     */
    private void initPersonalMeetingRoom() {
        // On failure the personal-room switch is forced off and disabled, so bookMeeting can only
        // take the server path; on success the switch is enabled and labelled with the room's
        // conference id.
        MeetingSdkManager.getPersonalMeetingRoom(new HwmCallback<VmrInfoModel>() {
            @Override
            public void onFailed(int i, String s) {
                scPersonal.setChecked(false);
                scPersonal.setEnabled(false);
            }

            @Override
            public void onSuccess(VmrInfoModel vmrInfoModel) {
                personalInfoModel = vmrInfoModel;
                scPersonal.setEnabled(true);
                scPersonal.setText(getString(R.string.personal_meeting_room_id, personalInfoModel.getVmrConferenceId()));
            }
        });
    }


    /**
     * 预约会议人员列表
     */
    private void initMeetingPersonalList() {
        // The current user is added as creator once its staff JSON arrives; on failure the list is
        // still refreshed so the count label is drawn.
        IMContactManager.getMyStaffInfo(new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                StaffInfo staffInfo = GsonUtils.fromJson(s, StaffInfo.class);
                MeetingPersonBean person = new MeetingPersonBean();
                person.staffInfo = staffInfo;
                person.isCreatedBy = true;
                person.type = MeetingPersonBean.MeetingShowType.USER;
                personBeanList.add(person);
                refreshPersonelList(true);
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
                refreshPersonelList(true);
            }
        });
    }

    /**
     * 刷新预约人员列表
     */
    private void refreshPersonelList(boolean isCheckMax) {
        // The count label is always updated; with isCheckMax set and the adapter already holding
        // more than maxSize items, the list itself is not redrawn.
        tvMeetingPersonNumber.setDetail(personBeanList.size() + "人");
        if (isCheckMax) {
            if (attendeeAdapter.getDataSize() > maxSize) {
                return;
            }
        }
        List<MeetingPersonBean> showList = MeetingPersonManager.getShowPersonList(this, personBeanList);
        attendeeAdapter.setData(showList);
    }

    /**
     * 获取会议室列表中 个人会议室信息
     */
    private void getPersonalMeeting() {
        for (int i = 0; i < meetingRoomList.size(); i++) {
            VmrInfoModel meetingRoom = meetingRoomList.get(i);
            if (meetingRoom.getType() == MeetingIdType.CLOUD_MEETING_ROOM_ID) {
                //个人会议室
                personalInfoModel = meetingRoom;
                scPersonal.setEnabled(true);
                scPersonal.setText(getString(R.string.personal_meeting_room_id, personalInfoModel.getVmrConferenceId()));
            } else {
                scPersonal.setChecked(false);
                scPersonal.setEnabled(false);
            }
        }
    }

    /**
     * Validates the form, converts the stored local times to GMT, then books through the SDK when
     * the personal room is chosen, otherwise through the server API.
     */
    private void bookMeeting() {
        boolean times = BaseDateUtil.convertStringToDate(meetingEndTime, "yyyy-MM-dd HH:mm")
                .after(BaseDateUtil.convertStringToDate(meetingStartTime, "yyyy-MM-dd HH:mm"));
        // An end equal to or earlier than the start is rejected before any other check.
        if (!times) {
            DemoUtil.showToast(getString(R.string.meeting_time_fail));
            return;
        }

        meetingSubject = etMeetingSubject.getText().toString();
        if (TextUtils.isEmpty(meetingSubject)) {
            ToastUtils.showLong("请输入会议主题！！");
            return;
        }


        // Each stored time is reformatted in the selected zone and then converted to GMT by
        // MeetingDateUtils, still as "yyyy-MM-dd HH:mm:ss".
        String startTime = MeetingDateUtils.conversionToTimeZoneGMT(MeetingDateUtils.formatInTimeZone(BaseDateUtil.convertStringToDate(meetingStartTime, "yyyy-MM-dd HH:mm:ss"), timeZone, "yyyy-MM-dd HH:mm:ss"), timeZone, "yyyy-MM-dd HH:mm:ss");
        String endTime = MeetingDateUtils.conversionToTimeZoneGMT(MeetingDateUtils.formatInTimeZone(BaseDateUtil.convertStringToDate(meetingEndTime, "yyyy-MM-dd HH:mm:ss"), timeZone, "yyyy-MM-dd HH:mm:ss"), timeZone, "yyyy-MM-dd HH:mm:ss");

        startTimeStamp = BaseDateUtil.dateToTimeStamp(startTime, "yyyy-MM-dd HH:mm:ss");
        endTimeStamp = BaseDateUtil.dateToTimeStamp(endTime, "yyyy-MM-dd HH:mm:ss");

        // The stamp difference is divided by 60 and compared against 24 * 60 below, so it is read
        // as minutes: stamps 2700 apart give a timeDifference of 45.
        timeDifference = (int) ((endTimeStamp - startTimeStamp) / 60);

        // A span of exactly 1440 minutes passes; only longer ones are refused.
        if (timeDifference > 24 * 60) {
            // 会议时间不能超过24小时
            ToastUtils.showLong("会议时长不能超过24小时");
            return;
        }

        // The server request takes minute-precision strings, so the seconds are dropped here.
        String start = BaseDateUtil.formatTime(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        String end = BaseDateUtil.formatTime(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        // Every later branch ends in loadingSuccess or loadingFail, which clear this loading view.
        MeetingLoadingUtils.loading(this);


        String meetingUri = "";
        // Runs only with the personal-room switch on and a room model present; the duration is the
        // minute count from above, and attendees are converted by MeetingPersonManager.
        if (isCheckPersonal && personalInfoModel != null) {
            //预定个人会议
            meetingUri = personalInfoModel.getVmrId();
            // The personal room is booked through the SDK once the room has the typed guest
            // password; completeHandler then hands the booking to the server.
            bookConfParam = new BookConfParam().setConfSubject(meetingSubject).setStartTime(startTimeStamp)
                    .setTimeZone(timeZone).setDuration(timeDifference).setConfType(meetingType)
                    .setVmrIdFlag(true).setVmrId(meetingUri).setNeedConfPwd(scNeedPassword.isChecked())
                    .setJoinConfRestrictionType(joinUserType).setAutoRecord(seniorSettingBean.isAutoRecord)
                    .setMailOn(seniorSettingBean.isSendEmail).setAllowGuestStartConf(seniorSettingBean.isAllowGuestStart)
                    .setAttendees(MeetingPersonManager.convertToAttendeeList(this, personBeanList, false));
            // A cycle booking wraps the same parameters with the repeat rule; the end date is
            // cycleEndTime parsed as a day, and getTime() / 1000 turns milliseconds into seconds,
            // so 86,400,000 becomes 86,400.
            if (scCycleMeeting.isChecked()) {
                editMeetingRoomAndBookCycleMeeting(seniorSettingBean.isAllowGuestStart, new BookCycleConfParam().setBookConfParam(bookConfParam)
                        .setCycleConfParam(new CycleConfParam().setCycleType(cycleSettingBean.cycleType)
                                .setInterval(cycleSettingBean.cycleInterval).setListPoints(cycleSettingBean.listPoints)
                                .setStartDate(startTimeStamp).setPreRemindDays(seniorSettingBean.advanceNoticeDay)
                                .setEndDate(BaseDateUtil.convertStringToDate(cycleEndTime, "yyyy-MM-dd").getTime() / 1000)));
            } else {
                editMeetingRoomAndBookMeeting(seniorSettingBean.isAllowGuestStart, bookConfParam);
            }
            // Returning here keeps the server request below from also being sent for a
            // personal-room booking.
            return;
        }
        MeetingBookRequestBean requestBean = new MeetingBookRequestBean();
        requestBean.subject = meetingSubject;
        requestBean.startTime = start;
        requestBean.endTime = end;
        requestBean.length = timeDifference;
        requestBean.confSource = "1";
        requestBean.isAutoRecord = seniorSettingBean.isAutoRecord ? 1 : 0;
        requestBean.sendEmail = seniorSettingBean.isSendEmail;
        requestBean.isSendSms = false;
        requestBean.sendNotify = true;
        // "1" marks a cycle booking and "0" a single one, following the cycle switch.
        requestBean.confType = scCycleMeeting.isChecked() ? "1" : "0";
        // A cycle booking also sends its frequency, its start date (GMT, as the times) and the
        // cycle end date picked on screen.
        if (scCycleMeeting.isChecked()) {
            requestBean.cycleParams = MeetingDataHandlerUtils.conversionToCycleParams(cycleSettingBean,
                    BaseDateUtil.formatTime(start, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"),
                    cycleEndTime, seniorSettingBean.advanceNoticeDay);
        }
        requestBean.mediaTypes = meetingType == MeetingType.CONF_AUDIO ? "Voice" : "Video";
        requestBean.externalContact = etExternalInformation.getText().toString();
        requestBean.description = etMeetingDescription.getText().toString();


        // Guests join without a password exactly when the need-password switch is off.
        MeetingBookRequestBean.ConfConfigInfoBean confConfigInfoBean = new MeetingBookRequestBean.ConfConfigInfoBean();
        confConfigInfoBean.enableWaitingRoom = scWaitingRoom.isChecked();
        confConfigInfoBean.isSendSms = false;
        confConfigInfoBean.isGuestFreePwd = !scNeedPassword.isChecked();
        confConfigInfoBean.allowGuestStartConf = seniorSettingBean.isAllowGuestStart;


        requestBean.confConfigInfo = confConfigInfoBean;

        // Sends the minute value of every checked reminder item in list order.
        List<Integer> notifyRemind = new ArrayList<>();
        for (MeetingRemindBean meetingRemindBean : meetingRemindBeanList) {
            if (meetingRemindBean.isChecked){
                notifyRemind.add(meetingRemindBean.minute);
            }
        }
        requestBean.notifyRemind = notifyRemind;

        // Attendee and notify entries are built in step from the same people, in list order;
        // people without staff info are left out of both.
        List<MeetingBookRequestBean.AttendeesBean> attendees = new ArrayList<>();
        List<MeetingBookRequestBean.NotifyStaffBean> notifyStaff = new ArrayList<>();
        for (MeetingPersonBean personBean : personBeanList) {
            if (personBean.staffInfo != null){
                StaffInfo staffInfo = personBean.staffInfo;
                MeetingBookRequestBean.AttendeesBean attendeesBean = new MeetingBookRequestBean.AttendeesBean();
                attendeesBean.accountId = staffInfo.getId();
                attendeesBean.email = staffInfo.getEmail();
                attendeesBean.name = staffInfo.getName();
                attendees.add(attendeesBean);

                MeetingBookRequestBean.NotifyStaffBean notifyStaffBean = new MeetingBookRequestBean.NotifyStaffBean();
                notifyStaffBean.accountId = staffInfo.getId();
                notifyStaffBean.email = staffInfo.getEmail();
                notifyStaff.add(notifyStaffBean);
            }
        }
        requestBean.attendees = attendees;
        requestBean.notifyStaff = notifyStaff;

        // Any response clears the loading view as success; only a successful result logs the
        // statistics event, toasts and finishes, otherwise the server message is shown and the
        // screen stays open.
        meetingApiModel.newBookMeeting(requestBean).subscribe(requestBeanMpApiResult -> {
            MeetingLoadingUtils.loadingSuccess(BookMeetingActivity.this);
            if (requestBeanMpApiResult != null && requestBeanMpApiResult.isSuccess()) {
                EasyStatisticsManager.onEvent("meeting##cloud");
                ToastUtils.showLong(getString(R.string.book_meeting_success));
                finish();
            }else {
                ToastUtils.showLong(requestBeanMpApiResult.message);
            }
        }, throwable -> {
            MeetingLoadingUtils.loadingFail(BookMeetingActivity.this);
            ToastUtils.showLong(getString(R.string.book_meeting_fail));
        });

    }

    /**
     * 修改个人会议室信息后，预定周期会议；
     *
     * @param bookCycleConfParam
     */
    private void editMeetingRoomAndBookCycleMeeting(boolean isAllowGuestStartConf, BookCycleConfParam bookCycleConfParam) {
        // The personal room is updated first and the cycle meeting booked only after that update
        // succeeds. The guest password is the row's value, or the room's current one when the row
        // is empty; host password, id and name are copied from the room unchanged.
        ModifyVmrParam param = new ModifyVmrParam();
        VmrInfoModel oldModel = personalInfoModel;
        if (TextUtils.isEmpty(tvPassword.getDetail())) {
            param.setGuestPwd(oldModel.getGuestPwd());
        } else {
            param.setGuestPwd(tvPassword.getDetail());
        }
        param.setHostPwd(oldModel.getChairmanPwd());
        param.setVmrId(oldModel.getVmrId());
        param.setSubject(oldModel.getName());
        param.setAllowGuestStartConf(isAllowGuestStartConf);
        HWMBizSdk.getBizOpenApi().changeVmrInfo(param, new HwmCallback<Void>() {
            @Override
            public void onFailed(int code, String s) {
                // A failed room update ends the flow here, so nothing is booked.
                MeetingLoadingUtils.loadingFail(BookMeetingActivity.this);
                HCLog.i(TAG, "changeVmrInfo onFailed" + code + " " + s);
                DemoUtil.showToast(getString(R.string.book_meeting_fail));
            }

            @Override
            public void onSuccess(Void aVoid) {
                //changeVmrInfo success
                MeetingSdkManager.bookCycleMeeting(bookCycleConfParam, completeHandler);
            }
        });
    }

    /**
     * 修改个人会议室信息后，预定会议；
     *
     * @param bookConfParam
     */
    private void editMeetingRoomAndBookMeeting(boolean isAllowGuestStartConf, BookConfParam bookConfParam) {
        // Same room update as the cycle variant, followed by a single booking; both bookings
        // report through completeHandler.
        ModifyVmrParam param = new ModifyVmrParam();
        VmrInfoModel oldModel = personalInfoModel;
        if (TextUtils.isEmpty(tvPassword.getDetail())) {
            param.setGuestPwd(oldModel.getGuestPwd());
        } else {
            param.setGuestPwd(tvPassword.getDetail());
        }
        param.setHostPwd(oldModel.getChairmanPwd());
        param.setVmrId(oldModel.getVmrId());
        param.setSubject(oldModel.getName());
        param.setAllowGuestStartConf(isAllowGuestStartConf);
        HWMBizSdk.getBizOpenApi().changeVmrInfo(param, new HwmCallback<Void>() {
            @Override
            public void onFailed(int code, String s) {
                MeetingLoadingUtils.loadingFail(BookMeetingActivity.this);
                HCLog.i(TAG, "changeVmrInfo onFailed" + code + " " + s);
                DemoUtil.showToast(getString(R.string.book_meeting_fail));
            }

            @Override
            public void onSuccess(Void aVoid) {
                //changeVmrInfo success
                MeetingSdkManager.bookMeeting(bookConfParam, completeHandler);
            }
        });
    }

    /**
     * 展示入会用户类型选择
     */
    private void showJoinUserType() {
        MeetingDialogManager.showActionDialog(BookMeetingActivity.this, "", joinConfTypeArray, new ActionSheetDialog.ActionSheetCallBack() {
            @Override
            public void onSelect(int which, String itemString) {
                joinUserType = joinUserTypeMap.get(itemString);
                tvJoinUserType.setDetail(itemString);
            }
        });
    }

    /**
     * 展示会议类型选择
     */
    private void showMeetingType() {
        // The label is shown as picked; a label matching neither entry would leave meetingType
        // unchanged.
        MeetingDialogManager.showActionDialog(BookMeetingActivity.this, "", meetingTypeArray, new ActionSheetDialog.ActionSheetCallBack() {
            @Override
            public void onSelect(int which, String itemString) {
                tvMeetingType.setDetail(itemString);

                if (TextUtils.equals(itemString, meetingTypeArray[0])) {
                    meetingType = MeetingType.CONF_AUDIO;
                } else if (TextUtils.equals(itemString, meetingTypeArray[1])) {
                    meetingType = MeetingType.CONF_VIDEO;
                }
            }
        });
    }

    /**
     * 展示选择时间dialog
     */
    private void showPickerTimeDialog() {
        // The picker opens on the stored value for the chosen field and falls back to the current
        // time only for an unknown timeType.
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        if (timeType == 0) {
            d = BaseDateUtil.convertStringToDate(meetingStartTime, "yyyy-MM-dd HH:mm:ss");
        } else if (timeType == 1) {
            d = BaseDateUtil.convertStringToDate(meetingEndTime, "yyyy-MM-dd HH:mm:ss");
        } else if (timeType == 2) {
            d = BaseDateUtil.convertStringToDate(cycleEndTime, "yyyy-MM-dd");
        }
        c.setTime(d);

        MeetingDialogManager.showTimeDialog(this, c, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker picker, Date date) {
                // A new start also replaces the end with the value MeetingDateUtils.addTime
                // derives from it, so the end follows the start; a new end or cycle end changes
                // only that field.
                if (timeType == 0) {
                    setStartTime(date);
                    setEndTime(MeetingDateUtils.addTime(date, 10, 1));
                } else if (timeType == 1) {
                    setEndTime(date);
                } else if (timeType == 2) {
                    setCycleEndTime(date);
                }
            }
        });
    }

    private Calendar getCycleEndTime() {
        String endTimeStr = litvCycleEndTime.getDetail().toString();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        try {
            Date endTime = simpleDateFormat.parse(endTimeStr);
            c.setTime((endTime != null) ? endTime : new Date());
        } catch (ParseException e) {
            HCLog.e(TAG, "parse end date failed:" + endTimeStr);
        }
        return c;
    }

    /**
     * Stores the start for booking and renders its labels: the date as month and day plus the
     * weekday with the "周" prefix, and the clock as HH:mm.
     */
    private void setStartTime(Date selectDate) {
        String startLong = DateUtil.formatTime(selectDate, "yyyy-MM-dd HH:mm:ss");
        String startEndTime = MeetingDateUtils.formatInTimeZone(selectDate, timeZone, "yyyy-MM-dd");
        String titleDate = MeetingDateUtils.formatInTimeZone(selectDate, timeZone, "MM月dd日");

        // The clock label and the date label are both formatted in the selected zone.
        String orgTimeZoneId = MeetingDateUtils.conversionTimeZoneIdByTimeZoneValue(timeZone);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        timeFormat.setTimeZone(TimeZone.getTimeZone(orgTimeZoneId));
        String orgTime = timeFormat.format(selectDate);

        // This string, not the label, is what the picker, the time-zone refresh and bookMeeting
        // read back.
        this.meetingStartTime = startLong;
        tvStartDate.setText(titleDate + " " + MeetingDateUtils.getWeek(startEndTime, "周"));
        tvStartTime.setText(orgTime);
    }

    /**
     * Mirrors setStartTime for the end: the stored string feeds validation and booking, and the
     * labels are formatted in the selected zone.
     */
    private void setEndTime(Date selectDate) {
        this.meetingEndTime = DateUtil.formatTime(selectDate, "yyyy-MM-dd HH:mm:ss");
        String startEndTime = MeetingDateUtils.formatInTimeZone(selectDate, timeZone, "yyyy-MM-dd");
        String titleDate = MeetingDateUtils.formatInTimeZone(selectDate, timeZone, "MM月dd日");
        String orgTimeZoneId = MeetingDateUtils.conversionTimeZoneIdByTimeZoneValue(timeZone);

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        timeFormat.setTimeZone(TimeZone.getTimeZone(orgTimeZoneId));
        String orgTime = timeFormat.format(selectDate);
        tvEndDate.setText(titleDate + " " + MeetingDateUtils.getWeek(startEndTime, "周"));
        tvEndTime.setText(orgTime);
    }

    private void setCycleEndTime(Date selectDate) {

        // Keeps only the day; the cycle booking treats this day's start as the cycle end.
        cycleEndTime = DateUtil.formatTime(selectDate, "yyyy-MM-dd");
        litvCycleEndTime.setDetail(cycleEndTime);
    }

    @Override
    public void onAddPerson() {
        // The ids already present go to the picker; request code 101 brings its result back to
        // onActivityResult.
        ArrayList<String> ids = new ArrayList<>();
        for (MeetingPersonBean bean : personBeanList) {
            ids.add(bean.staffInfo.getId());
        }
        IMContactManager.pickContact(this,ids,101, 49);
    }

    @Override
    public void onDeletePerson() {
        Intent intent = new Intent(this, MeetingPersonnelActivity.class);
        intent.putExtra("DefaultDelete", true);
        // The list is passed as-is and the personnel screen reports each removal through the
        // NotifyData RxBus event; the cast holds because the field is an ArrayList that is never
        // reassigned.
        intent.putParcelableArrayListExtra("DefaultPersonnelList", (ArrayList<? extends Parcelable>) personBeanList);
        startActivity(intent);
    }


}
