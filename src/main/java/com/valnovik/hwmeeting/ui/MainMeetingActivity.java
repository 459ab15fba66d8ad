/*
 * Entry screen of the meeting module. It applies a transparent status bar and its layout, requests
 * the phone-state permission on Android 12 and above, and wires the history button to
 * MeetingHistoryActivity and the close button to finish.
 */
package com.valnovik.hwmeeting.ui;

import android.os.Build;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.component.permissionlib.CompatPermissionUtils;
import com.valnovik.component.router.RouterManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.manager.MeetingPermissionManager;
import com.valnovik.hwmeeting.ui.base.BaseActivity;

import java.util.List;

public class MainMeetingActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.hwmconf_transparent).statusBarDarkFont(true).init();
        setContentView(R.layout.act_main_meeting);
        // VERSION_CODES.S is API 31. The permission callback is empty, so the screen behaves the
        // same whether the permission is granted or denied.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MeetingPermissionManager.requestReadPhoneStatePermission(new CompatPermissionUtils.SingleCallback() {
                @Override
                public void callback(boolean b, List<String> list, List<String> list1, List<String> list2) {

                }
            });
        }
        findViewById(R.id.imgBtn_history).setOnClickListener(view -> RouterManager.goActivity(this, com.valnovik.hwmeeting.ui.MeetingHistoryActivity.class));
        findViewById(R.id.imgBtn_close).setOnClickListener(view -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
