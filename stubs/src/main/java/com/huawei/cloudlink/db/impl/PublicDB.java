package com.huawei.cloudlink.db.impl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.cloudlink.tup.model.TupResult;

import io.reactivex.rxjava3.core.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the meeting SDK's public database (vendor AAR, not served): system config entries
 * (key, value) and login records (by account) kept as JSON in the app's SharedPreferences.
 * Queries answer {"_sysconfiglist": [...]} and {"_logininfolist": [...]}.
 */
public class PublicDB {
    private static final String PREFS = "hwm_public_db";

    private static final String SYS_CONFIG = "sysconfig";

    private static final String LOGIN_INFO = "logininfo";

    /**
     * querylogininfo / deleteLogininfo type: every record.
     */
    private static final int TYPE_ALL = 8;

    private static PublicDB instance;

    private final SharedPreferences prefs;

    private PublicDB(Application app) {
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PublicDB getInstance(Application app) {
        if (instance == null) {
            instance = new PublicDB(app);
        }
        return instance;
    }

    public Observable<Boolean> waitInit() {
        return Observable.just(true);
    }

    public Observable<TupResult> addSysConfig(String key, String value) {
        return Observable.fromCallable(() -> {
            synchronized (this) {
                JSONObject all = read(SYS_CONFIG);
                all.put(key, value);
                write(SYS_CONFIG, all);
            }
            return new TupResult(1, new JSONObject());
        });
    }

    public Observable<TupResult> querySysConfig(int type, String key) {
        return Observable.fromCallable(() -> {
            JSONArray list = new JSONArray();
            JSONObject all = read(SYS_CONFIG);
            if (all.has(key)) {
                list.put(new JSONObject().put("key", key).put("value", all.getString(key)));
            }
            return new TupResult(1, new JSONObject().put("_sysconfiglist", list));
        });
    }

    public Observable<TupResult> addLoginInfo(JSONObject loginInfo) {
        return Observable.fromCallable(() -> {
            synchronized (this) {
                JSONObject all = read(LOGIN_INFO);
                all.put(loginInfo.getString("account"), loginInfo);
                write(LOGIN_INFO, all);
            }
            return new TupResult(1, new JSONObject());
        });
    }

    public Observable<TupResult> querylogininfo(int type, String account) {
        return Observable.fromCallable(() -> {
            JSONArray list = new JSONArray();
            JSONObject all = read(LOGIN_INFO);
            JSONArray names = all.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                if (type == TYPE_ALL || names.getString(i).equals(account)) {
                    list.put(all.getJSONObject(names.getString(i)));
                }
            }
            return new TupResult(1, new JSONObject().put("_logininfolist", list));
        });
    }

    public Observable<TupResult> deleteLogininfo(int type, String account) {
        return Observable.fromCallable(() -> {
            synchronized (this) {
                JSONObject all = type == TYPE_ALL ? new JSONObject() : read(LOGIN_INFO);
                all.remove(account);
                write(LOGIN_INFO, all);
            }
            return new TupResult(1, new JSONObject());
        });
    }

    private JSONObject read(String table) throws JSONException {
        return new JSONObject(prefs.getString(table, "{}"));
    }

    private void write(String table, JSONObject content) {
        prefs.edit().putString(table, content.toString()).apply();
    }
}
