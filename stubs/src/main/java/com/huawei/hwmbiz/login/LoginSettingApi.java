package com.huawei.hwmbiz.login;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmbiz.login.model.LoginSetting;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the meeting SDK's LoginSettingApi (vendor AAR, not served): login settings and
 * login records; the app's LoginSettingImpl implements it.
 */
public interface LoginSettingApi {
    Observable<Boolean> saveLoginSettings(JSONArray loginSettings);

    Observable<Boolean> saveLoginRecord(JSONObject loginRecord);

    Observable<Boolean> saveLoginRecord(LoginRecord loginRecord);

    Observable<List<LoginRecord>> queryAllLoginRecord();

    Observable<Boolean> cancelAutoLogin(List<LoginRecord> loginRecords);

    Observable<LoginRecord> queryLoginRecord(String account);

    Observable<Boolean> deleteLoginRecord(String account);

    Observable bulkPutLoginSetting();

    Observable<LoginSetting> queryAllLoginSetting();

    Observable<TupResult> queryLoginSetting(String key);

    Observable queryLoginRecordList();

    Observable saveEncryptValue();
}
