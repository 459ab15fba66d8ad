package com.huawei.hwmbiz.login.model;

import com.huawei.cloudlink.tup.model.TupResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the meeting SDK's LoginRecord (vendor AAR, not served): an account that logged in
 * on this device, as kept in the public database.
 */
public class LoginRecord {
    private String account;

    private boolean isAutoLogin;

    public LoginRecord(String account, boolean isAutoLogin) {
        this.account = account;
        this.isAutoLogin = isAutoLogin;
    }

    public String getAccount() {
        return account;
    }

    public void setIsAutoLogin(boolean isAutoLogin) {
        this.isAutoLogin = isAutoLogin;
    }

    public boolean getIsAutoLogin() {
        return isAutoLogin;
    }

    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("account", account).put("isAutoLogin", isAutoLogin);
    }

    public static List<LoginRecord> newArray(TupResult tupResult) {
        List<LoginRecord> records = new ArrayList<>();
        JSONArray list = tupResult.getParam() == null ? null : tupResult.getParam().optJSONArray("_logininfolist");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            records.add(new LoginRecord(item.optString("account"), item.optBoolean("isAutoLogin")));
        }
        return records;
    }

    public static LoginRecord newInstance(TupResult tupResult) {
        List<LoginRecord> records = newArray(tupResult);
        return records.isEmpty() ? null : records.get(0);
    }
}
