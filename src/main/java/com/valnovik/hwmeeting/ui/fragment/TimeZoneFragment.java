/*
 * Shows the time zones reported by TimeZoneUtil as a tappable list dialog and hands the tapped
 * entry to whatever listener the caller stored in timeZoneListener.
 */
package com.valnovik.hwmeeting.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.huawei.hwmconf.sdk.util.timezone.TimeZoneUtil;
import com.valnovik.hwmeeting.R;

import java.util.List;

/**
 * 时区选择：列出会议 SDK 支持的时区，选中后回调时区名称和位置。
 */
public class TimeZoneFragment extends DialogFragment {

    /**
     * The caller sets this before the dialog appears. If it is null, a tap still closes the dialog
     * but nothing is reported.
     */
    public TimeZoneListener timeZoneListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list is read once and captured by the click lambda, so the index passed back always
        // refers to this same list and order.
        List<String> names = TimeZoneUtil.getInstance().getTimezoneNames();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.meeting_timezone)
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    if (timeZoneListener != null) {
                        timeZoneListener.selectTimeZone(names.get(which), which);
                    }
                })
                .create();
    }

    public interface TimeZoneListener {
        void selectTimeZone(String name, int position);
    }
}
