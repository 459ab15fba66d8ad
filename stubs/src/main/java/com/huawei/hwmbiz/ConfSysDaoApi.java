package com.huawei.hwmbiz;

import android.content.Context;

import com.huawei.hwmconf.sdk.util.Utils;

import io.reactivex.Observable;

/**
 * Stand-in for the meeting SDK's conference settings store (vendor AAR, not served): whether the
 * microphone and camera start on ("1") or off ("0"), kept in SharedPreferences.
 */
public class ConfSysDaoApi {
    private static final String PREFS = "hwm_conf_sys";

    public Observable<Boolean> setIsTurnOnMic(String value) {
        return save("isTurnOnMic", value);
    }

    public Observable<Boolean> setIsTurnOnCamera(String value) {
        return save("isTurnOnCamera", value);
    }

    private Observable<Boolean> save(String key, String value) {
        return Observable.fromCallable(() -> Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit());
    }
}
