package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * Stand-in for the meeting SDK's attendee list screen (vendor AAR, not served): the names of the
 * attendees in the running conference.
 */
public class ParticipantActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (AttendeeInfo info : NativeSDK.getConfStateApi().getAttendeeList()) {
            TextView name = new TextView(this);
            name.setText(info.getName());
            list.addView(name);
        }
        setContentView(list);
    }
}
