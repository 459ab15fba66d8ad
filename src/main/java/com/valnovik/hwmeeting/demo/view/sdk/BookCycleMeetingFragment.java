/*
 * Collects the settings for a recurring meeting in a dialog and books it through the SDK's biz
 * open API. onCreateView wires the switches and spinner, starts a one-shot timer that loads the
 * personal meeting-room list into mVmrList, and asynchronously adds the current user to
 * mAttendeeInfoList as host. The book button runs bookConf, which validates the inputs, copies the
 * switch states into fields through handleSwitchStatus, and builds a BookConfParam and a
 * CycleConfParam. It wraps both in a BookCycleConfParam and hands it to the SDK with
 * completeHandler, which dismisses the dialog and toasts the outcome. The timer is cancelled in
 * onDestroyView.
 */
package com.valnovik.hwmeeting.demo.view.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.conflogic.HwmAttendeeType;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.BookConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.BookCycleConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfRole;
import com.huawei.hwmconf.sdk.model.conf.entity.JoinConfPermissionType;
import com.huawei.hwmconf.sdk.model.conf.entity.MeetingType;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrInfoModel;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.CycleType;
import com.huawei.hwmsdk.model.param.CycleConfParam;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.view.base.BaseDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class BookCycleMeetingFragment extends BaseDialogFragment {
    private static final String TAG = BookCycleMeetingFragment.class.getSimpleName();
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so initCycleConfView
     * can build its adapter with it.
     */
    private Context mContext;
    /**
     * These flags are overwritten from the switches by handleSwitchStatus just before each
     * booking, so their initial false values are never sent.
     */
    private boolean mIsNeedPassword;
    private boolean mIsNeedRecord;
    private boolean mIsAutoStartRecord;
    private boolean mIsNeedEmail;
    private boolean mIsNeedEmailCalendar;
    /**
     * Replaced by the timer task's success callback and empty until then, so turning on the
     * personal-ID switch before the list arrives leaves the VMR field unchanged.
     */
    private List<VmrInfoModel> mVmrList = new ArrayList<>();
    private View mRootView;
    /**
     * Fallback for findVmrIdByFromList; replaced by the first list entry when the personal-ID
     * switch is turned on with a non-empty list.
     */
    private VmrInfoModel mVmrInfoModel = new VmrInfoModel();
    private boolean mIsNeedWithMember;
    /**
     * Gets the self entry when the cache emits, plus one typed-in attendee per handleSwitchStatus
     * call with the attendee switch on; it is never cleared.
     */
    private List<AttendeeModel> mAttendeeInfoList = new ArrayList<>();
    private boolean mNeedSms;
    private Switch mAutoInviteSwitch;
    /**
     * Starts as PERMIT_EVERYONE to match the radio button that onCreateView checks.
     */
    private JoinConfPermissionType joinConfPermissionType = JoinConfPermissionType.PERMIT_EVERYONE;
    /**
     * Written only by the spinner listener and passed to CycleConfParam as is, so it stays null
     * until a selection is reported.
     */
    private CycleType mSelectedCycleType;
    private Timer mVmrTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the view is returned, because a window feature must be requested before
        // the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.sdk_book_cycle_conf, container, false);

        Button bookButton = mRootView.findViewById(R.id.book_conf);
        bookButton.setOnClickListener(view -> bookConf());

        initCycleConfView();

        mAutoInviteSwitch = mRootView.findViewById(R.id.switch_auto_invite);
        mAutoInviteSwitch.setChecked(true);

        Switch useConfSwitch = mRootView.findViewById(R.id.switch_is_use_personnal_id);
        // Turning the switch off only hides the field; its text stays, but bookConf ignores it
        // because isVmr is then false.
        useConfSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            EditText vmrId = mRootView.findViewById(R.id.book_vmrid);
            if (isChecked) {
                if (!mVmrList.isEmpty()) {
                    mVmrInfoModel = mVmrList.get(0);
                    vmrId.setText(mVmrInfoModel.getVmrConferenceId());
                }
                vmrId.setVisibility(View.VISIBLE);
            } else {
                vmrId.setVisibility(View.GONE);
            }
        });

        Switch attendSwitch = mRootView.findViewById(R.id.book_switch_with_attend);
        attendSwitch.setOnCheckedChangeListener(
                (compoundButton, isChecked) -> showChooseAttend(isChecked));

        View chooseAttendLayout = mRootView.findViewById(R.id.book_attend_view);
        // Syncs the attendee panel with the switch's initial state; onResume repeats this.
        chooseAttendLayout.setVisibility(attendSwitch.isChecked() ? View.VISIBLE : View.GONE);

        // Only the switch's visibility depends on the permission; handleSwitchStatus still reads
        // its checked state when it is hidden.
        if (HWMBizSdk.getBizOpenApi().hasBookConfSmsPermission()) {
            mRootView.findViewById(R.id.switch_send_sms).setVisibility(View.VISIBLE);
        } else {
            mRootView.findViewById(R.id.switch_send_sms).setVisibility(View.GONE);
        }

        TextView startTime = mRootView.findViewById(R.id.book_start_time);
        startTime.setText(BaseDateUtil.convertDateToString(BaseDateUtil.getDefaultStartTime(),
                "yyyy-MM-dd HH:mm:ss"));
        // Runs MyTimerTask once after 50 ms on the Timer's own thread.
        mVmrTimer = new Timer();
        mVmrTimer.schedule(new MyTimerTask(), 50);

        RadioGroup radGroup = mRootView.findViewById(R.id.allow_group);
        RadioButton allowEveryOne = mRootView.findViewById(R.id.allow_mode_everyone);
        allowEveryOne.setChecked(true);
        // Any checked id other than the first two maps to invited users only.
        radGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.allow_mode_everyone) {
                joinConfPermissionType = JoinConfPermissionType.PERMIT_EVERYONE;
            } else if (i == R.id.allow_mode_enterprise) {
                joinConfPermissionType = JoinConfPermissionType.PERMIT_ENTERPRISE_USER;
            } else {
                joinConfPermissionType = JoinConfPermissionType.PERMIT_INVITED_USER;
            }
        });
        addSelfAsAttendee();
        return mRootView;
    }

    /**
     * Spinner positions 0, 1 and 2 map to day, week and month in the order the labels are added,
     * so a new label needs a matching branch in onItemSelected.
     */
    private void initCycleConfView() {
        Spinner cycleType = mRootView.findViewById(R.id.cycle_type_spinner);
        List<String> cycleTypes = new ArrayList<>();

        cycleTypes.add("daily");
        cycleTypes.add("weekly");
        cycleTypes.add("monthly");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.main_spinner_item,
                cycleTypes);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        cycleType.setAdapter(adapter);

        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position == 0) {
                    mSelectedCycleType = CycleType.CYCLE_TYPE_DAY;
                } else if (position == 1) {
                    mSelectedCycleType = CycleType.CYCLE_TYPE_WEEK;
                } else if (position == 2) {
                    mSelectedCycleType = CycleType.CYCLE_TYPE_MONTH;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
        cycleType.setOnItemSelectedListener(listener);
    }

    /**
     * Re-syncs the attendee panel's visibility with the switch each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Switch attendSwitch = mRootView.findViewById(R.id.book_switch_with_attend);
        View chooseAttendLayout = mRootView.findViewById(R.id.book_attend_view);
        chooseAttendLayout.setVisibility(attendSwitch.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the personal meeting-room list once. A null result becomes an empty list, and a
     * failure only logs, leaving the previous list in place, so lookups then fall back to
     * mVmrInfoModel.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            HWMBizSdk.getBizOpenApi().getVmrList(new HwmCallback<List<VmrInfoModel>>() {
                @Override
                public void onSuccess(List<VmrInfoModel> data) {
                    Log.i(TAG, "getVmrList: " + (data == null ? 0 : data.size()));
                    mVmrList = data == null ? new ArrayList<>() : data;
                }

                @Override
                public void onFailed(int errorCode, String description) {
                    HCLog.i(TAG, "getVmrList onFailed" + errorCode + " " + description);
                }
            });
        }
    }

    /**
     * Checks run in this order: empty or non-numeric timezone, non-numeric duration, empty
     * personal ID while that switch is on, then an unparsable end date. Each failure toasts and
     * returns before showLoading. The start time is not checked, because getStartTime supplies a
     * default.
     */
    private void bookConf() {
        String subject = getSubject();
        TextView startTime = mRootView.findViewById(R.id.book_start_time);
        TextView timeZone = mRootView.findViewById(R.id.book_time_zone);
        TextView duration = mRootView.findViewById(R.id.book_duration);

        String time = startTime.getText().toString();
        time = getStartTime(time);
        // The same value serves as the meeting start time and as the cycle's start date.
        long startTimeValue = BaseDateUtil.dateToTimeStamp(time,
                "yyyy-MM-dd HH:mm:ss");
        String timezone = timeZone.getText().toString();

        // The timezone must be present, because Integer.parseInt below needs digits. A non-numeric
        // value is rejected there.
        if (TextUtils.isEmpty(timezone)) {
            DemoUtil.showToast("Please fill in the timezone!");
            return;
        }
        int timeZoneValue;
        try {
            timeZoneValue = Integer.parseInt(timezone);
        } catch (NumberFormatException e) {
            DemoUtil.showToast("Please fill in a valid timezone!");
            return;
        }

        int durationTime;
        try {
            durationTime = getDuration(duration);
        } catch (NumberFormatException e) {
            DemoUtil.showToast("Please fill in a valid duration!");
            return;
        }

        RadioButton radioAudio = mRootView.findViewById(R.id.radio_audio);
        Switch switchIsUsePersonnalId = mRootView.findViewById(R.id.switch_is_use_personnal_id);
        EditText inputVmrId = mRootView.findViewById(R.id.book_vmrid);
        String vmrId = inputVmrId.getText().toString();
        boolean isVmr = switchIsUsePersonnalId.isChecked();
        // Stays empty unless the personal-ID switch is on.
        String chargeVmrId = "";
        if (isVmr) {
            if (StringUtil.isEmpty(vmrId)) {
                DemoUtil.showToast("vmrId cannot be empty when book conf using personal confId");
                return;
            }
            chargeVmrId = findVmrIdByFromList(vmrId);
        }

        EditText endDateInput = mRootView.findViewById(R.id.cycle_end_date_input);
        Calendar endDate = getEndTime(endDateInput);
        if (endDate == null) {
            DemoUtil.showToast("Please fill in the end date as yyyy-MM-dd!");
            return;
        }

        // Must run before the parameters are built, since it fills the flag fields and may append
        // to mAttendeeInfoList.
        handleSwitchStatus();

        // Shown only after all validation has passed; both completeHandler paths dismiss it.
        showLoading();

        EditText dateInput = mRootView.findViewById(R.id.cycle_sub_dates_input);
        EditText intervalInput = mRootView.findViewById(R.id.cycle_interval_input);
        EditText preRemindDaysInput = mRootView.findViewById(R.id.cycle_premind_days_input);

        // The sub-dates text is passed through raw, with no format check.
        String rangeListPoints = dateInput.getText().toString();
        // Empty or non-digit input gives 0 for both the interval and the pre-remind days.
        int interval = getEditTextStr(intervalInput);

        int preRemindDays = getEditTextStr(preRemindDaysInput);
        CycleConfParam cycleConfParam = new CycleConfParam();
        cycleConfParam.setCycleType(mSelectedCycleType);
        cycleConfParam.setInterval(interval);
        cycleConfParam.setListPoints(rangeListPoints);
        cycleConfParam.setStartDate(startTimeValue);
        // The Calendar holds milliseconds and the cycle end date takes seconds, so
        // 1,700,000,000,000 ms becomes 1,700,000,000.
        cycleConfParam.setEndDate(endDate.getTimeInMillis() / 1000);
        cycleConfParam.setPreRemindDays(preRemindDays);

        HCLog.i(TAG, "book cycle conf");

        BookConfParam param = new BookConfParam().setConfSubject(subject)
                .setStartTime(startTimeValue)
                .setTimeZone(timeZoneValue)
                .setDuration(durationTime)
                .setConfType(radioAudio.isChecked() ? MeetingType.CONF_AUDIO : MeetingType.CONF_VIDEO)
                .setVmrIdFlag(isVmr)
                .setVmrId(chargeVmrId)
                .setNeedConfPwd(mIsNeedPassword)
                .setJoinConfRestrictionType(joinConfPermissionType)
                .setRecordOn(mIsNeedRecord)
                .setAutoRecord(mIsAutoStartRecord)
                .setMailOn(mIsNeedEmail)
                .setSmsOn(mNeedSms)
                .setEmailCalenderOn(mIsNeedEmailCalendar)
                .setAttendees(mAttendeeInfoList)
                .setAllowGuestStartConf(false);

        BookCycleConfParam bookCycleConfParam = new BookCycleConfParam();

        bookCycleConfParam.setBookConfParam(param);
        bookCycleConfParam.setCycleConfParam(cycleConfParam);

        HWMBizSdk.getBizOpenApi().bookCycleConf(bookCycleConfParam, completeHandler);
    }

    /**
     * Parses yyyy-MM-dd in the default time zone, so the result is midnight at the start of that
     * day. SimpleDateFormat.parse(String) reads from the start of the text, so trailing characters
     * after a valid date are ignored.
     */
    private Calendar getEndTime(EditText endDateInput) {
        String date = endDateInput.getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar result = Calendar.getInstance();
        try {
            Date endDate = format.parse(date);
            // A null parse result means now. On a ParseException, null is returned.
            result.setTime(endDate == null ? new Date() : endDate);
        } catch (ParseException e) {
            HCLog.e(TAG, "parse end date failed:" + date);
            return null;
        }
        return result;
    }

    /**
     * Accepts only plain digit strings: "7" gives 7, while "", "-2" and "1.5" all give 0.
     */
    private int getEditTextStr(EditText editText) {
        String str = editText.getText().toString();
        if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
            return Integer.parseInt(str);
        }
        return 0;
    }

    /**
     * Empty input defaults to 30. "45" gives 45, "-5" gives -5, and "abc" throws
     * NumberFormatException, which bookConf catches and reports.
     */
    private int getDuration(TextView duration) {
        String strDuration = duration.getText().toString();
        int durationTime = 30;
        if (!TextUtils.isEmpty(strDuration)) {
            durationTime = Integer.parseInt(strDuration);
        }
        return durationTime;
    }

    /**
     * When the field is empty, the field's hint text is used as the subject.
     */
    private String getSubject() {
        TextView subject = mRootView.findViewById(R.id.book_subject);
        String subjectString = subject.getText().toString();
        if (TextUtils.isEmpty(subjectString)) {
            subjectString = subject.getHint().toString();
        }
        return subjectString;
    }

    /**
     * Snapshots every option switch into its field at booking time, then adds the typed-in
     * attendee when the attendee switch is on.
     */
    private void handleSwitchStatus() {
        Switch switchNeedPassword = mRootView.findViewById(R.id.book_switch_need_password);
        mIsNeedPassword = switchNeedPassword.isChecked();

        Switch switchIsRecording = mRootView.findViewById(R.id.switch_record_conf);
        mIsNeedRecord = switchIsRecording.isChecked();

        Switch switchIsAutoRecording = mRootView.findViewById(R.id.switch_record_is_auto_start);
        mIsAutoStartRecord = switchIsAutoRecording.isChecked();

        Switch switchNeedEmail = mRootView.findViewById(R.id.switch_send_email);
        mIsNeedEmail = switchNeedEmail.isChecked();

        Switch switchNeedSms = mRootView.findViewById(R.id.switch_send_sms);
        mNeedSms = switchNeedSms.isChecked();

        Switch switchNeedEmailCalendar = mRootView.findViewById(R.id.switch_send_email_calandar);
        mIsNeedEmailCalendar = switchNeedEmailCalendar.isChecked();
        Switch switchNeedWithMember = mRootView.findViewById(R.id.book_switch_with_attend);
        mIsNeedWithMember = switchNeedWithMember.isChecked();

        processWithAttendee(mIsNeedWithMember);
    }

    /**
     * Passes the displayed text through transTimeZone with a GMT+08:00 zone and a GMT+00:00 zone.
     * If that returns an empty string, it formats the default start time in GMT with the system
     * locale instead.
     */
    private String getStartTime(String dateTime) {
        String transTime = BaseDateUtil.transTimeZone(dateTime, TimeZone.getTimeZone("GMT+08:00"), TimeZone.getTimeZone("GMT+00:00"),
                "yyyy-MM-dd HH:mm:ss");
        if (transTime.isEmpty()) {
            Date startTime = BaseDateUtil.getDefaultStartTime();
            Locale systemLocal = LanguageUtil.getSystemLocale(DemoUtil.getResContext());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", systemLocal);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            transTime = simpleDateFormat.format(startTime);
        }
        return transTime;
    }

    /**
     * A third-party account takes precedence over a number, and a number starting with +99 beats a
     * phone number. For example, an empty third account with "+99123" builds a SIP attendee. If
     * both fields are empty, it toasts and adds nothing, and the booking still goes ahead.
     */
    private void processWithAttendee(boolean isNeedWithMember) {
        if (isNeedWithMember) {
            TextView accontName = mRootView.findViewById(R.id.book_attend_name);
            TextView accountNumber = mRootView.findViewById(R.id.book_attend_number);
            TextView thirdAccount = mRootView.findViewById(R.id.book_attend_third_account);
            String name = accontName.getText().toString();
            String accountSting = accountNumber.getText().toString();
            String thirdAccountSting = thirdAccount.getText().toString();
            if (StringUtil.isEmpty(accountSting) && StringUtil.isEmpty(thirdAccountSting)) {
                DemoUtil.showToast("Attendee number or third party number is empty");
                return;
            }
            if (!TextUtils.isEmpty(thirdAccountSting)) {
                mAttendeeInfoList.add(AttendeeModel.buildAttendeeByThirdUserId(thirdAccountSting, name));
            } else if (accountSting.startsWith("+99")) {  // numbers starting with +99 are SIP numbers
                mAttendeeInfoList.add(AttendeeModel.buildAttendeeBySipNumber(accountSting, name));
            } else {
                mAttendeeInfoList.add(AttendeeModel.buildAttendeeByPhone(accountSting, name));
            }

            // Clears auto-invite on every entry in the list, including the self entry from
            // addSelfAsAttendee.
            if (!mAutoInviteSwitch.isChecked()) {
                for (AttendeeModel attendeeModel : mAttendeeInfoList) {
                    attendeeModel.setIsAutoInvite(false);
                }
            }
        }
    }

    private void showChooseAttend(boolean isShow) {
        View chooseAttendLayout = mRootView.findViewById(R.id.book_attend_view);
        chooseAttendLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps a typed conference ID to the list entry's VMR ID, and the last match wins. For a list
     * holding conference "A" with ID "x", "A" gives "x". With no match it returns mVmrInfoModel's
     * ID.
     */
    private String findVmrIdByFromList(String vmrId) {
        String result = mVmrInfoModel.getVmrId();
        for (VmrInfoModel info : mVmrList) {
            if (info.getVmrConferenceId().equals(vmrId)) {
                result = info.getVmrId();
            }
        }
        return result;
    }


    /**
     * Cancelling stops a pending task from running after the view is gone, though Timer.cancel
     * does not interrupt a task that is already running.
     */
    @Override
    public void onDestroyView() {
        if (mVmrTimer != null) {
            mVmrTimer.cancel();
            mVmrTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * 添加自己为与会者
     */
    private void addSelfAsAttendee() {
        MyInfoCache.getInstance(Utils.getApp())
                .getCacheDataAsyncBlock()
                .subscribe(myInfoModel -> {
                            AttendeeModel attendeeModel = new AttendeeModel();
                            attendeeModel.setAccountId(myInfoModel.getAccount());
                            attendeeModel.setEmail(myInfoModel.getEmail());
                            attendeeModel.setIsAutoInvite(true);
                            attendeeModel.setIsMute(false);
                            attendeeModel.setName(myInfoModel.getName());
                            attendeeModel.setNumber(myInfoModel.getBindNum());
                            attendeeModel.setRole(ConfRole.HOST);
                            attendeeModel.setSms(TextUtils.isEmpty(myInfoModel.getMobile()) ? "" : myInfoModel.getMobile());
                            attendeeModel.setType(HwmAttendeeType.ATTENDEE_TYPE_NORMAL);
                            attendeeModel.setSelf(true);
                            if (LoginStatusCache.getsLoginAccountInfo() instanceof AppIdAuthInfo) {
                                AppIdAuthInfo authInfo = (AppIdAuthInfo) LoginStatusCache.getsLoginAccountInfo();
                                attendeeModel.setAppId(Foundation.getAppid());
                                attendeeModel.setThirdUserId(authInfo.getThirdUserId());
                            }
                            mAttendeeInfoList.add(attendeeModel);
                        }, throwable -> HCLog.e(TAG, throwable.toString())
                );
    }

    /**
     * Both outcomes dismiss the loading dialog and the fragment. A failure toast shows the error
     * code and the description, or a string resource when the description is empty.
     */
    private HwmCallback<ConfInfo> completeHandler = new HwmCallback<ConfInfo>() {

        @Override
        public void onSuccess(ConfInfo confInfo) {
            doDismissDialogAndFragment();
            DemoUtil.showToast("预约周期会议成功");
        }

        @Override
        public void onFailed(int errorCode, String desc) {
            doDismissDialogAndFragment();
            DemoUtil.showToast("预约周期会议失败: " + errorCode
                    + ", desc:" + (TextUtils.isEmpty(desc) ? DemoUtil.getResContext().getString(R.string.hwmconf_book_conf_fail) : desc));
        }
    };
}
