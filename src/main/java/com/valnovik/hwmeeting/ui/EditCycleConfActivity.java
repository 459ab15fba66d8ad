/*
 * Edits one sub-meeting of a recurring conference. It reads a JSON-encoded ConfDetailModel from
 * the launching Intent and takes the first entry of its sub-conference list. The subject and
 * waiting-room state are shown read-only, while start and end times can be picked. Picked times
 * are kept as formatted strings in meetingStartTime and meetingEndTime; the picker and the save
 * both read them back from there. Advanced options live in seniorSettingBean, which is seeded from
 * the conference data and replaced by any SeniorSettingBean posted on RxBus. Saving may first
 * update the personal meeting room, then calls the SDK edit and posts "RefreshDetail" on success.
 */
package com.valnovik.hwmeeting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hwmcommonui.utils.DateUtil;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfDetailModel;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.ModifySubCycleConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.huawei.hwmsdk.model.param.SubCycleConfParam;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.hwmeeting.MeetingDialogManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.bean.SeniorSettingBean;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.manager.MeetingSdkManager;
import com.valnovik.hwmeeting.ui.base.BaseActivity;
import com.valnovik.hwmeeting.util.MeetingDateUtils;
import com.valnovik.hwmeeting.util.MeetingErrorToastUtils;
import com.valnovik.hwmeeting.util.MeetingLoadingUtils;
import com.valnovik.hwmeeting.weight.ListItemTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.picker.TimePicker;

