/*
 * Books a meeting from the form. On open it fills the start field with a formatted time. On submit
 * it parses the start time and duration, stops with a toast if either is missing or invalid, and
 * builds a BookConfParam. It then calls bookConf under the loading dialog. The rootView field, set
 * in onCreateView, is what every field lookup reads from, so bookConf can only run after the view
 * exists.
 */
package com.valnovik.hwmeeting.demo.view.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.sdk.model.conf.entity.BookConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.MeetingType;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.view.base.BaseDialogFragment;
import com.valnovik.hwmeeting.util.MeetingDateUtils;

import java.util.Date;

/**
 * 预约会议：主题、开始时间（本地时间 yyyy-MM-dd HH:mm，默认下一个整点）、时长（分钟）、视频、密码。
 */
public class BookMeetingFragment extends BaseDialogFragment {
    /**
     * The same pattern both writes the default start time and parses the user's input, so the two
     * must stay alike.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.sdk_book_conf, container, false);
        ((EditText) rootView.findViewById(R.id.book_start_time)).setText(BaseDateUtil.formatTime(MeetingDateUtils.getNextHour(1), FORMAT));
        rootView.findViewById(R.id.book_conf).setOnClickListener(v -> bookConf());
        return rootView;
    }

    /**
     * Looks the field up again on each call and trims it. Every id passed in must belong to an
     * EditText in rootView.
     */
    private String text(int id) {
        return ((EditText) rootView.findViewById(id)).getText().toString().trim();
    }

    private void bookConf() {
        Date startTime = BaseDateUtil.convertStringToDate(text(R.id.book_start_time), FORMAT);
        String duration = text(R.id.book_duration);
        // Rejects a start time that did not parse (null) and any duration that is empty or has a
        // non-digit. Empty is tested on its own because isDigitsOnly returns true for an empty
        // string. "-30" and "1.5" are refused; "0" passes.
        if (startTime == null || TextUtils.isEmpty(duration) || !TextUtils.isDigitsOnly(duration)) {
            DemoUtil.showToast("请填写开始时间和时长");
            return;
        }
        // getTime() is milliseconds; dividing by 1000 gives whole seconds and drops the rest, e.g.
        // 90500 ms becomes 90. The subject is not checked and may be empty.
        BookConfParam param = new BookConfParam()
                .setConfSubject(text(R.id.book_subject))
                .setStartTime(startTime.getTime() / 1000)
                .setDuration(Integer.parseInt(duration))
                .setConfType(((Switch) rootView.findViewById(R.id.book_switch_video)).isChecked() ? MeetingType.CONF_VIDEO : MeetingType.CONF_AUDIO)
                .setNeedConfPwd(((Switch) rootView.findViewById(R.id.book_switch_need_password)).isChecked());
        showLoading();
        HWMBizSdk.getBizOpenApi().bookConf(param, new HwmCallback<ConfInfo>() {
            @Override
            public void onSuccess(ConfInfo confInfo) {
                doDismissDialogAndFragment();
                DemoUtil.showToast("预约会议成功：" + confInfo.getConfId());
            }

            @Override
            public void onFailed(int code, String description) {
                // Only the loading dialog closes, so the filled form stays for a retry.
                dismissLoading();
                DemoUtil.showToast("预约会议失败：" + code + ", desc: "
                        + (TextUtils.isEmpty(description) ? DemoUtil.getResContext().getString(R.string.hwmconf_book_conf_fail) : description));
            }
        });
    }
}
