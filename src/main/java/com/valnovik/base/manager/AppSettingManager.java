/*
 * Lazily created singleton that applies two stored display preferences to an activity. Each call
 * reads its flag from SPDataManager again, so it reflects the latest saved value. Gray mode
 * changes only the given activity's window, while night mode sets the AppCompat default for the
 * whole process.
 */
package com.valnovik.base.manager;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

import com.valnovik.base.util.SettingUtil;
import com.valnovik.common.util.BrightnessUtils;
import com.valnovik.component.log.LogUtil;

public class AppSettingManager {

    private static AppSettingManager instance;

    private AppSettingManager() {

    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building an instance.
     */
    public static AppSettingManager getInstance() {
        if (null == instance) {
            synchronized (AppSettingManager.class) {
                if (instance == null)
                    instance = new AppSettingManager();
            }
        }
        return instance;
    }

    /**
     * 配置灰度模式
     */
    public void configGrayMode(Activity activity) {
        // This only turns gray on; a false flag leaves the window as it is and does not undo an
        // earlier gray setting.
        if (SPDataManager.getInstance().getGrayMode(activity)) {
            SettingUtil.setGrayView(activity.getWindow());
        }
    }

    /**
     * 配置夜间模式
     */
    public void configNightMode(Activity activity) {
        // setDefaultNightMode is process-wide, so one call affects every AppCompat activity, not
        // just the one passed in.
        boolean isNightMode = SPDataManager.getInstance().getNightMode(activity);
        // Screen brightness is only logged here and plays no part in the choice.
        LogUtil.log("nightMode:" + isNightMode + " screenBrightness:" + BrightnessUtils.getScreenBrightness(activity));
        if (isNightMode) {
            // true：开启夜间模式
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

}
