package com.huawei.hwmchat.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.huawei.hwmchat.view.fragment.PrivateChatSelectFragment;

/**
 * Stand-in for the meeting SDK's in-meeting chat screen (vendor AAR, not served): the chat has no
 * message engine here, so the screen is the page where the chat target is picked; picking one, or
 * going back, closes it.
 */
public class InMeetingChatActivity extends FragmentActivity implements PrivateChatSelectFragment.FragmentListener {
    public static final String KEY_CHAT_ENTER_FROM = "chat_enter_from";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            PrivateChatSelectFragment fragment = PrivateChatSelectFragment.newInstance();
            fragment.setChatFragmentClickListener(this);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    @Override
    public void onSelectBackClicked() {
        finish();
    }

    @Override
    public void onSelectItemClicked() {
        finish();
    }

    @Override
    public void onEmptyViewClicked() {
        finish();
    }

    @Override
    public void onNavigationColorChange(int color) {
    }
}
