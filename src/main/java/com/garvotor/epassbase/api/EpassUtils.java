package com.garvotor.epassbase.api;

import android.content.Context;

import com.garvotor.epassbase.sp.SPUtils;

import java.util.UUID;

/**
 * The device id the SDK sends (made once and kept) and the signed-in user it keeps.
 */
public class EpassUtils {

    private static final EpassUtils INSTANCE = new EpassUtils();

    private static final String[] USER_KEYS = {"bambooclound_HEADER_AUTHORIZATION", "H5_LOGIN_USK",
            "H5_LOGIN_NAME", "H5_USER_ID", "bambooclound_jwt"};

    public static EpassUtils get() {
        return INSTANCE;
    }

    public String getDeviceID(Context context) {
        String id = (String) SPUtils.get(context, "bambooclound_device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            SPUtils.put(context, "bambooclound_device_id", id);
        }
        return id;
    }

    public void saveUserInfo(Context context, String headerAuthorization, String usk, String loginName, String userId) {
        SPUtils.put(context, "bambooclound_HEADER_AUTHORIZATION", headerAuthorization);
        SPUtils.put(context, "H5_LOGIN_USK", usk);
        SPUtils.put(context, "H5_LOGIN_NAME", loginName);
        SPUtils.put(context, "H5_USER_ID", userId);
    }

    public void clearUserInfo(Context context) {
        for (String key : USER_KEYS) {
            SPUtils.remove(context, key);
        }
    }
}
