/*
 * Demo screen that wires a set of buttons to meeting operations. On creation it looks up two
 * router-provided services by path, inflates the layout, binds the buttons to one click handler
 * and pre-fills the user field. The click handler dispatches on the view id: navigation buttons
 * open other screens, while the login, create, join, book, call and logout buttons forward to the
 * meeting service, some after reading a trimmed text field. Quick login first asks the user
 * service for the current staff record and passes its fields to app-id login.
 */
package com.valnovik.module.meeting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.component.router.RceUserService;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.hwmeeting.ui.MainMeetingActivity;
import com.valnovik.module.meeting.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议功能演示页面
 */
public class MyMeetingDemoActivity extends AppCompatActivity implements View.OnClickListener {
    MeetingService meetingService;
    RceUserService rceUserService;
    EditText et_appid, et_useid, et_mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both services are looked up before the view is bound, so they are already set when any
        // click reaches onClick.
        meetingService = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
        rceUserService = (RceUserService) ARouter.getInstance().build("/rceKit/UserService").navigation();
        setView();
        setData();
    }

    protected void setView() {
        setContentView(R.layout.act_my_meeting_demo);
        setTitle("会议");

        et_appid = findViewById(R.id.et_appid);
        et_useid = findViewById(R.id.et_useid);
        et_mid = findViewById(R.id.et_mid);

        // All twelve buttons share this activity as listener, so onClick tells them apart only by
        // view id.
        findViewById(R.id.bt_meeting_main).setOnClickListener(this);
        findViewById(R.id.bt_meeting_demo).setOnClickListener(this);
        findViewById(R.id.bt_meeting_view_demo).setOnClickListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.bt_login_account).setOnClickListener(this);
        findViewById(R.id.bt_login_appid).setOnClickListener(this);
        findViewById(R.id.bt_login_sso).setOnClickListener(this);
        findViewById(R.id.bt_create_meeting).setOnClickListener(this);
        findViewById(R.id.bt_join_meeting).setOnClickListener(this);
        findViewById(R.id.bt_book_meeting).setOnClickListener(this);
        findViewById(R.id.bt_call).setOnClickListener(this);
        findViewById(R.id.bt_login_out).setOnClickListener(this);
    }

    protected void setData() {
        // Pre-fills the field read by the call button.
        et_useid.setText("demo2");

    }

    @Override
    public void onClick(View v) {

        int vId = v.getId();
        String str_appid = null;
        // This first chain covers the two navigation buttons. The second chain below is separate,
        // but each id matches at most one branch across both.
        if (vId == R.id.bt_meeting_main) {
            RouterManager.goActivity(getBaseContext(), MainMeetingActivity.class);
        } else if (vId == R.id.bt_meeting_view_demo) {
            RouterManager.goHWMeetingViewDemo(getBaseContext());
        }
        if (vId == R.id.bt_meeting_demo) {
            RouterManager.goHWMeetingDemo(getBaseContext());
        } else if (vId == R.id.bt_login) {
            // Quick login runs only when the service reports no active login. Otherwise the user
            // just gets a toast.
            if (!meetingService.getLogin()) {
                fastLoginHWMeeting();
            } else {
                toast("已登录");
            }
        } else if (vId == R.id.bt_login_account) {
            // TODO: 账号密码登陆
        } else if (vId == R.id.bt_login_appid) {
            str_appid = et_appid.getText().toString().trim();
            if (TextUtils.isEmpty(str_appid)) {
                toast("请输入账号");
                return;
            }
            // Only the typed app id is passed here. The name, mobile and email arguments are empty
            // strings.
            meetingService.loginByAppId(getApplication(), "", str_appid, "", "");
        } else if (vId == R.id.bt_login_sso) {
            // TODO: 单点登陆登陆
        } else if (vId == R.id.bt_create_meeting) {
            meetingService.createMeeting(getApplication(), true, "会议", true,null);
        } else if (vId == R.id.bt_join_meeting) {
            // The trimmed meeting id is passed as is, together with two empty strings.
            str_appid = et_mid.getText().toString().trim();
            meetingService.joinMeeting(getApplication(), str_appid, "", "", true, true);
        } else if (vId == R.id.bt_book_meeting) {
            // Unlike the other calls, this one receives the activity itself rather than the
            // application.
            meetingService.bookMeetingView(this);
        } else if (vId == R.id.bt_call) {
            str_appid = et_useid.getText().toString().trim();
            if (TextUtils.isEmpty(str_appid)) {
                toast("请输入账号");
                return;
            }
            meetingService.startCall(getApplication(), true, str_appid, "");
        } else if (vId == R.id.bt_login_out) {
            meetingService.logout(getApplication());
        }
    }

    private void fastLoginHWMeeting() {
        // The staff record arrives asynchronously through the callback. When status is false
        // nothing happens, and no message is shown.
        rceUserService.getCurrentStaffInfo(result -> {
            if (result.status) {
                try {
                    JSONObject jsonobject = new JSONObject(result.data);
                    // optString returns an empty string for a missing key, so absent fields reach
                    // the login as "".
                    String name = jsonobject.optString("name");
                    String code = jsonobject.optString("id");
                    String mobile = jsonobject.optString("mobile");
                    String email = jsonobject.optString("email");
                    meetingService.loginByAppId(getApplication(), name, code, mobile, email);
                } catch (JSONException e) {
                    // A malformed payload is only logged, and no login is attempted.
                    e.printStackTrace();
                }
            }
        });

    }


    private void toast(String s) {
        // Uses the base context and the short duration for every message.
        Toast.makeText(getBaseContext(), s, Toast.LENGTH_SHORT).show();
    }
}
