/*
 * The demo's host Activity. It puts SDKListFragment into the container and offers one shared
 * loading dialog that pages can show and hide.
 */
package com.valnovik.hwmeeting.demo.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.view.sdk.SDKListFragment;
import com.valnovik.hwmeeting.weight.LoadingDialog;

/**
 * 会议 SDK 演示首页：列出各个接口的演示页面。
 */
public class MeetingDemoActivity extends FragmentActivity {
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_demo);
        // After recreation the fragment manager restores the list fragment itself, so it is added
        // only on a fresh start; replacing again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.demo_fragment_container, new SDKListFragment())
                    .commit();
        }
    }

    /**
     * Reuses the current dialog if there is one, so repeated calls do not open several spinners.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.loading();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so the next showLoading builds a fresh dialog rather than reusing a
            // dismissed one.
            loadingDialog = null;
        }
    }
}
