/*
 * Stores the signed-in user's id, name, portrait, phone, token and login flag in the private
 * "RceCommonCache" preferences, and keeps a meeting-call flag in memory only. Every stored field
 * goes through sp(), which opens the preferences on first use when init was not called.
 */
package cn.rongcloud.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.rongcloud.common.application.MultiDexApp;

/**
 * The logged-in user the libraries share (id, name, portrait, phone, token, whether logged in),
 * and whether a meeting call is going on; kept in the "RceCommonCache" preferences.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private SharedPreferences sp;
    /**
     * Not in preferences: it is false again after the process restarts.
     */
    private boolean meetingCallStatus;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("RceCommonCache", Context.MODE_PRIVATE);
    }

    /**
     * Falls back to MultiDexApp's context; if that was never set, the lazy init fails on a null
     * context.
     */
    private SharedPreferences sp() {
        if (sp == null) {
            init(MultiDexApp.getContext());
        }
        return sp;
    }

    public void cacheUserId(String userId) {
        // apply writes to disk in the background, but the next read already sees the new value.
        sp().edit().putString("userId", userId).apply();
    }

    public String getUserId() {
        // Empty string, not null, when nothing was stored; the name, portrait and token getters do
        // the same.
        return sp().getString("userId", "");
    }

    public void cacheUserName(String userName) {
        sp().edit().putString("userName", userName).apply();
    }

    public String getUserName() {
        return sp().getString("userName", "");
    }

    public void cacheUserPortrait(String portrait) {
        sp().edit().putString("userPortrait", portrait).apply();
    }

    public String getUserPortrait() {
        return sp().getString("userPortrait", "");
    }

    public void cachePhone(String phone) {
        sp().edit().putString("phone", phone).apply();
    }

    public void cacheToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public String getToken() {
        return sp().getString("token", "");
    }

    public void cacheIsLogin(boolean isLogin) {
        sp().edit().putBoolean("isLogin", isLogin).apply();
    }

    public boolean isLogin() {
        // False until cacheIsLogin(true) has run.
        return sp().getBoolean("isLogin", false);
    }

    public void setMeetingCallStatus(boolean meetingCallStatus) {
        this.meetingCallStatus = meetingCallStatus;
    }

    public boolean getMeetingCallStatus() {
        return meetingCallStatus;
    }
}
