/*
 * Hosts the voice fragment in an activity with a transparent status bar and dark status text, logs
 * a statistics event on each creation, and lets the fragment close the activity through its
 * listener, leaving with a fade-out animation.
 */
package com.valnovik.module.voice.ui.activity;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseActivity;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.module.voice.R;
import com.valnovik.module.voice.ui.fragment.VoiceFragment;

public class VoiceActivity extends BaseActivity {
    @Override
    protected void setStatusBarStyle() {
        //透明状态栏，黑色文字
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initFragment looks up and fills the fl_voice
        // container.
        setContentView(R.layout.activity_voice);
        initFragment();
        // Logged on every onCreate, recreation after a configuration change included.
        EasyStatisticsManager.onEvent("assistant##voice");
    }

    /**
     * 加载语音 Fragment
     */
    private void initFragment() {
        // A fragment restored after recreation is kept and only gets its listener again.
        VoiceFragment voiceFragment = (VoiceFragment) getSupportFragmentManager().findFragmentById(R.id.fl_voice);
        if (voiceFragment == null) {
            voiceFragment = VoiceFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_voice, voiceFragment).commit();
        }
        voiceFragment.setSecondFloorListener(this::finish);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so that the same fade-out resource is used for both the
        // entering and the leaving window.
        overridePendingTransition(R.anim.voice_fade_out, R.anim.voice_fade_out);
    }

}
