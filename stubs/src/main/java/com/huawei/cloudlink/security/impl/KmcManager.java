package com.huawei.cloudlink.security.impl;

import android.app.Application;

import com.huawei.hwmbiz.login.model.LoginRecord;

import io.reactivex.rxjava3.core.Observable;

/**
 * Stand-in for the meeting SDK's key manager (vendor AAR, not served): the stand-in keeps no
 * encrypted tokens, so a login record comes back as it is.
 */
public class KmcManager {
    private static final KmcManager INSTANCE = new KmcManager();

    public static KmcManager getInstance(Application app) {
        return INSTANCE;
    }

    public Observable<LoginRecord> decryptRefreshToken(LoginRecord loginRecord) {
        return Observable.just(loginRecord);
    }
}
