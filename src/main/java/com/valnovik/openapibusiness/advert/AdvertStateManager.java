/*
 * Keeps advert state in the private SharedPreferences file "AdvertState", one key per value,
 * through static getters and setters that each fetch the file via sp(context). Missing strings
 * read as "" and missing flags as false. Writes use apply(), which changes the in-memory values at
 * once and writes to disk in the background, so a get right after a set sees the new value.
 */
package com.valnovik.openapibusiness.advert;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the advert manager remembers between starts: the show and effect modes last seen, whether
 * the once-only advert was shown, and whether the restart-mode advert is due.
 */
public class AdvertStateManager {

    private static final String SP_NAME = "AdvertState";
    private static final String SHOW_MODE = "showMode";
    private static final String SHOW_MODE_ONCE = "showModeOnce";
    private static final String EFFECT_MODE = "effectMode";
    private static final String EFFECT_MODE_RESTART = "effectModeRestart";

    private static SharedPreferences sp(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getAdvertShowMode(Context context) {
        return sp(context).getString(SHOW_MODE, "");
    }

    public static void setAdvertShowMode(Context context, String showMode) {
        sp(context).edit().putString(SHOW_MODE, showMode).apply();
    }

    public static boolean getAdvertShowModeOnce(Context context) {
        // false until a setter stores true.
        return sp(context).getBoolean(SHOW_MODE_ONCE, false);
    }

    public static void setAdvertShowModeOnce(Context context, boolean once) {
        sp(context).edit().putBoolean(SHOW_MODE_ONCE, once).apply();
    }

    public static String getEffectMode(Context context) {
        return sp(context).getString(EFFECT_MODE, "");
    }

    public static void setEffectMode(Context context, String effectMode) {
        sp(context).edit().putString(EFFECT_MODE, effectMode).apply();
    }

    public static boolean getAdvertEffectModeRestart(Context context) {
        // Missing key reads as false.
        return sp(context).getBoolean(EFFECT_MODE_RESTART, false);
    }

    public static void setAdvertEffectModeRestart(Context context, boolean restart) {
        sp(context).edit().putBoolean(EFFECT_MODE_RESTART, restart).apply();
    }

    public static void clearAdvertStatus(Context context) {
        // Removes every key in the file, so each getter returns its default afterwards.
        sp(context).edit().clear().apply();
    }
}
