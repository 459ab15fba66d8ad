/*
 * Builds each added attendee from a third-party user ID, not a phone number; the rest is
 * inherited.
 */
package com.valnovik.hwmeeting.demo.view.sdkconfig;

import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;

/**
 * AppId 登录时的选人页：填写的是第三方账号。
 */
public class AddPeopleByAppidAuthActivity extends AddPeopleActivity {

    @Override
    protected AttendeeModel buildAttendee(String number, String name) {
        return AttendeeModel.buildAttendeeByThirdUserId(number, name);
    }
}
