/*
 * A settings screen that marks its window secure and wires buttons to app-wide actions. These
 * actions save a font scale, open search, exit the app, switch the launcher alias, set the screen
 * orientation and open the language screen. Two switches persist night mode and gray mode through
 * SPDataManager and then restart the app or the activity. Each switch shows the stored value
 * before its listener is attached.
 */
package com.valnovik.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.valnovik.base.activity.BaseTitleActivity;
import com.valnovik.base.manager.AppManager;
import com.valnovik.base.manager.LauncherManager;
import com.valnovik.base.manager.SPDataManager;
import com.valnovik.base.util.SettingUtil;
import com.valnovik.common.util.ScreenUtil;
import com.valnovik.component.router.RouterManager;

public class SettingActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView tvTextSize;


    private SwitchCompat switchCompatNight, switchCompatGray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The secure flag is set after super.onCreate so the window already exists when
        // SettingUtil receives it.
        super.onCreate(savedInstanceState);
        // 防截屏、截屏预览
        SettingUtil.setSecureScreen(getWindow());
    }

    @Override
    protected void setView() {
        setContentView(R.layout.act_setting);
        setTitle(R.string.setting_title);
        tvTextSize = findViewById(R.id.tv_text_size);
        findViewById(R.id.bt_text_size_set).setOnClickListener(this);
        findViewById(R.id.bt_search).setOnClickListener(this);
        findViewById(R.id.bt_login_out).setOnClickListener(this);
        findViewById(R.id.bt_launcher_normal).setOnClickListener(this);
        findViewById(R.id.bt_launcher11).setOnClickListener(this);
        findViewById(R.id.bt_launcher12).setOnClickListener(this);
        findViewById(R.id.bt_landscape).setOnClickListener(this);
        findViewById(R.id.bt_portrait).setOnClickListener(this);
        findViewById(R.id.bt_landscape_sensor).setOnClickListener(this);
        findViewById(R.id.bt_portrait_sensor).setOnClickListener(this);
        findViewById(R.id.bt_language_setting).setOnClickListener(this);
        handleNightMode();
        handleGrayMode();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_text_size_set) {
            // Blank text returns early. Non-numeric text reaches Float.parseFloat, which throws
            // NumberFormatException. For example, "1.2" is saved as 1.2f and the whole application
            // is restarted.
            String textSize = tvTextSize.getText().toString().trim();
            if (TextUtils.isEmpty(textSize)) {
                return;
            }
            SPDataManager.getInstance().saveFontScale(getContext(), Float.parseFloat(textSize));
            AppManager.restartApplication(getContext());
        } else if (id == R.id.bt_search) {
            // Opens search with a fixed query string.
            RouterManager.goSearch("张三");
        } else if (id == R.id.bt_login_out) {
            AppManager.getInstance().exitApp(getContext());

        } else if (id == R.id.bt_launcher_normal) {
            LauncherManager.changeLauncher(getContext(), LauncherManager.launcherAliasNormer);

        } else if (id == R.id.bt_launcher11) {
            LauncherManager.changeLauncher(getContext(), LauncherManager.launcherAlias11);

        } else if (id == R.id.bt_launcher12) {
            LauncherManager.changeLauncher(getContext(), LauncherManager.launcherAlias12);
        } else if (id == R.id.bt_landscape) {
            ScreenUtil.setScreenLandscape(this);
        } else if (id == R.id.bt_portrait) {
            ScreenUtil.setScreenPortrait(this);
        } else if (id == R.id.bt_landscape_sensor) {
            ScreenUtil.setScreenLandscapeBySensor(this);
        } else if (id == R.id.bt_portrait_sensor) {
            ScreenUtil.setScreenOrientationBySensor(this);
        } else if (id == R.id.bt_language_setting) {
            RouterManager.goActivity(getContext(), LanguageSettingActivity.class);
        }
    }

    /**
     * setChecked runs before the listener is attached, so showing the stored value does not
     * trigger a save and restart.
     */
    private void handleNightMode() {
        switchCompatNight = findViewById(R.id.sc_night);
        switchCompatNight.setChecked(SPDataManager.getInstance().getNightMode(getContext()));
        switchCompatNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPDataManager.getInstance().saveNightMode(getContext(), isChecked);
                // Night mode restarts only the current activity, while gray mode below restarts
                // the whole application.
                AppManager.restartActivity(getContext());
            }
        });
    }

    private void handleGrayMode() {
        switchCompatGray = findViewById(R.id.sc_gray);
        switchCompatGray.setChecked(SPDataManager.getInstance().getGrayMode(getContext()));
        switchCompatGray.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPDataManager.getInstance().saveGrayMode(getContext(), isChecked);
                // Every toggle saves first and then restarts, so the restarted process reads the
                // new value.
                AppManager.restartApplication(getContext());

            }
        });
    }


}
