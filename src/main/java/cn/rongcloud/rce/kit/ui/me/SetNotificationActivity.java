/*
 * Lets the user turn message notifications on or off, choose whether pushes show message content,
 * and set a daily quiet-hours window. onCreate asks SettingTask whether notifications are on;
 * initPushContent and initPushQuiteHours then restore the two dependent switches and attach their
 * listeners only afterwards, so restoring saved state does not go back to the SDK. Each change
 * goes to RongIMClient or RongIM first. The local copy in SettingTask or PushCacheHelper is
 * updated, and OnMsgNotifyUpdate posted, only in the success callbacks; failures show a toast.
 * Switching notifications off is applied by setting a 1439-minute quiet-hours window.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.databinding.RceActivitySetNotificationBinding;
import cn.rongcloud.rce.lib.SettingTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.utils.DateUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.base.dialog.BasePickerDialog;
import com.valnovik.base.event.Event;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.push.common.PushCacheHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.jaaksi.pickerview.picker.TimePicker;

public class SetNotificationActivity extends BaseBaseActivity {
    /**
     * Pattern used to parse the start and end times before DateUtils measures the span between
     * them; getDaysTime builds strings in this shape.
     */
    private static final String TIME_FORMAT = "HH:mm:ss";
    /**
     * Assigned in onCreate before the asynchronous lookup is started; every listener and SDK
     * callback below reaches the views through it.
     */
    private RceActivitySetNotificationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.rce_activity_set_notification);
        binding.ivClose.setOnClickListener(v -> finish());
        // The whole screen's state depends on this asynchronous lookup: until it returns on the UI
        // thread, no switch has a listener and the start and end time rows are not clickable.
        SettingTask.getInstance().getNeedNotify(new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean enable) {
                // Set before the listener on the next line is attached, so restoring the saved
                // value does not run the on/off handling below.
                binding.lisBtnNotificationReceive.setCheckedImmediately(enable);
                binding.lisBtnNotificationReceive.setSwitchButtonChangedListener((buttonView, isChecked) -> {
                    // Turning notifications back on re-enables both dependent switches, forces
                    // content preview on, and removes any quiet hours, which also clears the
                    // 1439-minute window written when notifications were turned off.
                    if (isChecked) {
                        binding.lisBtnNotificationDetail.setEnabled(true);
                        binding.lisBtnNotificationDetail.setSwitchButtonChangedListener((buttonView2, isChecked2) -> {
                            switchPushContent(isChecked2);
                        });
                        binding.lisBtnNotificationDetail.setChecked(true);
                        binding.livNotificationQuiteHours.setEnabled(true);
                        binding.livNotificationQuiteHours.setSwitchButtonChangedListener((buttonView2, isChecked2) -> {
                            switchPushQuiteHours(isChecked2);
                        });
                        removeNotificationQuiteHours();
                    } else {
                        // Turning off disables and unchecks both dependent switches. The detail
                        // switch is unchecked while its listener is still attached, but the
                        // quiet-hours listener is removed before that switch is unchecked, so
                        // unchecking it cannot call switchPushQuiteHours and remove the window set
                        // just below.
                        binding.lisBtnNotificationDetail.setEnabled(false);
                        binding.lisBtnNotificationDetail.setChecked(false);
                        binding.lisBtnNotificationDetail.setSwitchButtonChangedListener(null);
                        binding.livNotificationQuiteHours.setEnabled(false);
                        binding.livNotificationQuiteHours.setSwitchButtonChangedListener(null);
                        binding.livNotificationQuiteHours.setChecked(false);
                        binding.llTimeContainer.setVisibility(View.GONE);
                        String startTime = getString(R.string.rce_notification_default_time);
                        // 1439 is 24 × 60 − 1, so the quiet window starting at the default time
                        // covers the whole day except one minute.
                        setNotificationQuiteHours(startTime, 1439);
                    }
                });
                // Run after the main switch is restored; when enable is false each of them only
                // disables its switch.
                initPushContent(enable);
                initPushQuiteHours(enable);
            }
        });
    }

    /**
     * When notifications are on, the quiet-hours switch takes SettingTask's stored flag and the
     * rows show stored times or resource defaults; the time container is visible only while the
     * switch is on. The start and end rows get click listeners even when notifications are off.
     */
    private void initPushQuiteHours(boolean enable) {
        if (enable) {
            boolean switchStatus = SettingTask.getInstance().openNotificationQuietHours();
            binding.livNotificationQuiteHours.setCheckedImmediately(switchStatus);
            // Attached after setCheckedImmediately so the restored state is not sent back to the
            // SDK.
            binding.livNotificationQuiteHours.setSwitchButtonChangedListener((buttonView, isChecked) -> {
                switchPushQuiteHours(isChecked);
            });
            String startTime = getNotificationQuiteHoursStartTime();
            String endTime = getNotificationQuiteHoursEndTime();
            binding.litvStartTime.setDetail(startTime);
            binding.litvEndTime.setDetail(endTime);
            binding.llTimeContainer.setVisibility(switchStatus ? View.VISIBLE : View.GONE);
        } else {
            binding.livNotificationQuiteHours.setEnabled(false);
        }
        binding.litvStartTime.setOnClickListener(v -> showTimerPickerDialog(true));
        binding.litvEndTime.setOnClickListener(v -> showTimerPickerDialog(false));
    }

    /**
     * Switching on re-sends the stored or default window: DateUtils.compareMin gives the span in
     * minutes between start and end, which is passed with the start time. Switching off removes
     * the window in the SDK and hides the time rows.
     */
    private void switchPushQuiteHours(boolean checked) {
        if (checked) {
            String startTime = getNotificationQuiteHoursStartTime();
            String endTime = getNotificationQuiteHoursEndTime();
            binding.litvStartTime.setDetail(startTime);
            binding.litvEndTime.setDetail(endTime);
            binding.llTimeContainer.setVisibility(View.VISIBLE);
            Date sTime = DateUtils.stringToDate(startTime, TIME_FORMAT);
            Date eTime = DateUtils.stringToDate(endTime, TIME_FORMAT);
            long minTime = DateUtils.compareMin(sTime, eTime);
            setNotificationQuiteHours(startTime, (int) minTime);
        } else {
            removeNotificationQuiteHours();
            binding.llTimeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the stored end time, or the resource default when the stored value is null or empty,
     * so callers always get a string to show and parse.
     */
    private String getNotificationQuiteHoursEndTime() {
        String endTime = SettingTask.getInstance().getNotificationQuiteHoursEndTime();
        if (TextUtils.isEmpty(endTime)) {
            endTime = getString(R.string.rce_notification_quite_hours_end_time);
        }
        return endTime;
    }

    /**
     * Same fallback as the end time, using the start-time resource.
     */
    private String getNotificationQuiteHoursStartTime() {
        String startTime = SettingTask.getInstance().getNotificationQuiteHoursStartTime();
        if (TextUtils.isEmpty(startTime)) {
            startTime = getString(R.string.rce_notification_quite_hours_start_time);
        }
        return startTime;
    }

    /**
     * The server value is copied into PushCacheHelper so the local cache matches it. On error the
     * switch keeps its layout default, still gets its listener, and a toast is shown.
     */
    private void initPushContent(boolean enable) {
        if (enable) {
            RongIMClient.getInstance().getPushContentShowStatus(new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean friendVerifyBoolean) {
                    // Set before the listener below is attached, so restoring the server value
                    // does not call setPushContentShowStatus again.
                    binding.lisBtnNotificationDetail.setCheckedImmediately(friendVerifyBoolean);
                    PushCacheHelper.getInstance().setPushContentShowStatus(SetNotificationActivity.this, friendVerifyBoolean);
                    binding.lisBtnNotificationDetail.setSwitchButtonChangedListener((buttonView, isChecked) -> {
                        switchPushContent(isChecked);
                    });
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    binding.lisBtnNotificationDetail.setSwitchButtonChangedListener((buttonView, isChecked) -> {
                        switchPushContent(isChecked);
                    });
                    Toast.makeText(SetNotificationActivity.this, getString(R.string.rce_setting_notification_content_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            binding.lisBtnNotificationDetail.setEnabled(false);
        }
    }

    /**
     * Sends the new preference to the SDK and mirrors it into PushCacheHelper only on success; on
     * failure only a toast is shown.
     */
    private void switchPushContent(boolean isChecked) {
        RongIMClient.getInstance().setPushContentShowStatus(isChecked, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                PushCacheHelper.getInstance().setPushContentShowStatus(SetNotificationActivity.this, isChecked);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(SetNotificationActivity.this, getString(R.string.rce_setting_notification_content_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The local copy is updated and OnMsgNotifyUpdate is posted only after the SDK reports
     * success. An error shows a toast.
     */
    private void setNotificationQuiteHours(String startTime, int minTime) {
        RongIM.getInstance().setNotificationQuietHours(startTime, minTime, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                SettingTask.getInstance().updateNotificationQuiteHours(startTime, minTime);
                EventBus.getDefault().post(new Event.OnMsgNotifyUpdate());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(SetNotificationActivity.this, getString(R.string.rce_setting_notification_content_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Clears the window in the SDK; on success the local copy is reset to a null start and 0
     * minutes, and subscribers are told through OnMsgNotifyUpdate.
     */
    private void removeNotificationQuiteHours() {
        RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                SettingTask.getInstance().updateNotificationQuiteHours(null, 0);
                EventBus.getDefault().post(new Event.OnMsgNotifyUpdate());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(SetNotificationActivity.this, getString(R.string.rce_setting_notification_content_error), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Opens a time picker for one end of the window, limited to today from 00:00 to 23:59 and
     * preset to that end's stored or default time. The chosen time is paired with the stored value
     * of the other end; the span between them is checked before it is sent through
     * setNotificationQuiteHours.
     */
    private void showTimerPickerDialog(boolean isStartTime) {
        // Today's date only anchors the HH:mm:ss values to full timestamps the picker can use; the
        // date part is dropped again in onTimeSelect.
        String today = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        long minDate = TimeUtils.string2Millis(today + " 00:00:00");
        long maxDate = TimeUtils.string2Millis(today + " 23:59:00");
        // Joined with the stored HH:mm:ss value so the default yyyy-MM-dd HH:mm:ss format of
        // TimeUtils.string2Millis can parse it, e.g. today + " 22:00:00".
        String initTime = today + " " + (isStartTime ? getNotificationQuiteHoursStartTime() :
                getNotificationQuiteHoursEndTime());
        new TimePicker.Builder(this, 24, new TimePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(TimePicker picker, Date date) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                String selectTime = getDaysTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
                String startTime;
                String endTime;
                if (isStartTime) {
                    startTime = selectTime;
                    endTime = getNotificationQuiteHoursEndTime();
                    // The row label changes at once; the stored value only changes after the SDK
                    // call succeeds.
                    binding.litvStartTime.setDetail(startTime);
                } else {
                    startTime = getNotificationQuiteHoursStartTime();
                    endTime = selectTime;
                    binding.litvEndTime.setDetail(endTime);
                }
                Date sTime = DateUtils.stringToDate(startTime, TIME_FORMAT);
                Date eTime = DateUtils.stringToDate(endTime, TIME_FORMAT);
                long minTime = DateUtils.compareMin(sTime, eTime);
                // A span of zero or less, such as equal start and end, and a span of 1440 minutes
                // (a full day) or more are refused with a prompt; only spans from 1 to 1439 are
                // sent.
                if (minTime <= 0 || minTime >= 1440) {
                    ToastUtils.showShort(R.string.rce_notification_quite_hours_set_prompt);
                } else {
                    setNotificationQuiteHours(startTime, (int) minTime);
                }
            }
        }).
                // 设置选择的时间
                setSelectedDate(TimeUtils.string2Millis(initTime))
                // 设置可选择的时间范围
                .setRangDate(minDate, maxDate)
                // 设置自定义Dialog
                .dialog(new BasePickerDialog(this))
                //创建
                .create()
                .show();
    }

    /**
     * Formats the instant as UTC text and parses it back with the same UTC formatter. Because the
     * pattern keeps only whole seconds, the result is the input with its milliseconds dropped;
     * e.g. 1500 gives 1000. If formatting or parsing throws, the input is returned unchanged.
     */
    public static long localToUTC(long local) {
        long utcLong = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Log.e("* UTC : " + local, " - " + sdf.format(new Date(local)));

            String dateDetail = sdf.format(new Date(local));
            Date fromDate = sdf.parse(dateDetail);
            utcLong = fromDate.getTime();

            SimpleDateFormat sdfLocal = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
            Log.e("Millis in UTC", utcLong + sdfLocal.format(fromDate));
        } catch (Exception e) {
            utcLong = local;
            Log.e("Exception", e.getMessage() + "");
        }
        return utcLong;
    }

    /**
     * Zero-pads hour and minute to two digits and fixes the seconds at 00 to match TIME_FORMAT;
     * e.g. (7, 5) gives "07:05:00", (14, 5) gives "14:05:00" and (9, 30) gives "09:30:00".
     */
    private String getDaysTime(int hour, int minute) {
        String paddedHour = "0" + hour;
        String paddedMinute = "0" + minute;
        String temTime;
        if (hour < 10 && minute >= 10) {
            temTime = paddedHour + ":" + minute + ":00";
        } else if (minute < 10 && hour >= 10) {
            temTime = hour + ":" + paddedMinute + ":00";
        } else if (hour < 10 && minute < 10) {
            temTime = paddedHour + ":" + paddedMinute + ":00";
        } else {
            temTime = hour + ":" + minute + ":00";
        }
        return temTime;
    }

    @Override
    protected void setStatusBarStyle() {
        ImmersionBar.with(this).
                statusBarColor(R.color.c_F7F7F7).
                statusBarDarkFont(true).
                fitsSystemWindows(true).
                init();
    }
}
