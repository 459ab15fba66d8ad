/*
 * Switches the launcher icon by enabling one of three launcher components through SettingUtil and
 * disabling the others.
 */
package com.valnovik.base.manager;

import android.content.Context;

import com.valnovik.base.util.SettingUtil;

/**
 * 桌面图标切换：清单里的启动页及其两个 activity-alias 各带一个图标，同一时刻只启用其中一个。
 */
public class LauncherManager {

    public static final String launcherAliasNormer = "com.valnovik.module.main.ui.SplashActivity";
    public static final String launcherAlias11 = "com.valnovik.easy.Launcher11";
    public static final String launcherAlias12 = "com.valnovik.easy.Launcher12";

    private static final String[] ALIASES = {launcherAliasNormer, launcherAlias11, launcherAlias12};

    /**
     * The given alias is enabled even if it is not one of the three; every listed name unequal to
     * it is then disabled, so an unknown alias turns all three off.
     */
    public static void changeLauncher(Context context, String alias) {
        // The chosen entry is enabled before the others are disabled, so a valid alias never
        // leaves the app without an enabled launcher entry in between.
        SettingUtil.enableComponent(context, alias);
        for (String other : ALIASES) {
            if (!other.equals(alias)) {
                SettingUtil.disableComponent(context, other);
            }
        }
    }
}
