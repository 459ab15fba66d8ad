/*
 * Shows one meeting's details, fetched by the conference id passed in the launching intent, and
 * offers join, share, edit and cancel actions. onCreate binds the views, requests the detail and
 * subscribes to a refresh event. Each response is stored twice: as the raw server bean and as the
 * SDK detail model converted from it. refreshPage then fills the rows, refreshTime sets the
 * status, join-button state and edit permission, and refreshPersonInfo loads contacts for the
 * attendee strip. The more-menu, share and join actions read these stored objects and the
 * isEditMeeting flag, and a failed detail load closes the screen after a short delay.
 */
package com.valnovik.hwmeeting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfDetailModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfRole;
import com.huawei.hwmconf.sdk.model.conf.entity.JoinConfPermissionType;
import com.huawei.hwmconf.sdk.model.conf.entity.MeetingType;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmconf.sdk.util.timezone.TimeZoneUtil;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmsdk.model.param.CycleConfParam;
import com.valnovik.base.util.StringUtils;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.http.business.bean.contacts.ContactsMemberBean;
import com.valnovik.http.business.bean.meeting.MeetingDetailBean;
import com.valnovik.http.business.model.MeetingApiModel;
import com.valnovik.http.business.model.MpContactsModel;
import com.valnovik.hwmeeting.MeetingDialogManager;
import com.valnovik.hwmeeting.MeetingManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.adapter.MeetingAttendeeAdapter;
import com.valnovik.hwmeeting.bean.MeetingPersonBean;
import com.valnovik.hwmeeting.event.MeetingEvent;
import com.valnovik.hwmeeting.manager.IMContactManager;
import com.valnovik.hwmeeting.manager.MeetingPersonManager;
import com.valnovik.hwmeeting.manager.MeetingSdkManager;
import com.valnovik.hwmeeting.popup.MeetingMoreMenu;
import com.valnovik.hwmeeting.popup.MeetingSharePopwindow;
import com.valnovik.hwmeeting.ui.base.BaseActivity;
import com.valnovik.hwmeeting.util.MeetingDataHandlerUtils;
import com.valnovik.hwmeeting.util.MeetingDateUtils;
import com.valnovik.hwmeeting.util.MeetingErrorToastUtils;
import com.valnovik.hwmeeting.util.MeetingLoadingUtils;
import com.valnovik.hwmeeting.weight.ListItemTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingNewDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag; it is used by the cancel-meeting result log.
     */
    String TAG=this.getClass().getSimpleName();
    private ImageView ivMoreRight;
    /**
     * Null until the first detail response arrives, which is why the copy, cycle-list, menu, join
     * and cycle-edit handlers check it before use.
     */
    private ConfDetailModel meetingConfDetailModel;
    private Button btnJoin;
    /**
     * Read from the "MeetingConfid" intent extra; sent as "conferenceID" to both the detail
     * request and the cancel request.
     */
    private String meetingConfId;
    /**
     * Set only in refreshTime; when false, showMoreMenu hides the edit, edit-this-occurrence and
     * cancel entries.
     */
    private boolean isEditMeeting;
    private ImageView ivMeetingType;
    private TextView tvMeetingName;
    private TextView tvMeetingStatus;
    private TextView tvMeetingTime;
    private ConstraintLayout ctlCycleParent;
    private TextView tvCycleTime;
    private TextView tvCycleSize;
    private ListItemTextView litvScheduserName;
    private ListItemTextView litvMeetingId;
    private ListItemTextView litvMeetingSchedusePwd;
    private ListItemTextView litvMeetingJoinPwd;
    private ListItemTextView litvMeetingJoinType;
    private ListItemTextView litvWaitingRoom;
    private ListItemTextView litvMeetingPersonNumber;
    private RecyclerView personnelRecyclerView;
    private ListItemTextView litvMeetingNoticeAll;
    private ListItemTextView litvMeetingAdvanceTime;
    private ListItemTextView litvMeetingAutoRecord;
    private ListItemTextView litvMeetingTimeZone;
    private MeetingType meetingType;
    /**
     * Starts masked; refreshPage reapplies it, so a refresh keeps the user's show/hide choice for
     * the chairman password.
     */
    private boolean isHideSchedusePwd = true;
    /**
     * Label for the device's default time zone, not a value taken from the meeting.
     */
    private String timeZoneByPos;
    private MeetingAttendeeAdapter meetingAttendeeAdapter;
    /**
     * Caps how many attendees the horizontal strip shows; set once in initMeetingInfo before the
     * first request, because refreshPersonInfo uses it.
     */
    private int maxSize;
    private EditText etMeetingDescription;
    private EditText etExternalInformation;
    private LinearLayout linMeetingDescription;
    private MeetingApiModel meetingApiModel;
    /**
     * Raw server response, kept for its extra fields (confSource, isQuick, confStatus, role,
     * description, externalContact) and passed whole to the edit screen and the share popup.
     */
    private MeetingDetailBean meetingDetailBean;

    /**
     * Steps run in a fixed order: the id must be read before initMeetingInfo sends the request,
     * and initView must bind the views that the response handlers write into.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.hwmconf_transparent)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_meeting_detail);

        getIntentData();
        initView();
        initMeetingInfo();
        initRxBus();

        // The join button starts disabled until refreshTime decides, from the meeting time,
        // whether joining is allowed.
        setJoinBtnState(false);
    }

    private void getIntentData() {
        meetingConfId = getIntent().getStringExtra("MeetingConfid");
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        ivMoreRight = findViewById(R.id.iv_more_right);
        ivMeetingType = findViewById(R.id.iv_detail_meeting_type);
        tvMeetingName = findViewById(R.id.tv_meeting_name);
        tvMeetingStatus = findViewById(R.id.tv_meeting_status);
        tvMeetingTime = findViewById(R.id.tv_meeting_time);

        ctlCycleParent = findViewById(R.id.ctl_cycle_parent);
        tvCycleTime = findViewById(R.id.tv_cycle_time);
        tvCycleSize = findViewById(R.id.tv_cycle_size);

        litvScheduserName = findViewById(R.id.litv_meeting_scheduserName);
        litvMeetingId = findViewById(R.id.litv_meeting_id);
        litvMeetingSchedusePwd = findViewById(R.id.litv_meeting_scheduser_pwd);
        litvMeetingJoinPwd = findViewById(R.id.litv_meeting_join_pwd);
        litvMeetingJoinType = findViewById(R.id.litv_meeting_join_type);
        // The join-permission row stays hidden, although refreshJoinType still sets its text on
        // every refresh.
        litvMeetingJoinType.setVisibility(View.GONE);
        litvWaitingRoom = findViewById(R.id.litv_meeting_wait_room);
        litvMeetingPersonNumber = findViewById(R.id.litv_meeting_person_number);
        personnelRecyclerView = findViewById(R.id.rcv_personel);
        personnelRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts without data; refreshPersonInfo supplies a list trimmed to maxSize.
        meetingAttendeeAdapter = new MeetingAttendeeAdapter(this, null);
        personnelRecyclerView.setAdapter(meetingAttendeeAdapter);

        etExternalInformation = findViewById(R.id.et_external_information);

        linMeetingDescription = findViewById(R.id.lin_etMeetingDescription);
        etMeetingDescription = findViewById(R.id.et_meeting_description);

        litvMeetingNoticeAll = findViewById(R.id.litv_meeting_notice_all);
        litvMeetingAdvanceTime = findViewById(R.id.litv_meeting_advance_join_time);
        litvMeetingAutoRecord = findViewById(R.id.litv_meeting_auto_record);
        litvMeetingTimeZone = findViewById(R.id.litv_meeting_timezone);
        btnJoin = findViewById(R.id.btn_join_meeting);
        tvTitle.setText(getString(R.string.meeting_detail));

        ivMoreRight.setVisibility(View.VISIBLE);
        ivMoreRight.setImageResource(R.mipmap.easy_meeting_detail_more_icon);
        ivBack.setOnClickListener(this);
        ivMoreRight.setOnClickListener(this);
        tvCycleSize.setOnClickListener(this);
        litvMeetingPersonNumber.setOnClickListener(this);
        btnJoin.setOnClickListener(this);

        litvMeetingId.getArrowImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (meetingConfDetailModel != null) {
                    // This copies the same ID that refreshPage shows in the field above.
                    String vmrConferenceId = meetingConfDetailModel.getVmrConferenceId();
                    ClipboardUtils.copyText(TextUtils.isEmpty(vmrConferenceId) ? meetingConfDetailModel.getConfId() : vmrConferenceId);
                    ToastUtils.showLong(getString(R.string.meeting_copy_success));
                }
            }
        });
        // Each tap flips the mask flag, then swaps both the eye icon and the input type. The
        // password variation masks the text and the visible-password variation shows it.
        litvMeetingSchedusePwd.getArrowImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHideSchedusePwd = !isHideSchedusePwd;
                litvMeetingSchedusePwd.getArrowImageView().setImageResource(
                        isHideSchedusePwd ? R.mipmap.easy_meeting_detail_hide_pwd_icon : R.mipmap.easy_meeting_detail_show_pwd_icon);
                litvMeetingSchedusePwd.getDetailTextView().setInputType(
                        isHideSchedusePwd ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) :
                                (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
            }
        });
    }

    private void initMeetingInfo() {
        meetingApiModel = new MeetingApiModel();
        // The second argument is passed as false to getPersonMaxSize; the result is used each time
        // the attendee strip is filled.
        maxSize = MeetingPersonManager.getPersonMaxSize(this, false);
        getCurrentMeetingInfo(true);
    }

    private void initRxBus() {
        // The subscription is keyed to this activity and removed in onDestroy. The string payload
        // is ignored; any "RefreshDetail" event just reloads the page.
        RxBus.getDefault().subscribe(this, "RefreshDetail", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String voteEndInfoMessage) {
                // Posting to the decor view runs the reload on the UI thread's queue. It passes
                // false, so a background refresh shows no loading dialog.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentMeetingInfo(false);
                    }
                });
            }
        });
    }

    /**
     * showLoading is true only for the first load from initMeetingInfo, so the loading dialog is
     * opened and closed only on that path.
     */
    private void getCurrentMeetingInfo(boolean showLoading) {
        if (showLoading)
            MeetingLoadingUtils.loading(this);
        StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("conferenceID", meetingConfId);
        // The email parameter is added only when cached staff info exists; otherwise the request
        // carries just the conference id.
        if (myStaffInfo != null) {
            paramMap.put("email", myStaffInfo.getEmail());
        }
        meetingApiModel.getMeetingNewDetail(paramMap).subscribe(meetingDetailBean -> {
            if (showLoading)
                MeetingLoadingUtils.loadingSuccess(this);

            this.meetingDetailBean = meetingDetailBean;
            // Both objects are replaced before refreshPage runs, because refreshPage and
            // refreshTime read fields from each of them.
            this.meetingConfDetailModel = MeetingDataHandlerUtils.conversionHistoryDetailToConfDetailModel(meetingDetailBean);
            refreshPage();
        }, throwable -> {
            if (showLoading)
                MeetingLoadingUtils.loadingFail(this);
            MeetingErrorToastUtils.showErrorToast("加载会议详情失败");

            // After a failed load the screen closes 1500 ms later. This applies to event-triggered
            // refreshes too, so a failed background reload also ends the activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);
        });
    }

    /**
     * Only confSource "1" changes the type icon. A quick meeting gets the audio icon when
     * mediaType is 0 and the video icon otherwise, and a non-quick one gets the cloud icon. Other
     * sources keep the layout's icon and leave meetingType unchanged.
     */
    private void refreshPage() {
        if (meetingDetailBean.extra.confSource.equals("1")) {
            if (meetingDetailBean.extra.isQuick) {
                if (meetingConfDetailModel.getMediaType() == 0) {
                    ivMeetingType.setImageResource(R.mipmap.easy_meeting_detail_voice_icon);
                    meetingType = MeetingType.CONF_AUDIO;
                } else {
                    ivMeetingType.setImageResource(R.mipmap.easy_meeting_detail_video_icon);
                    meetingType = MeetingType.CONF_VIDEO;
                }

            } else {
                ivMeetingType.setImageResource(R.mipmap.easy_meeting_detail_cloud_icon);
            }
        }
        tvMeetingName.setText(meetingConfDetailModel.getConfSubject());
        refreshTime();
        // For a recurring meeting the interval text is built from the interval, list points and
        // cycle type. The count passed to meeting_cycle_size is the number of sub-conferences, for
        // example 5 for five occurrences.
        if (meetingConfDetailModel.isCycleConf()) {
            ctlCycleParent.setVisibility(View.VISIBLE);
            CycleConfParam cycleConfParam = meetingConfDetailModel.getCycleConfParam();
            tvCycleTime.setText(MeetingDataHandlerUtils.conversionCycleIntervalToText(cycleConfParam.getInterval(),
                    cycleConfParam.getListPoints(), cycleConfParam.getCycleType()));
            tvCycleSize.setText(getString(R.string.meeting_cycle_size, meetingConfDetailModel.getSubCycleConfList().size()));
        } else {
            ctlCycleParent.setVisibility(View.GONE);
        }
        litvScheduserName.setDetail(meetingConfDetailModel.getScheduserName());
        // A non-empty VMR conference id is shown in place of confId. Both are grouped through
        // numberIntervalAddContent with size 3 and a space separator. The copy action on this row
        // copies the same id, without the spaces.
        if (TextUtils.isEmpty(meetingConfDetailModel.getVmrConferenceId())) {
            litvMeetingId.setDetail(StringUtils.numberIntervalAddContent(meetingConfDetailModel.getConfId(), 3, " "));
        } else {
            litvMeetingId.setDetail(StringUtils.numberIntervalAddContent(meetingConfDetailModel.getVmrConferenceId(), 3, " "));
        }

        // A guest-free-password meeting shows the meeting_nothing text instead of a password;
        // otherwise the guest password is grouped in threes, like the id.
        if (meetingConfDetailModel.getIsGuestFreePwd()) {
            litvMeetingJoinPwd.setDetail(getString(R.string.meeting_nothing));
        } else {
            litvMeetingJoinPwd.setDetail(StringUtils.numberIntervalAddContent(meetingConfDetailModel.getGuestPwd(), 3, " "));
        }
        // With no chairman password the whole row is hidden. Otherwise the icon and input type are
        // reapplied from isHideSchedusePwd after the text is set.
        if (TextUtils.isEmpty(meetingConfDetailModel.getChairmanPwd())) {
            litvMeetingSchedusePwd.setVisibility(View.GONE);
        } else {
            litvMeetingSchedusePwd.setVisibility(View.VISIBLE);
            litvMeetingSchedusePwd.getArrowImageView().setImageResource(
                    isHideSchedusePwd ? R.mipmap.easy_meeting_detail_hide_pwd_icon : R.mipmap.easy_meeting_detail_show_pwd_icon);
            litvMeetingSchedusePwd.setDetail(StringUtils.numberIntervalAddContent(meetingConfDetailModel.getChairmanPwd(), 3, " "));
            litvMeetingSchedusePwd.getDetailTextView().setInputType(isHideSchedusePwd ?
                    (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) :
                    (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
        }
        refreshJoinType();
        // The count is the size of the converted attendee list, followed by a fixed suffix.
        litvMeetingPersonNumber.setDetail(meetingConfDetailModel.getAttendeeModels().size() + "人");
        // A fixed placeholder is shown when externalContact is null or its text is empty.
        if (meetingDetailBean != null && meetingDetailBean.extra != null && meetingDetailBean.extra.externalContact != null
                && !TextUtils.isEmpty(meetingDetailBean.extra.externalContact.toString())) {
            etExternalInformation.setText(meetingDetailBean.extra.externalContact.toString());
        } else {
            etExternalInformation.setText("无");
        }
        // Quick meetings hide the whole description block; other meetings show the description or
        // the same fixed placeholder.
        if (!meetingDetailBean.extra.isQuick) {
            if (meetingDetailBean != null && meetingDetailBean.extra != null && meetingDetailBean.extra.description != null
                    && !TextUtils.isEmpty(meetingDetailBean.extra.description.toString())) {
                etMeetingDescription.setText(meetingDetailBean.extra.description.toString());
            } else {
                etMeetingDescription.setText("无");
            }
        } else {
            linMeetingDescription.setVisibility(View.GONE);
        }
        // Enabled channels are joined with "、" in the order mail, SMS, mail calendar. With mail
        // and SMS on, the row shows those two labels joined; with none on, it shows
        // meeting_nothing.
        List<String> noticeList = new ArrayList<>();
        if (meetingConfDetailModel.getIsMailOn()) {
            noticeList.add(getString(R.string.meeting_detail_email));
        }
        if (meetingConfDetailModel.getIsSmsOn()) {
            noticeList.add(getString(R.string.meeting_detail_sms));
        }
        if (meetingConfDetailModel.getIsEmailCalenderOn()) {
            noticeList.add(getString(R.string.meeting_detail_email_calendar));
        }
        if (noticeList.size() > 0) {
            litvMeetingNoticeAll.setDetail(TextUtils.join("、", noticeList));
        } else {
            litvMeetingNoticeAll.setDetail(getString(R.string.meeting_nothing));
        }
        // If guests may not start the meeting, the row shows meeting_close. A time of 0 shows
        // meeting_any_time. Any other value is formatted into meeting_many_minutes, for example 15
        // gives the 15-minute text.
        if (meetingConfDetailModel.isAllowGuestStartConf()) {
            int allowGuestStartConfTime = meetingConfDetailModel.getAllowGuestStartConfTime();
            if (allowGuestStartConfTime == 0) {
                litvMeetingAdvanceTime.setDetail(getString(R.string.meeting_any_time));
            } else {
                litvMeetingAdvanceTime.setDetail(getString(R.string.meeting_many_minutes, allowGuestStartConfTime));
            }
        } else {
            litvMeetingAdvanceTime.setDetail(getString(R.string.meeting_close));
        }
        litvMeetingAutoRecord.setDetail(getString(meetingConfDetailModel.isAutoRecord() ? R.string.meeting_open : R.string.meeting_close));
        litvWaitingRoom.setDetail(getString(meetingConfDetailModel.isOpenWaitingRoom() ? R.string.meeting_open : R.string.meeting_close));
        int defaultTimeZonePos = TimeZoneUtil.getInstance().getDefaultTimeZonePos();
        timeZoneByPos = TimeZoneUtil.getInstance().getTimeZoneByPos(defaultTimeZonePos);
        litvMeetingTimeZone.setDetail(timeZoneByPos);
    }

    /**
     * Start and end are converted into the meeting time zone as "yyyy-MM-dd HH:mm:ss" strings.
     * Only the start is also parsed to a Date, for the today check and the before-start check.
     */
    private void refreshTime() {
        String start = meetingConfDetailModel.getStartTime();
        String end = meetingConfDetailModel.getEndTime();
        String startTime = MeetingDateUtils.conversionMeetingTimeZone(start, "yyyy-MM-dd HH:mm:ss");
        String endTime = MeetingDateUtils.conversionMeetingTimeZone(end, "yyyy-MM-dd HH:mm:ss");
        Date startMille = BaseDateUtil.convertStringToDate(startTime, "yyyy-MM-dd HH:mm:ss");

        String meetingShowTime = MeetingDateUtils.getMeetingShowTime(startTime, endTime);
        tvMeetingTime.setText(meetingShowTime);

        // confStatus must be numeric text, since parseInt throws on anything else. Values above 2
        // hide the join button and the more-menu and leave the status text unchanged.
        if (Integer.parseInt(meetingDetailBean.extra.confStatus) > 2) {
            btnJoin.setVisibility(View.GONE);
            ivMoreRight.setVisibility(View.GONE);
        } else if (MeetingDateUtils.isBetweenTheTwoTime(startTime, endTime)) {
            tvMeetingStatus.setText(getString(R.string.meeting_started));
            setJoinBtnState(true);
            isEditMeeting = false;
        } else {
            tvMeetingStatus.setText(getString(R.string.meeting_not_start));
            // Before start or after end, joining is still enabled when either the start or the end
            // falls on today. A meeting tomorrow from 10:00 to 11:00 therefore gets a disabled
            // button.
            if (TimeUtils.isToday(startMille) || TimeUtils.isToday(endTime)) {
                setJoinBtnState(true);
            } else {
                setJoinBtnState(false);
            }
            // Editing needs all three conditions: the SDK role is HOST, the current time is before
            // the start, and the server role is "chair".
            if (meetingConfDetailModel.getConfRole() == ConfRole.HOST) {
                Date currentTime = new Date();
                if (currentTime.before(startMille)) {
                    isEditMeeting = TextUtils.equals(meetingDetailBean.extra.role, "chair");
                } else {
                    isEditMeeting = false;
                }
            } else {
                isEditMeeting = false;
            }
        }
        // The attendee fetch follows the time check, so every page refresh also reloads the
        // attendee strip.
        refreshPersonInfo();
    }

    /**
     * Sends each attendee's third-party user id in one batch contacts request and maps every
     * returned member to StaffInfo. The entry whose id matches the current user is flagged
     * isCreatedBy.
     */
    private void refreshPersonInfo() {
        personBeanList.clear();
        List<AttendeeModel> attendeeModels = meetingConfDetailModel.getAttendeeModels();
        List<String> ids = new ArrayList<>();
        for (AttendeeModel attendeeModel : attendeeModels) {
            ids.add(attendeeModel.getThirdUserId());
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("ids", ids);
        MpContactsModel mpContactsModel = new MpContactsModel();
        mpContactsModel.getContactsMembersBatch(true, paramMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactsMemberBeans -> {
                    // The list is cleared again when the response arrives, so each response
                    // rebuilds it from scratch. On error the list stays empty from the earlier
                    // clear, and the adapter keeps its previous data.
                    personBeanList.clear();
                    for (ContactsMemberBean contactsMemberBean : contactsMemberBeans) {
                        StaffInfo staffInfo = UserTask.getInstance().mapperContactsMemberToStaffInfo(contactsMemberBean);
                        MeetingPersonBean meetingPersonBean = new MeetingPersonBean();
                        meetingPersonBean.staffInfo = staffInfo;
                        if (TextUtils.equals(IMContactManager.getCurrentUserId(), staffInfo.getId())) {
                            meetingPersonBean.isCreatedBy = true;
                        }
                        personBeanList.add(meetingPersonBean);
                    }
                    // Only the adapter gets the list trimmed to maxSize; personBeanList keeps
                    // every attendee for the personnel screen.
                    List<MeetingPersonBean> fixedSizePersonList = MeetingPersonManager.getFixedSizePersonList(maxSize, personBeanList);
                    meetingAttendeeAdapter.setData(fixedSizePersonList);
                }, error -> {
                    Log.d("Contact", "onFail: " + error.getMessage());
                });
    }

    /**
     * The three labels are picked by index. PERMIT_EVERYONE maps to 0 and PERMIT_ENTERPRISE_USER
     * to 1, and any other value, including null, falls to 2.
     */
    private void refreshJoinType() {
        String[] strings = new String[]{"所有人", "仅企业内人员", "仅会议邀请人员"};
        JoinConfPermissionType callInRestrictionType = meetingConfDetailModel.getCallInRestrictionType();
        if (callInRestrictionType == JoinConfPermissionType.PERMIT_EVERYONE) {
            litvMeetingJoinType.setDetail(strings[0]);
        } else if (callInRestrictionType == JoinConfPermissionType.PERMIT_ENTERPRISE_USER) {
            litvMeetingJoinType.setDetail(strings[1]);
        } else {
            litvMeetingJoinType.setDetail(strings[2]);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_more_right) {
            showMoreMenu();
        } else if (v.getId() == R.id.tv_cycle_size) {
            if (meetingConfDetailModel != null) {
                Intent intent = new Intent(this, CycleMeetingListActivity.class);
                // The cycle list screen receives the whole detail model serialized to JSON under
                // "MeetingDetail".
                intent.putExtra("MeetingDetail", GsonUtils.toJson(meetingConfDetailModel));
                startActivity(intent);
            }
        } else if (v.getId() == R.id.litv_meeting_person_number) {
            Intent intent = new Intent(this, MeetingPersonnelActivity.class);
            intent.putExtra("DefaultDelete", false);
            // The cast requires MeetingPersonBean to be Parcelable. The full, untrimmed attendee
            // list is passed, with deletion off by default.
            intent.putParcelableArrayListExtra("DefaultPersonnelList", (ArrayList<? extends Parcelable>) personBeanList);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_join_meeting) {
            joinMeeting();
        }
    }

    /**
     * The full attendee list built by refreshPersonInfo and handed to the personnel screen.
     */
    private List<MeetingPersonBean> personBeanList = new ArrayList<>();

    private void showMoreMenu() {
        if (meetingConfDetailModel == null) {
            return;
        }
        MeetingMoreMenu menuPop = new MeetingMoreMenu(this);
        // For a recurring meeting the edit entry is relabelled and the edit-this-occurrence entry
        // is shown. The !isEditMeeting step below runs afterwards, so it can hide both again.
        if (meetingConfDetailModel.isCycleConf()) {
            menuPop.getTvEditMeeting().setText(getString(R.string.edit_cycle_meeting));
            menuPop.getTvEditThisTimeMeeting().setVisibility(View.VISIBLE);
        }
        if (!isEditMeeting) {
            menuPop.getTvEditMeeting().setVisibility(View.GONE);
            menuPop.getTvEditThisTimeMeeting().setVisibility(View.GONE);
            // Without edit permission only the remaining entries, such as invite, stay in the
            // menu.
            menuPop.getTvCancelMeeting().setVisibility(View.GONE);
        }
        menuPop.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_invite_members) {
                    goShareMeeting();
                } else if (v.getId() == R.id.tv_edit_meeting) {
                    Intent intent = new Intent(MeetingNewDetailActivity.this, EditMeetingActivity.class);
                    intent.putExtra("MeetingDetail", GsonUtils.toJson(meetingConfDetailModel));
                    intent.putExtra("NEWMEETINGDETAIL", GsonUtils.toJson(meetingDetailBean));
                    startActivity(intent);
                } else if (v.getId() == R.id.tv_cancel_meeting) {
                    setCancelMeeting();
                } else if (v.getId() == R.id.tv_edit_this_time_meeting) {
                    editCycleMeeting();
                }
                // The popup is dismissed after any item tap, including ids that match no branch.
                menuPop.dismiss();
            }
        });
        // Drops down under the more icon, shifted 50 px to the left.
        menuPop.showAsDropDown(ivMoreRight, -50, 0);
    }

    private void setCancelMeeting() {
        MeetingDialogManager.showCancelDialog(this, getString(R.string.are_you_sure_to_cancel_the_meeting),
                new MeetingDialogManager.MeetingCancelDialogListener() {
                    @Override
                    public void onConfirm() {
                        MeetingLoadingUtils.loading(MeetingNewDetailActivity.this);
                        Map<String, Object> paramMap = new HashMap<>();
                        paramMap.put("conferenceID", meetingConfId);
                        // confType tells the server to cancel a recurring series ("1") or a single
                        // meeting ("0").
                        paramMap.put("confType", meetingConfDetailModel.isCycleConf() ? "1" : "0");
                        meetingApiModel.cancelMeeting(paramMap).subscribe(resultMpApiResult -> {
                            Log.d(TAG, "onConfirm: " + resultMpApiResult.getCode() + resultMpApiResult.getMessage());
                            // The loading dialog closes as a success whenever a reply arrives. The
                            // business result is checked after that, and a failed result shows the
                            // server's message.
                            MeetingLoadingUtils.loadingSuccess(MeetingNewDetailActivity.this);
                            if (resultMpApiResult.isSuccess()) {
                                // Posts a list-refresh event before finishing, so listeners of
                                // REFRESH_MEETING_LIST can drop the cancelled meeting.
                                RxBus.getDefault().post(new MeetingEvent(MeetingEvent.Type.REFRESH_MEETING_LIST));
                                ToastUtils.showLong(getString(R.string.cancel_meeting_success));
                                finish();
                            } else {
                                ToastUtils.showLong(resultMpApiResult.message);
                            }
                        }, throwable -> {
                            MeetingLoadingUtils.loadingFail(MeetingNewDetailActivity.this);
                            MeetingErrorToastUtils.showErrorToast(getString(R.string.cancel_meeting_fail));
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void goShareMeeting() {
        // The popup gets the raw server bean, not the converted model, and is anchored at the
        // bottom of the window.
        MeetingSharePopwindow meetingSharePopwindow = new MeetingSharePopwindow(this, meetingDetailBean);
        meetingSharePopwindow.showAtLocation(litvMeetingId, Gravity.BOTTOM, 0, 0);
    }

    public void joinMeeting() {
        if (meetingConfDetailModel == null) {
            return;
        }
        // The guest password is the default. The chairman password replaces it only when the
        // server role is "chair".
        String pwd = meetingConfDetailModel.getGuestPwd();
        if (TextUtils.equals(meetingDetailBean.extra.role, "chair")) {
            pwd = meetingConfDetailModel.getChairmanPwd();
        }
        MeetingLoadingUtils.loading(this);
        // Joins by confId, even when a VMR id is shown on the page. Each callback path closes the
        // loading dialog, and only success records the join statistics event.
        MeetingManager.getInstance().joinMeeting(getApplication(), meetingConfDetailModel.getConfId(), pwd, "", false, false,
                new HwmCancelableCallBack<Void>() {
                    @Override
                    public void onCancel() {
                        MeetingLoadingUtils.loadingCancel(MeetingNewDetailActivity.this);
                    }

                    @Override
                    public void onSuccess(Void resultJoinMeeting) {
                        EasyStatisticsManager.onEvent("meeting##join_meeting");
                        MeetingLoadingUtils.loadingSuccess(MeetingNewDetailActivity.this);
                    }

                    @Override
                    public void onFailed(int code, String reason) {
                        MeetingLoadingUtils.loadingFail(MeetingNewDetailActivity.this);
                        MeetingErrorToastUtils.showErrorToast(reason);
                    }
                });
    }

    private void editCycleMeeting() {
        // Does nothing until the detail has loaded with at least one sub-conference.
        if (meetingConfDetailModel == null || meetingConfDetailModel.getSubCycleConfList() == null) {
            return;
        }

        if (meetingConfDetailModel.getSubCycleConfList().size() <= 0) {
            return;
        }

        Intent intent = new Intent(this, EditCycleConfActivity.class);
        intent.putExtra("MeetingDetail", GsonUtils.toJson(meetingConfDetailModel));
        startActivity(intent);

    }

    /**
     * The canJoin argument is overridden to false whenever the SDK user state is not idle.
     * Clickability and background always change together, so the look matches the behaviour.
     */
    private void setJoinBtnState(boolean canJoin) {
        // Joining is only possible while the meeting SDK is idle
        if (MeetingSdkManager.getMeetingUserState() != HWMUserState.HWM_STATE_IDLE) {
            canJoin = false;
        }

        btnJoin.setClickable(canJoin);
        if (canJoin) {
            btnJoin.setBackground(getDrawable(R.drawable.meeting_join_btn_bg));
        } else {
            btnJoin.setBackground(getDrawable(R.drawable.meeting_not_join_btn_bg));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the "RefreshDetail" subscription registered in initRxBus, so events no longer
        // reach this finished activity.
        RxBus.getDefault().unregister(this);
    }
}
