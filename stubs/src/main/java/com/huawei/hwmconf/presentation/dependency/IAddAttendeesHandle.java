package com.huawei.hwmconf.presentation.dependency;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmfoundation.callback.HwmCallback;

import java.util.List;

/**
 * Stand-in for the meeting SDK's IAddAttendeesHandle (vendor AAR, not served): the meeting screen
 * asks the app to pick attendees to invite. doAddAttendees gets the screen, the attendees already
 * in the meeting, the conference id and whether the local user hosts it; the screen hands its
 * activity results to onActivityResult; the picked attendees come back through the callback.
 */
public interface IAddAttendeesHandle {
    void doAddAttendees(Activity activity, List<AttendeeModel> attendees, String confId, boolean isChairman,
                        HwmCallback<List<AttendeeModel>> callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void dealContactSelect(Intent data);
}