public class EditCycleConfActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    private ListItemTextView litvMeetingSetting;
    private EditText etMeetingSubject;
    private LinearLayout linStartTime;
    private LinearLayout linEndTime;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private SwitchCompat scWaitingRoom;
    /**
     * Package-private; shown in SeniorSettingActivity and read on save for time zone, auto-record
     * and guest-start values, so whatever RxBus last delivered is what gets submitted.
     */
    SeniorSettingBean seniorSettingBean;
    private ConfDetailModel confDetailModel;
    /**
     * Sub-conference being edited; stays null when the model's list is null or empty, in which
     * case initTimeInfo uses default times.
     */
    private SubCycleConfParam subCycleConfParam;
    /**
     * Both time fields hold "yyyy-MM-dd HH:mm:ss" text and are written only by setStartTime and
     * setEndTime.
     */
    private String meetingStartTime;
    private String meetingEndTime;
    /**
     * Set by onClick before the picker opens and read again inside the picker callback, so the
     * choice applies to whichever row was tapped.
     */
    private int timeType;//0:开始时间  1： 截止时间
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.c_F6F9FE)     //状态栏颜色
                .statusBarDarkFont(true) //状态栏字体深色
                .init();
        setContentView(R.layout.activity_edit_cycle_conf);
        getIntentData();
        // finish() in getIntentData does not stop onCreate, so this return keeps the init methods
        // from dereferencing a null model.
        if (confDetailModel == null) {
            return;
        }
        initView();
        initMeetingInfo();
        initSeniorSetting();
        initRxBus();
    }

    /**
     * 获取传递过来的数据
     */
    private void getIntentData() {
        // The "MeetingDetail" extra is a JSON string; a missing or unparsable extra leaves the
        // model null and closes the screen with a toast.
        confDetailModel = GsonUtils.fromJson(getIntent().getStringExtra("MeetingDetail"), ConfDetailModel.class);
        if (confDetailModel == null){
            ToastUtils.showLong("获取周期子会议数据失败！！！");
            finish();
            return;
        }
        List<SubCycleConfParam> subCycleConfParamList = confDetailModel.getSubCycleConfList();
        // Only the first sub-conference is used; the rest of the list is ignored.
        if (subCycleConfParamList != null && subCycleConfParamList.size() > 0){
            subCycleConfParam = subCycleConfParamList.get(0);
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {

        // Hides layout sections that do not apply when editing a single sub-meeting.
        findViewById(R.id.lin_cycle_setting).setVisibility(View.GONE);
        findViewById(R.id.lin_attendee).setVisibility(View.GONE);
        findViewById(R.id.lin_external_attendee).setVisibility(View.GONE);
        findViewById(R.id.lin_meeting_type_and_other).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvTitleRight = findViewById(R.id.tv_title_right);
        litvMeetingSetting = findViewById(R.id.litv_meeting_setting);
        etMeetingSubject = findViewById(R.id.et_meeting_subject);
        linStartTime = findViewById(R.id.lin_start_time);
        linEndTime = findViewById(R.id.lin_end_time);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvStartDate = findViewById(R.id.tv_start_date);

        tvEndTime = findViewById(R.id.tv_end_time);
        tvEndDate = findViewById(R.id.tv_end_date);
        scWaitingRoom = findViewById(R.id.sc_waiting_room);
        // The waiting-room switch only displays the conference's state and is never read on save.
        scWaitingRoom.setEnabled(false);

        tvTitle.setText(getString(R.string.edit_meeting));
        tvTitleRight.setText(getString(R.string.complete_meeting));
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setOnClickListener(this);
        litvMeetingSetting.setOnClickListener(this);
        linStartTime.setOnClickListener(this);
        linEndTime.setOnClickListener(this);

    }
    /**
     * 初始化会议详情
     */
    private void initMeetingInfo() {
        // The subject is shown as a hint in a non-focusable field, so it cannot be edited and is
        // not sent on save.
        etMeetingSubject.setHint(confDetailModel.getConfSubject());
        etMeetingSubject.setFocusable(false);
        etMeetingSubject.setClickable(false);
        scWaitingRoom.setChecked(confDetailModel.isOpenWaitingRoom());
        initTimeInfo();
    }
    /**
     * 初始化会议时间信息
     */
    private void initTimeInfo() {
        // Default start is whatever MeetingDateUtils.getNextHour(1) returns, and the end is 45
        // minutes after it, e.g. a 10:00 start gives a 10:45 end.
        Date date = MeetingDateUtils.getNextHour(1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(calendar.getTime());
        calendarEnd.add(Calendar.MINUTE, 45);
        if (subCycleConfParam == null){
            //无子会议数据时使用默认时间
            setStartTime(calendar.getTime());
            setEndTime(calendarEnd.getTime());
        } else {
            //使用子会议时间
            //  开始时间
            String startTime = MeetingDateUtils.conversionMeetingTimeZone(subCycleConfParam.getStartTime(),
                    "yyyy-MM-dd HH:mm:ss");
            // 结束时间
            String endTime = MeetingDateUtils.conversionMeetingTimeZone(subCycleConfParam.getEndTime(),
                    "yyyy-MM-dd HH:mm:ss");
            Date startDate = BaseDateUtil.convertStringToDate(startTime, "yyyy-MM-dd HH:mm:ss");
            Date endDate = BaseDateUtil.convertStringToDate(endTime, "yyyy-MM-dd HH:mm:ss");
            setStartTime(startDate);
            setEndTime(endDate);
        }
    }

    /**
     * 初始化高级设置
     */
    private void initSeniorSetting() {
        // Seeds the bean only when none exists; recording and guest-start values come from the
        // sub-conference, while notification flags come from the conference.
        if (seniorSettingBean == null) {
            seniorSettingBean = new SeniorSettingBean();
            if (subCycleConfParam != null) {
                seniorSettingBean.isAutoRecord = subCycleConfParam.getIsAutoRecord();
                seniorSettingBean.isAllowGuestStart = subCycleConfParam.getAllowGuestStartConf();
                seniorSettingBean.allowGuestStartValue = subCycleConfParam.getAllowGuestStartConfTime();
            }

            seniorSettingBean.isCycle = true;
            seniorSettingBean.isSendSms = confDetailModel.getIsSmsOn();
            seniorSettingBean.isSendEmailCalendar = confDetailModel.getIsEmailCalenderOn();
            seniorSettingBean.isSendEmail = confDetailModel.getIsMailOn();

            // Time zone, SMS, email, email-calendar and advance-notice options are marked not
            // clickable for this edit.
            seniorSettingBean.timeZoneClickable = false;
            seniorSettingBean.sendSmsClickable = false;
            seniorSettingBean.sendEmailClickable = false;
            seniorSettingBean.sendEmailCalendarClickable = false;
            seniorSettingBean.advanceNoticeDayClickable = false;
            // Guest start stays clickable only when the conference has a personal meeting room id.
            if (TextUtils.isEmpty(confDetailModel.getVmrId())) {
                seniorSettingBean.allowGuestStartClickable = false;
            }
        }
    }
    private void initRxBus() {
        // Each delivered bean replaces the field wholesale rather than merging into it.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<SeniorSettingBean>() {
            @Override
            public void onEvent(SeniorSettingBean seniorSettingBean) {
                EditCycleConfActivity.this.seniorSettingBean = seniorSettingBean;
                Log.d(TAG, "onEvent: SeniorSettingBean " + EditCycleConfActivity.this.seniorSettingBean);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            this.finish();
        } else if (v.getId() == R.id.tv_title_right) {
            editCycleMeeting();
        } else if (v.getId() == R.id.litv_meeting_setting) {
            // Passes the current bean as the "MeetingSeniorSetting" extra.
            Intent intent = new Intent(this, SeniorSettingActivity.class);
            intent.putExtra("MeetingSeniorSetting", seniorSettingBean);
            startActivity(intent);
        } else if (v.getId() == R.id.lin_start_time) { //开始时间
            timeType = 0;
            showPickerTimeDialog();
        } else if (v.getId() == R.id.lin_end_time) {//结束时间
            timeType = 1;
            showPickerTimeDialog();
        }
    }
    /**
     * 展示选择时间选择器
     */
    private void showPickerTimeDialog() {
        // The picker opens at the stored start or end time, chosen by timeType.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        if (timeType == 0) {
            date = BaseDateUtil.convertStringToDate(meetingStartTime, "yyyy-MM-dd HH:mm:ss");
        } else if (timeType == 1) {
            date = BaseDateUtil.convertStringToDate(meetingEndTime, "yyyy-MM-dd HH:mm:ss");
        }
        calendar.setTime(date);

        MeetingDialogManager.showTimeDialog(this, calendar, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker picker, Date date) {
                if (timeType == 0) {//修改开始时间
                    setStartTime(date);
                    // Changing the start also recomputes the end from the new start via
                    // MeetingDateUtils.addTime, discarding any end chosen earlier.
                    setEndTime(MeetingDateUtils.addTime(date, 10, 1));
                } else if (timeType == 1) {
                    setEndTime(date);
                }
            }
        });
    }
    /**
     * 编辑会议
     */
    private void editCycleMeeting() {
        // The end must be strictly after the start; equal times are rejected with a toast before
        // any SDK call.
        Date endDate = BaseDateUtil.convertStringToDate(meetingEndTime, "yyyy-MM-dd HH:mm");
        Date startDate = BaseDateUtil.convertStringToDate(meetingStartTime, "yyyy-MM-dd HH:mm");
        if (!endDate.after(startDate)) {
            DemoUtil.showToast(getString(R.string.meeting_time_fail));
            return;
        }
        ModifySubCycleConfParam modifySubCycleConfParam = new ModifySubCycleConfParam();
        modifySubCycleConfParam.setConfId(confDetailModel.getConfId());
        modifySubCycleConfParam.setSubConfID(subCycleConfParam.getSubConfID());
        // Both local times are converted to GMT using the bean's timeZone before turning them into
        // timestamps.
        String startTimeGMT = MeetingDateUtils.conversionToTimeZoneGMT(meetingStartTime, seniorSettingBean.timeZone);
        String endTimeGMT = MeetingDateUtils.conversionToTimeZoneGMT(meetingEndTime, seniorSettingBean.timeZone);

        long startTimeStamp = BaseDateUtil.dateToTimeStamp(startTimeGMT, "yyyy-MM-dd HH:mm:ss");
        long endTimeStamp = BaseDateUtil.dateToTimeStamp(endTimeGMT, "yyyy-MM-dd HH:mm:ss");
        // Length is the timestamp difference divided by 60 and cast to int, e.g. a difference of
        // 2700 gives 45; any remainder is truncated.
        long timeLong = endTimeStamp - startTimeStamp;
        modifySubCycleConfParam.setStartTime(startTimeStamp);
        modifySubCycleConfParam.setConfLen((int) (timeLong / 60));

        modifySubCycleConfParam.setIsAutoRecord(seniorSettingBean.isAutoRecord);
        modifySubCycleConfParam.setRecordAuthType(subCycleConfParam.getRecordAuthType());
        // Call-in restriction is always sent as "anyone", whatever the conference had before.
        modifySubCycleConfParam.setCallInRestriction(ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE);
        modifySubCycleConfParam.setAllowGuestStartConf(seniorSettingBean.isAllowGuestStart);
        modifySubCycleConfParam.setAllowGuestStartConfTime(seniorSettingBean.allowGuestStartValue);
        //是否修改个人会议室信息
        if (!TextUtils.isEmpty(confDetailModel.getVmrId())
                && confDetailModel.isAllowGuestStartConf() != seniorSettingBean.isAllowGuestStart) {
            //编辑个人会议室
            updateVmrInfo(modifySubCycleConfParam.getAllowGuestStartConf(), modifySubCycleConfParam);
        } else {
            //编辑会议
            editSubCycleMeeting(modifySubCycleConfParam);
        }

    }
    /**
     * 编辑个人会议室信息
     *
     * @param modifySubCycleConfParam 周期子会议编辑参数
     */
    private void updateVmrInfo(boolean allowGuestStart, ModifySubCycleConfParam modifySubCycleConfParam) {
        ModifyVmrParam modifyVmrParam = new ModifyVmrParam();
        modifyVmrParam.setVmrId(confDetailModel.getVmrId());
        modifyVmrParam.setAllowGuestStartConf(allowGuestStart);
        // No loading indicator is shown here; a failure shows a toast and leaves the sub-meeting
        // unedited.
        MeetingSdkManager.editMeetingRoomInfo(modifyVmrParam, new HwmCallback<Void>() {
            @Override
            public void onFailed(int errorCode, String description) {
                MeetingErrorToastUtils.showErrorToast(description);
            }

            @Override
            public void onSuccess(Void result) {
                editSubCycleMeeting(modifySubCycleConfParam);
            }
        });
    }

    /**
     * Shows a loading indicator before the SDK call; each callback ends it with success or
     * failure.
     */
    public void editSubCycleMeeting(ModifySubCycleConfParam modifySubCycleConfParam) {
        MeetingLoadingUtils.loading(this);
        MeetingSdkManager.editSubCycleMeeting(modifySubCycleConfParam, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                MeetingLoadingUtils.loadingSuccess(EditCycleConfActivity.this);
                DemoUtil.showToast(getString(R.string.edit_meeting_success));
                // Posts an empty payload tagged "RefreshDetail" so subscribers can reload, then
                // closes this screen.
                RxBus.getDefault().post("", "RefreshDetail");
                finish();
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                MeetingLoadingUtils.loadingFail(EditCycleConfActivity.this);
                HCLog.i(TAG, "modifySubCycleConf onFailed" + sdkerr);
                // Falls back to the generic edit-failed string when the factory has no message for
                // this error.
                String errorMsg = ErrorMessageFactory.create(sdkerr);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = DemoUtil.getResContext().getString(R.string.hwmconf_edit_failed);
                }
                MeetingErrorToastUtils.showErrorToast(errorMsg);

            }
        });
    }
    /**
     * 设置开始时间
     */
    private void setStartTime(Date date) {
        // Stores the full timestamp string and fills two labels: a "MM月dd日" date followed by the
        // weekday from getWeek with the "周" prefix, and an "HH:mm" time.
        String startTime = DateUtil.formatTime(date, "yyyy-MM-dd HH:mm:ss");
        String yearMonthDay = DateUtil.formatTime(date, "yyyy-MM-dd");
        String yearMonthDayWeek = DateUtil.formatTime(date, "MM月dd日");
        String hourMinute = DateUtil.formatTime(date, "HH:mm");
        meetingStartTime = startTime;
        tvStartDate.setText(yearMonthDayWeek + " " + MeetingDateUtils.getWeek(yearMonthDay, "周"));
        tvStartTime.setText(hourMinute);
    }
    /**
     * 设置结束时间
     */
    private void setEndTime(Date date) {
        // Mirrors setStartTime for the end fields; nothing here checks the end against the start.
        String endTime = DateUtil.formatTime(date, "yyyy-MM-dd HH:mm:ss");
        String yearMonthDay = DateUtil.formatTime(date, "yyyy-MM-dd");
        String yearMonthDayWeek = DateUtil.formatTime(date, "MM月dd日");
        String hourMinute = DateUtil.formatTime(date, "HH:mm");
        meetingEndTime = endTime;
        tvEndDate.setText(yearMonthDayWeek + " " + MeetingDateUtils.getWeek(yearMonthDay, "周"));
        tvEndTime.setText(hourMinute);
    }
}
