/*
 * Edits a meeting's advanced options, held in one SeniorSettingBean, and hands the edited bean
 * back over RxBus. The bean comes from a Serializable intent extra or defaults to a new one. Views
 * are then bound and listeners attached, and setSeniorInfo pushes the bean's values and
 * clickability flags into the views. Every switch and picker writes straight back into that bean.
 * The right-hand title posts the bean on the default RxBus and finishes; back finishes without
 * posting, so edits are dropped.
 */
package com.valnovik.hwmeeting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hwmcommonui.ui.popup.picker.singledatapicker.PickerWithTextDialog;
import com.huawei.hwmconf.sdk.util.timezone.TimeZoneUtil;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.hwmeeting.MeetingDialogManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.bean.SeniorSettingBean;
import com.valnovik.hwmeeting.ui.fragment.TimeZoneFragment;
import com.valnovik.hwmeeting.util.MeetingDataHandlerUtils;
import com.valnovik.hwmeeting.util.MeetingDateUtils;
import com.valnovik.hwmeeting.weight.ListItemTextView;

import java.util.List;
import java.util.Map;

public class SeniorSettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Current position in allowGuestStartList, kept so the picker reopens at the last choice. It
     * is set from the bean in setSeniorInfo and updated on each picker selection.
     */
    private int allowGuestStartIndex;
    /**
     * Current position in noticeDayList; it is set and used the same way for the notice-day
     * picker.
     */
    private int noticeDayIndex;

    private String TAG = getClass().getSimpleName();

    private LinearLayout linNotify;
    private SwitchCompat scSendEmail;
    private SwitchCompat scSendSms;
    private SwitchCompat scSendEmailCalendar;
    private SwitchCompat scAutoRecord;
    private SwitchCompat scAdvanceJoinMeeting;
    private ListItemTextView litvAdvanceJoinTime;
    private ListItemTextView litvNoticeDays;
    private ListItemTextView litvTimeZone;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRightTitle;

    private LinearLayout linCycleNoticeDays;
    /**
     * The single object all controls read from and write to; it is the object posted when the user
     * completes the screen.
     */
    private SeniorSettingBean seniorSettingBean;

    /**
     * Each map turns a label from the matching list into the integer stored in the bean, so a
     * label chosen in a picker must be a key in its map.
     */
    private Map<String, Integer> allowGuestStartMap = MeetingDataHandlerUtils.getAllowGuestStartTimeMap();
    private List<String> allowGuestStartList = MeetingDataHandlerUtils.getAllowGuestStartTimeList();
    private Map<String, Integer> noticeDayMap = MeetingDataHandlerUtils.getMeetingNoticeDayMap();
    private List<String> noticeDayList = MeetingDataHandlerUtils.getMeetingNoticeDayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.c_F6F9FE).statusBarDarkFont(true).fitsSystemWindows(true).init();
        setContentView(R.layout.activity_meeting_setting);
        // getIntentData must run before initData, which reads isCycle from the bean. initClick
        // runs before setSeniorInfo, so any setChecked there that changes a switch goes through
        // its listener and writes the same value back into the bean.
        getIntentData();
        initView();
        initClick();
        initData();
        setSeniorInfo();
    }

    private void initView(){
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRightTitle = findViewById(R.id.tv_title_right);
        linNotify = findViewById(R.id.lin_notify);
        scSendEmail = findViewById(R.id.sc_send_email_notice);
        scSendSms = findViewById(R.id.sc_send_sms_notice);
        scSendEmailCalendar = findViewById(R.id.sc_send_email_calendar_notice);
        scAutoRecord = findViewById(R.id.sc_auto_record);
        scAdvanceJoinMeeting = findViewById(R.id.sc_advance_join_meeting);
        litvAdvanceJoinTime = findViewById(R.id.litv_advance_join_time);
        litvNoticeDays = findViewById(R.id.litv_notice_days);
        litvTimeZone = findViewById(R.id.litv_timezone);
        linCycleNoticeDays = findViewById(R.id.lin_cycle_notice_days);
    }

    private void initData(){
        tvTitle.setText(getString(R.string.senior_setting));
        tvRightTitle.setText(getString(R.string.complete_meeting));

        tvRightTitle.setVisibility(View.VISIBLE);
        // The notice-days section is shown only for cyclic meetings.
        linCycleNoticeDays.setVisibility(seniorSettingBean.isCycle ? View.VISIBLE : View.GONE);

    }

    private void initClick(){
        ivBack.setOnClickListener(this);
        tvRightTitle.setOnClickListener(this::onClick);
        litvNoticeDays.setOnClickListener(this::onClick);
        litvAdvanceJoinTime.setOnClickListener(this::onClick);
        // Tapping the row's title shows an explanatory toast, separate from tapping the row
        // itself, which opens the picker.
        litvAdvanceJoinTime.getTitleTextView().setOnClickListener(view -> {
            ToastUtils.showLong("主持人入会后，来宾可直接入会，不受入会时间限制");
        });
        litvTimeZone.setOnClickListener(this::onClick);
        // Each switch copies its state into one bean field, so the bean matches the switches when
        // it is posted.
        scSendEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                seniorSettingBean.isSendEmail = b;
            }
        });
        scSendSms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                seniorSettingBean.isSendSms = b;
            }
        });
        scSendEmailCalendar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                seniorSettingBean.isSendEmailCalendar = b;
            }
        });
        scAutoRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                seniorSettingBean.isAutoRecord = b;
            }
        });
        scAdvanceJoinMeeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                seniorSettingBean.isAllowGuestStart = b;
            }
        });
    }

    private void getIntentData(){
        seniorSettingBean = (SeniorSettingBean) getIntent().getSerializableExtra("MeetingSeniorSetting");
        // A missing extra falls back to a new bean with default field values, so later reads of
        // the bean do not hit null.
        if (seniorSettingBean == null){
            seniorSettingBean = new SeniorSettingBean();
        }
    }

    private void setSeniorInfo(){
        scSendEmail.setChecked(seniorSettingBean.isSendEmail);
        scSendSms.setChecked(seniorSettingBean.isSendSms);
        scSendEmailCalendar.setChecked(seniorSettingBean.isSendEmailCalendar);
        scAutoRecord.setChecked(seniorSettingBean.isAutoRecord);
        scAdvanceJoinMeeting.setChecked(seniorSettingBean.isAllowGuestStart);

        // The stored value is mapped to its list position and the label at that position is shown.
        // The position is also kept as the picker's starting point.
        allowGuestStartIndex = MeetingDataHandlerUtils.getAllowGuestStartPosition(seniorSettingBean.allowGuestStartValue);
        String advanceTime = allowGuestStartList.get(allowGuestStartIndex);
        litvAdvanceJoinTime.setDetail(advanceTime);

        noticeDayIndex = MeetingDataHandlerUtils.getNoticeDayPosition(seniorSettingBean.advanceNoticeDay);
        String noticeDay = noticeDayList.get(noticeDayIndex);
        litvNoticeDays.setDetail(noticeDay);

        // When email sending is not allowed, the whole notification block is hidden, not just
        // disabled.
        if (!seniorSettingBean.sendEmailClickable) {
            linNotify.setVisibility(View.GONE);
        }
        scSendSms.setEnabled(seniorSettingBean.sendSmsClickable);
        scSendEmail.setEnabled(seniorSettingBean.sendEmailClickable);
        scSendEmailCalendar.setEnabled(seniorSettingBean.sendEmailCalendarClickable);
        litvNoticeDays.setClickable(seniorSettingBean.advanceNoticeDayClickable);
        // Arrows follow clickability, so rows that cannot be changed show no arrow; the time-zone
        // row follows the same rule.
        litvNoticeDays.setArrowVisibility(seniorSettingBean.advanceNoticeDayClickable ? View.VISIBLE : View.GONE);
        litvTimeZone.setClickable(seniorSettingBean.timeZoneClickable);
        litvTimeZone.setArrowVisibility(seniorSettingBean.timeZoneClickable ? View.VISIBLE : View.GONE);
        scAdvanceJoinMeeting.setEnabled(seniorSettingBean.allowGuestStartClickable);
        litvAdvanceJoinTime.setClickable(seniorSettingBean.allowGuestStartClickable);
        setTimeZone();
    }

    private void setTimeZone() {
        // The bean keeps a numeric time zone id. This converts it into the text shown in the row
        // and runs again after each time-zone selection.
        String timezone = MeetingDateUtils.conversionTimeZoneIdByTimeZoneValue(seniorSettingBean.timeZone);
        litvTimeZone.setDetail(timezone);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back){
            finish();
        }else if (view.getId() == R.id.tv_title_right){
            // The result goes back through RxBus, not setResult; the edited bean is posted for any
            // RxBus subscriber that listens for it.
            RxBus.getDefault().post(seniorSettingBean);
            finish();
        }else if (view.getId() == R.id.litv_notice_days){
            // The picker opens at noticeDayIndex. The chosen label is shown, its position is
            // saved, and noticeDayMap turns the label into the day value stored in the bean.
            MeetingDialogManager.showPickerWithTextDialog(this, MeetingDataHandlerUtils.getMeetingNoticeDayList(),
                    "", "", noticeDayIndex, new PickerWithTextDialog.Callback() {
                @Override
                public void onSelected(String s, int i) {
                    litvNoticeDays.setDetail(s);
                    noticeDayIndex = i;
                    seniorSettingBean.advanceNoticeDay = noticeDayMap.get(s);
                }
            });
        }else if (view.getId() == R.id.litv_advance_join_time){
            MeetingDialogManager.showPickerWithTextDialog(this, allowGuestStartList, "", "", allowGuestStartIndex,
                    new PickerWithTextDialog.Callback() {
                        @Override
                        public void onSelected(String s, int i) {
                            litvAdvanceJoinTime.setDetail(s);
                            allowGuestStartIndex = i;
                            // The chosen label is looked up in allowGuestStartMap to get the
                            // stored value, so the list labels and the map keys must match.
                            seniorSettingBean.allowGuestStartValue = allowGuestStartMap.get(s);
                        }
                    });
        }else if (view.getId() == R.id.litv_timezone) {
            TimeZoneFragment timeZoneFragment = new TimeZoneFragment();
            timeZoneFragment.timeZoneListener = new TimeZoneFragment.TimeZoneListener() {
                @Override
                public void selectTimeZone(String name, int position) {
                    // The fragment reports a list position. TimeZoneUtil maps that position to a
                    // time zone id, which is stored in the bean and then displayed through
                    // setTimeZone.
                    int timeZoneIdByPos = TimeZoneUtil.getInstance().getTimeZoneIdByPos(position);
                    seniorSettingBean.timeZone = timeZoneIdByPos;
                    setTimeZone();
                }
            };
            timeZoneFragment.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default RxBus when it is destroyed.
        RxBus.getDefault().unregister(this);
    }
}
