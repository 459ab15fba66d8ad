/*
 * Hosts a menu of buttons that pass this activity to the MeetingManager singleton to open the
 * login, meeting, call and logout flows. It also offers a blocking loading dialog that other code
 * can show and clear. onCreate builds the view once, and every click goes through one onClick
 * keyed on the view id. The loading dialog lives in one field: showLoading creates it on first use
 * and reuses it afterwards, and dismissLoading acts only while it is showing.
 */
package com.valnovik.hwmeeting.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valnovik.hwmeeting.MeetingManager;
import com.valnovik.hwmeeting.R;

public class MeetingViewActivity extends FragmentActivity implements View.OnClickListener {

    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView();
    }

    protected void setView(){
        // The layout must be set before the findViewById calls below; otherwise they return null
        // and setOnClickListener throws.
        setContentView(R.layout.act_meeting_view);
        setTitle("会议");
        // Every button shares the single onClick below. The method reference wraps it in a new
        // listener but behaves the same as passing this.
        findViewById(R.id.bt_login_account).setOnClickListener(this::onClick);
        findViewById(R.id.bt_login_appid).setOnClickListener(this::onClick);
        findViewById(R.id.bt_login_sso).setOnClickListener(this::onClick);

        findViewById(R.id.bt_create_meeting).setOnClickListener(this::onClick);
        findViewById(R.id.bt_join_meeting).setOnClickListener(this::onClick);
        findViewById(R.id.bt_book_meeting).setOnClickListener(this::onClick);
        findViewById(R.id.bt_book_cycle_meeting).setOnClickListener(this::onClick);
        findViewById(R.id.bt_meeting_list).setOnClickListener(this::onClick);
        findViewById(R.id.bt_cloud_meeting_list).setOnClickListener(this::onClick);
        findViewById(R.id.bt_call).setOnClickListener(this::onClick);
        findViewById(R.id.bt_call_notice).setOnClickListener(this::onClick);
        findViewById(R.id.bt_login_out).setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id, and an id not listed here does nothing. Every branch except
        // logout passes the activity itself; logout gets the Application context instead.
        if (view.getId() == R.id.bt_login_account) {
            MeetingManager.getInstance().loginByAccountView(MeetingViewActivity.this);
        } else if (view.getId() == R.id.bt_login_appid) {
            MeetingManager.getInstance().loginByAppIdView(MeetingViewActivity.this);
        } else if (view.getId() == R.id.bt_login_sso) {
            MeetingManager.getInstance().loginBySsoView(MeetingViewActivity.this);
        } else if (view.getId() == R.id.bt_create_meeting) {
            MeetingManager.getInstance().createMeetingView(MeetingViewActivity.this);
        } else if (view.getId() == R.id.bt_join_meeting) {
            MeetingManager.getInstance().joinMeetingView(MeetingViewActivity.this);
        } else if (view.getId() == R.id.bt_book_meeting) {
            MeetingManager.getInstance().bookMeetingView(MeetingViewActivity.this);
        } else if (view.getId() == R.id.bt_book_cycle_meeting) {
            MeetingManager.getInstance().bookCycleMeetingView(MeetingViewActivity.this);
        } else if (view.getId() == R.id.bt_meeting_list) {
            MeetingManager.getInstance().meetingListView(MeetingViewActivity.this);
        } else if (view.getId() == R.id.bt_cloud_meeting_list) {
            MeetingManager.getInstance().cloudMeetingListView(MeetingViewActivity.this);
        } else if (view.getId() == R.id.bt_call) {
            MeetingManager.getInstance().callView(MeetingViewActivity.this);
        } else if (view.getId() == R.id.bt_call_notice) {
            MeetingManager.getInstance().incomingNotificationView(MeetingViewActivity.this);
        } else if (view.getId() == R.id.bt_login_out) {
            MeetingManager.getInstance().logout(getApplication());
        }
    }

    /**
     * 结束加载框
     */
    public void dismissLoading() {
        // Safe to call before showLoading ever ran. Also runs while the activity is finishing, so
        // the dialog window is released before the activity is torn down.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * 展示加载框
     */
    public void showLoading() {
        // The dialog is built only on the first call, so later calls reuse the same dialog and its
        // settings instead of stacking new windows.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this).create();
            // A ColorDrawable built with no arguments has color 0, which is fully transparent, so
            // only the loading layout is visible.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.setCancelable(false);
            // Consuming the back and search keys, together with setCancelable(false) and no cancel
            // on outside touch, means the user cannot close the dialog; only dismissLoading closes
            // it.
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
        }
        // Skips showing while the activity is finishing, because a dialog window needs a live
        // activity window to attach to.
        if (!isFinishing()) {
            alertDialog.show();
            // The content is set after show because AlertDialog installs its own layout during its
            // first show, which would replace a view set earlier. This line runs on every call and
            // re-applies the loading layout.
            alertDialog.setContentView(R.layout.loading_alert);
        }
    }
}
