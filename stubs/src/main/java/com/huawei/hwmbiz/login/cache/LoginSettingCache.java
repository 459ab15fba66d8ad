package com.huawei.hwmbiz.login.cache;

import android.app.Application;
import android.content.Context;

import com.huawei.hwmbiz.login.impl.LoginSettingImpl;
import com.huawei.hwmbiz.login.model.LoginSetting;

import io.reactivex.rxjava3.core.Observable;

import org.json.JSONArray;

/**
 * Stand-in for the meeting SDK's LoginSettingCache (vendor AAR, not served): saves login settings
 * through the login-setting API and answers them as read back.
 */
public class LoginSettingCache {
    private final Application app;

    private LoginSettingCache(Application app) {
        this.app = app;
    }

    public static LoginSettingCache getInstance(Context context) {
        return new LoginSettingCache((Application) context.getApplicationContext());
    }

    public Observable<LoginSetting> updateLoginSetting(JSONArray settings) {
        return LoginSettingImpl.getInstance(app).saveLoginSettings(settings)
                .flatMap(saved -> LoginSettingImpl.getInstance(app).queryAllLoginSetting());
    }
}
