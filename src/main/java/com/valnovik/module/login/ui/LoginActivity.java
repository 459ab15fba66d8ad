/*
 * Hosts the login screen. onCreate places a LoginFragment2 that carries the launching intent's
 * extras, ends any logged-in meeting session and builds the privacy popup. Each time the window
 * gains focus, the popup is shown until the stored PRIVACY_STATUS flag is true. It is dismissed
 * when focus is lost, and while it shows, all touches to the activity are dropped.
 */
package com.valnovik.module.login.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.common.util.SPUtil;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.module.login.R;
import com.valnovik.module.login.view.PopupView;

public class LoginActivity extends BaseBaseActivity {

    private PopupView popupView;
    private final PopupView.IPopupViewListener iPopupViewListener = new PopupView.IPopupViewListener() {
        @Override
        public void goLink(String title, String starLink) {
        }

        @Override
        public void onCompleted() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Fragment fragment = new LoginFragment2();
        Bundle args = getIntent().getExtras();
        if (args != null) {
            fragment.setArguments(args);
        }
        // This runs only on first creation, so a fragment restored after recreation is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
        }
        // This runs on every creation, including recreation, so a meeting session is ended
        // whenever this screen is built.
        checkMeetingLoginStatus();
        initPrivacyPopup();
    }

    @Override
    protected void setStatusBarStyle() {
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
    }

    /**
     * 检查云会议登录状态
     */
    private void checkMeetingLoginStatus() {
        try {
            // The service is looked up by its route path, and a null result ends the check without
            // doing anything.
            MeetingService service = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService")
                .navigation();
            if (service == null) return;

            if (service.getLogin()) {
                service.logout(getApplication());
            }

        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "Login-退出云会议错误：" + e.getMessage());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag defaults to false when it was never stored, so the popup appears on first
        // launch. It is re-read on each focus change.
        boolean privacyStatus = (boolean) SPUtil.getParam(this, "PRIVACY_STATUS", false);
        if (hasFocus && popupView != null && !privacyStatus) {
            popupView.showPopup();
        } else {
            if (!hasFocus && popupView != null) {
                popupView.dismiss();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (popupView != null && popupView.isShow()) {
            // Returning false without calling super drops the event, so the screen underneath
            // ignores touches while the popup is up.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initPrivacyPopup() {
        popupView = new PopupView(this, iPopupViewListener);
    }
}
