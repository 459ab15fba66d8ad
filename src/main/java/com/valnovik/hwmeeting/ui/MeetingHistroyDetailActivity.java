/*
 * Shows the details of a finished meeting that is looked up by a history UUID passed in the
 * intent. onCreate binds the views and reads the attendee preview limit, then requests the detail.
 * On success the response becomes a ConfDetailModel in meetingConfDetailModel, and refreshPage
 * fills every row from it. refreshTime, called from refreshPage, starts one staff lookup per
 * attendee; each answer is added to personBeanList and pushed to the horizontal preview. Click
 * handlers read the same model and list, and tapping the attendee count hands the list to
 * MeetingPersonnelActivity with deletion turned off.
 */
package com.valnovik.hwmeeting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfDetailModel;
import com.huawei.hwmconf.sdk.model.conf.entity.JoinConfPermissionType;
import com.huawei.hwmconf.sdk.model.conf.entity.MeetingType;
import com.huawei.hwmconf.sdk.util.timezone.TimeZoneUtil;
import com.valnovik.http.business.model.MeetingApiModel;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.adapter.MeetingAttendeeAdapter;
import com.valnovik.hwmeeting.bean.MeetingPersonBean;
import com.valnovik.hwmeeting.manager.IMContactManager;
import com.valnovik.hwmeeting.manager.MeetingPersonManager;
import com.valnovik.hwmeeting.ui.base.BaseActivity;
import com.valnovik.hwmeeting.util.MeetingDataHandlerUtils;
import com.valnovik.hwmeeting.util.MeetingDateUtils;
import com.valnovik.hwmeeting.util.MeetingLoadingUtils;
import com.valnovik.hwmeeting.weight.ListItemTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingHistroyDetailActivity extends BaseActivity implements View.OnClickListener {


    private ConstraintLayout ctlCycleParent;
    private TextView tvCycleTime;
    private TextView tvCycleSize;
    private TextView tvHistoryCycle;

    private TextView tvMeetingName;
    private TextView tvMeetingStatus;
    private TextView tvMeetingTime;
    private ListItemTextView litvScheduserName;
    private ListItemTextView litvMeetingId;
    private ListItemTextView litvMeetingSchedusePwd;
    private ListItemTextView litvMeetingJoinPwd;
    private ListItemTextView litvMeetingJoinType;
    private ListItemTextView litvWaitingRoom;//等候室
    private ListItemTextView litvMeetingPersonNumber;
    private RecyclerView personnelRecyclerView;
    private MeetingAttendeeAdapter meetingAttendeeAdapter;
    private ListItemTextView litvMeetingNoticeAll;
    private ListItemTextView litvMeetingAdvanceTime;
    private ListItemTextView litvMeetingAutoRecord;
    private ListItemTextView litvMeetingTimeZone;
    private ImageView ivMeetingType;
    private ImageView ivMoreRight;
    /**
     * Starts true so the host password is masked on first display; the arrow click flips it and
     * refreshPage reuses it, so the chosen state survives a refresh.
     */
    private boolean isHideSchedusePwd=true;
    private Button btnJoin;

    /**
     * Null until the history request succeeds, so handlers that can fire earlier must check it.
     */
    private ConfDetailModel meetingConfDetailModel;//会议数据模型
    /**
     * Upper limit for the attendee preview, read in initMeetingInfo before the request so the
     * staff callbacks always have it.
     */
    private int maxSize;
    /**
     * Filled asynchronously by staff lookups, one entry per successful lookup and in arrival
     * order, not attendee order; the same instance is passed on to the attendee list screen.
     */
    private List<MeetingPersonBean> personBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.hwmconf_transparent)
                .statusBarDarkFont(true)
                .init();

        setContentView(R.layout.activity_meeting_detail);

        initView();
        initMeetingInfo();
    }

    /**
     * Shows the loading state, sends the UUID under the key confUUID and converts the reply before
     * refreshing the page; any error ends the loading state and closes the activity, so no
     * half-filled page is left open.
     */
    private void getHistoryDetail() {
        Map<String, Object> map = new HashMap<>();
        MeetingLoadingUtils.loading(this);
        String meetingHistoryUUID = getIntent().getStringExtra("MeetingHistoryUUID");
        map.put("confUUID", meetingHistoryUUID);
        MeetingApiModel meetingApiModel = new MeetingApiModel();
        meetingApiModel.getMeetingHistoryDetail(map).subscribe(
                meetingDetailBean -> {
                    MeetingLoadingUtils.loadingSuccess(this);
                    meetingConfDetailModel = MeetingDataHandlerUtils.conversionHistoryDetailToConfDetailModel(meetingDetailBean);
                    refreshPage();
                }
                , throwable -> {
                    MeetingLoadingUtils.loadingFail(this);
                    finish();
                });
    }


    /**
     * Binds every view once; the views hold no meeting data until refreshPage runs after the
     * response.
     */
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
        tvHistoryCycle = findViewById(R.id.tv_history_cycle);
        litvScheduserName = findViewById(R.id.litv_meeting_scheduserName);
        litvMeetingId = findViewById(R.id.litv_meeting_id);
        litvMeetingSchedusePwd = findViewById(R.id.litv_meeting_scheduser_pwd);
        litvMeetingJoinPwd = findViewById(R.id.litv_meeting_join_pwd);
        litvMeetingJoinType = findViewById(R.id.litv_meeting_join_type);
        // The join type row is hidden here, although refreshJoinType still fills its text.
        litvMeetingJoinType.setVisibility(View.GONE);
        litvWaitingRoom = findViewById(R.id.litv_meeting_wait_room);
        litvMeetingPersonNumber = findViewById(R.id.litv_meeting_person_number);
        personnelRecyclerView = findViewById(R.id.rcv_personel);
        personnelRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Starts with no data; refreshPersonInfo supplies the list as staff lookups return.
        meetingAttendeeAdapter = new MeetingAttendeeAdapter(this, null);
        personnelRecyclerView.setAdapter(meetingAttendeeAdapter);
        litvMeetingNoticeAll = findViewById(R.id.litv_meeting_notice_all);
        litvMeetingAdvanceTime = findViewById(R.id.litv_meeting_advance_join_time);
        litvMeetingAutoRecord = findViewById(R.id.litv_meeting_auto_record);
        litvMeetingTimeZone = findViewById(R.id.litv_meeting_timezone);
        btnJoin = findViewById(R.id.btn_join_meeting);


        tvTitle.setText(getString(R.string.meeting_detail));
        ivMoreRight.setVisibility(View.GONE);
        ivMoreRight.setImageResource(R.mipmap.easy_meeting_detail_more_icon);

        // Five views share this activity as listener, but onClick only has branches for the back
        // icon and the attendee count row.
        ivBack.setOnClickListener(this);
        ivMoreRight.setOnClickListener(this);
        tvCycleSize.setOnClickListener(this);
        litvMeetingPersonNumber.setOnClickListener(this);
        btnJoin.setOnClickListener(this);

        litvMeetingId.getArrowImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow can be tapped before the request returns, when the model is still
                // null; in that case nothing is copied.
                if (meetingConfDetailModel != null) {
                    // This copies the same ID that refreshPage shows in the field above.
                    String vmrConferenceId = meetingConfDetailModel.getVmrConferenceId();
                    ClipboardUtils.copyText(TextUtils.isEmpty(vmrConferenceId) ? meetingConfDetailModel.getConfId() : vmrConferenceId);
                    ToastUtils.showLong(getString(R.string.meeting_copy_success));
                }

            }
        });
        litvMeetingSchedusePwd.getArrowImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling switches both the icon and the input type, so the text is shown as a
                // masked password or as visible password text.
                isHideSchedusePwd = !isHideSchedusePwd;
                litvMeetingSchedusePwd.getArrowImageView().setImageResource(isHideSchedusePwd ? R.mipmap.easy_meeting_detail_hide_pwd_icon : R.mipmap.easy_meeting_detail_show_pwd_icon);
                litvMeetingSchedusePwd.getDetailTextView().setInputType(isHideSchedusePwd ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
            }
        });
    }

    private void initMeetingInfo() {
        // Read before the request starts, because the staff callbacks compare against it.
        maxSize = MeetingPersonManager.getPersonMaxSize(this, false);
        getHistoryDetail();


    }


    /**
     * refreshTime runs first and also starts the asynchronous attendee lookups; the rest of the
     * rows are filled synchronously from the model.
     */
    private void refreshPage() {
        refreshTime();
        refreshJoinType();

        tvMeetingName.setText(meetingConfDetailModel.getConfSubject());
        litvScheduserName.setDetail(meetingConfDetailModel.getScheduserName());

        //会议类型
        int mediaType = meetingConfDetailModel.getMediaType();
        // A media type of 1 or 17 selects the voice icon and CONF_AUDIO; any other value,
        // including 0, selects video.
        if (mediaType == 1 || mediaType == 17) {
            ivMeetingType.setImageResource(R.mipmap.easy_meeting_detail_voice_icon);
            meetingType = MeetingType.CONF_AUDIO;
        } else {
            ivMeetingType.setImageResource(R.mipmap.easy_meeting_detail_video_icon);
            meetingType = MeetingType.CONF_VIDEO;
        }

        //是否为周期性会议
        if (meetingConfDetailModel.isCycleConf()) {
            tvHistoryCycle.setVisibility(View.VISIBLE);
        } else {
            tvHistoryCycle.setVisibility(View.GONE);
            ctlCycleParent.setVisibility(View.GONE);
        }


        //会议id
        if (TextUtils.isEmpty(meetingConfDetailModel.getVmrConferenceId())) {
            litvMeetingId.setDetail(meetingConfDetailModel.getConfId());
        } else {
            litvMeetingId.setDetail(meetingConfDetailModel.getVmrConferenceId());
        }


        //会议状态修改
        tvMeetingStatus.setBackground(getResources().getDrawable(R.drawable.meeting_detail_end_bg));
        tvMeetingStatus.setTextColor(getResources().getColor(R.color.c_898E9B));
        tvMeetingStatus.setText(getString(R.string.meeting_end));


        //入会密码
        if (meetingConfDetailModel.getIsGuestFreePwd()) {
            litvMeetingJoinPwd.setDetail(getString(R.string.meeting_nothing));
        } else {
            litvMeetingJoinPwd.setDetail(meetingConfDetailModel.getGuestPwd());
        }

        //主持人密码
        if (TextUtils.isEmpty(meetingConfDetailModel.getChairmanPwd())) {
            litvMeetingSchedusePwd.setVisibility(View.GONE);
        } else {
            litvMeetingSchedusePwd.setVisibility(View.VISIBLE);
            litvMeetingSchedusePwd.getArrowImageView().setImageResource(isHideSchedusePwd ? R.mipmap.easy_meeting_detail_hide_pwd_icon : R.mipmap.easy_meeting_detail_show_pwd_icon);
            litvMeetingSchedusePwd.setDetail(meetingConfDetailModel.getChairmanPwd());
            litvMeetingSchedusePwd.getDetailTextView().setInputType(isHideSchedusePwd ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
        }

        //参会人数
        litvMeetingPersonNumber.setDetail(meetingConfDetailModel.getAttendeeModels().size() + "人");

        //会议通知方式
        List<String> strings = new ArrayList<>();
        //邮件
        if (meetingConfDetailModel.getIsMailOn()) {
            strings.add(getString(R.string.meeting_detail_email));
        }

        //短信
        if (meetingConfDetailModel.getIsSmsOn()) {
            strings.add(getString(R.string.meeting_detail_sms));
        }

        //日历
        if (meetingConfDetailModel.getIsEmailCalenderOn()) {
            strings.add(getString(R.string.meeting_detail_email_calendar));
        }

        // Enabled channels are joined with "、" in mail, SMS, calendar order, for example mail and
        // SMS give the two labels separated by "、"; none enabled shows the "nothing" string.
        if (strings.size() > 0) {
            litvMeetingNoticeAll.setDetail(TextUtils.join("、", strings));
        } else {
            litvMeetingNoticeAll.setDetail(getString(R.string.meeting_nothing));
        }


        //允许提前入会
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

        //自动录制
        litvMeetingAutoRecord.setDetail(getString(meetingConfDetailModel.isAutoRecord() ? R.string.meeting_open : R.string.meeting_close));

        //等候室
        litvWaitingRoom.setDetail(getString(meetingConfDetailModel.isOpenWaitingRoom() ? R.string.meeting_open : R.string.meeting_close));

        //时区
        int defaultTimeZonePos = TimeZoneUtil.getInstance().getDefaultTimeZonePos();
        timeZoneByPos = TimeZoneUtil.getInstance().getTimeZoneByPos(defaultTimeZonePos);
        litvMeetingTimeZone.setDetail(timeZoneByPos);

        // Hidden for every history meeting, so the join click listener set in initView has no
        // visible target.
        btnJoin.setVisibility(View.GONE);
    }


    /**
     * Both timestamps are converted with the same pattern before being formatted as a single range
     * string, then the attendee refresh starts.
     */
    private void refreshTime() {
        //会议时间处理
        String showTime = MeetingDateUtils.getMeetingShowTime(MeetingDateUtils.conversionMeetingTimeZone(meetingConfDetailModel.getStartTime(), "yyyy-MM-dd HH:mm:ss"),
                MeetingDateUtils.conversionMeetingTimeZone(meetingConfDetailModel.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
        tvMeetingTime.setText(showTime);

        //刷新人员信息
        refreshPersonInfo();
    }

    /**
     * Clears the list, then starts one lookup per attendee keyed by its third user id, so the list
     * refills as replies come in.
     */
    private void refreshPersonInfo() {
        //与会人员处理
        personBeanList.clear();
        List<AttendeeModel> attendeeModels = meetingConfDetailModel.getAttendeeModels();

        for (int i = 0; i < attendeeModels.size(); i++) {
            AttendeeModel attendeeModel = attendeeModels.get(i);
            IMContactManager.getStaffInfo(attendeeModel.getThirdUserId(), new Callback<String>() {
                @Override
                public void onSuccess(String t) {
                    // The reply is JSON text that is parsed into StaffInfo before it is wrapped in
                    // a bean.
                    StaffInfo staffInfo = GsonUtils.fromJson(t, StaffInfo.class);
                    MeetingPersonBean meetingPersonBean = new MeetingPersonBean();
                    meetingPersonBean.staffInfo = staffInfo;
                    // An attendee whose id matches the logged-in user is flagged as creator, which
                    // hides the delete icon for that row on the attendee list screen.
                    if (TextUtils.equals(IMContactManager.getCurrentUserId(), attendeeModel.getThirdUserId())) {
                        meetingPersonBean.isCreatedBy = true;
                    }
                    personBeanList.add(meetingPersonBean);
                    // The preview is only reset while the adapter holds at most maxSize entries;
                    // each reset passes the whole list so far to getFixedSizePersonList with that
                    // limit.
                    if (meetingAttendeeAdapter.getDataSize() <= maxSize) {
                        List<MeetingPersonBean> meetingPersonBeans = MeetingPersonManager.getFixedSizePersonList(maxSize, personBeanList);
                        meetingAttendeeAdapter.setData(meetingPersonBeans);
                    }

                }

                // Failures are ignored, so that attendee is missing from the preview and from the
                // list passed on, while the count row still includes them.
                @Override
                public void onFail(RceErrorCode rce) {
                }
            });
        }


    }

    //刷新参会入会类型
    private void refreshJoinType() {
        // Labels are chosen by index: everyone is 0, enterprise users is 1, and any other type,
        // including null, falls through to 2.
        String[] joinTypeItems = new String[]{"所有人", "仅企业内人员", "仅会议邀请人员"};
        JoinConfPermissionType callInRestrictionType = meetingConfDetailModel.getCallInRestrictionType();
        if (callInRestrictionType == JoinConfPermissionType.PERMIT_EVERYONE) {
            litvMeetingJoinType.setDetail(joinTypeItems[0]);
        } else if (callInRestrictionType == JoinConfPermissionType.PERMIT_ENTERPRISE_USER) {
            litvMeetingJoinType.setDetail(joinTypeItems[1]);
        } else {
            litvMeetingJoinType.setDetail(joinTypeItems[2]);
        }
    }

    private MeetingType meetingType;
    private String timeZoneByPos;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.litv_meeting_person_number) {

            Intent intent = new Intent(this, MeetingPersonnelActivity.class);
            intent.putExtra(MeetingPersonnelActivity.DEFAULT_DELETE, false);
            // Passes the live list, so it holds only the lookups finished at tap time; deletion is
            // turned off, so no delete icons show on that screen.
            intent.putParcelableArrayListExtra(MeetingPersonnelActivity.DEFAULT_PERSONNEL_LIST, (ArrayList<? extends Parcelable>) personBeanList);
            startActivity(intent);
        }
    }
}
