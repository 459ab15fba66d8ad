package com.huawei.hwmbiz.login.model;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the meeting SDK's LoginSetting (vendor AAR, not served): the stored login settings
 * (server address, port, proxy) read back as key / value pairs.
 */
public class LoginSetting {
    private final Map<String, String> values = new HashMap<>();

    public static LoginSetting newInstance(JSONArray settings, Application app) {
        LoginSetting setting = new LoginSetting();
        for (int i = 0; settings != null && i < settings.length(); i++) {
            JSONObject item = settings.optJSONObject(i);
            if (item != null) {
                setting.values.put(item.optString("key"), item.optString("value"));
            }
        }
        return setting;
    }

    public String getServerAddress() {
        return values.get("serverAddress");
    }

    public String getServerPort() {
        return values.get("serverPort");
    }
}
