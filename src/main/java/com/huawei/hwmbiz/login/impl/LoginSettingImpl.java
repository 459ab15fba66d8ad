/*
 * Implements LoginSettingApi on top of the PublicDB local database, wrapping its asynchronous
 * calls in RxJava Observables built with create, so no read or write starts until someone
 * subscribes. Login settings are stored as key/value sys-config rows. Login records are stored per
 * account, and their refresh tokens are decrypted through KmcManager when they are read. Saving
 * and listing records depend on Login.isSaveLoginRecord(). Where several database replies are
 * needed, the code counts or buffers them and emits one combined result. Each instance keeps the
 * Application it was given and uses it to reach PublicDB and KmcManager.
 */
package com.huawei.hwmbiz.login.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.cloudlink.security.impl.KmcManager;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.login.LoginSettingApi;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginSettingImpl implements LoginSettingApi {
    private static final String TAG = LoginSettingImpl.class.getSimpleName();

    /**
     * These are the keys queryAllLoginSetting reads, one sys-config query per key. Its completion
     * check compares against this array's length, so adding a key here also adds a query and
     * raises the count it waits for.
     */
    private static final String[] LOGIN_SETTING_PARAM = {"serverAddress", "serverPort", "isSupportCACertCheck", "isSupportProxy",
            "proxyAddress", "proxyPort", "proxyAccount", "proxyPassword", "prxoyRandom"};

    private Application mApplication;

    /**
     * Lookup and creation are handed to ApiFactory with this class and the app. Because the method
     * is synchronized, concurrent callers pass through it one at a time.
     */
    public synchronized static LoginSettingApi getInstance(Application app) {
        return ApiFactory.getInstance().getApiInstance(LoginSettingImpl.class, app, true);
    }


    public LoginSettingImpl(Application app) {
        mApplication = app;
        HCLog.i(TAG, " new LoginSettingImpl " + this);
    }


    /**
     * 登录设置参数
     */
    @Override
    public Observable<Boolean> saveLoginSettings(JSONArray loginSettings) {
        HCLog.i(TAG, " saveLoginSettings start ");
        return Observable.create(emitter -> {
            // An empty or null array fails with an error instead of emitting false.
            if (loginSettings == null || loginSettings.length() == 0) {
                HCLog.e(TAG, " saveLoginSettings fail " + " loginSettings is empty ");
                emitter.onError(new IllegalArgumentException("param loginSettings is null or length is 0 "));
                return;
            }

            // The inner stream emits every element, and each one is written through addSysConfig
            // with its "key" and "value" strings. buffer(length) gathers the write replies into a
            // single list, so onNext(true) fires once after all writes have answered; for example,
            // three settings give one list of three results. A getJSONObject or getString failure
            // reaches the error branch.
            Observable.create((ObservableOnSubscribe<JSONObject>) emitter1 -> {
                for (int i = 0; i < loginSettings.length(); i++) {
                    emitter1.onNext(loginSettings.getJSONObject(i));
                }
            }).flatMap(obj -> PublicDB.getInstance(mApplication).addSysConfig(obj.getString("key"), obj.getString("value")))
                    .buffer(loginSettings.length())
                    .subscribe(tupResult -> {
                        HCLog.i(TAG, " saveLoginSettings success ");
                        emitter.onNext(true);
                    }, error -> {
                        HCLog.e(TAG, " saveLoginSettings fail " + error.toString());
                        emitter.onError(error);
                    });
        });


    }

    /**
     * 保存登录记录到本地数据库
     */
    @Override
    public Observable<Boolean> saveLoginRecord(JSONObject loginRecord) {
        HCLog.i(TAG, " saveLoginRecord start ");
        return Observable.create(emitter -> {
            // When record saving is turned off, this overload and the LoginRecord overload both
            // emit false and complete without touching the database.
            if (!Login.isSaveLoginRecord()) {
                HCLog.i(TAG, "do not save login record.");
                emitter.onNext(false);
                emitter.onComplete();
                return;
            }

            // A null JSONObject is an error here, whereas the LoginRecord overload treats null as
            // a success.
            if (loginRecord == null) {
                HCLog.e(TAG, " saveLoginRecord fail " + "loginRecord is null ");
                emitter.onError(new IllegalArgumentException("param loginRecord is null"));
                return;
            }

            PublicDB.getInstance(mApplication).addLoginInfo(loginRecord)
                    .subscribe(tupResult -> {
                        HCLog.i(TAG, " saveLoginRecord success ");
                        // The write counts as successful only when the result code equals 1. Any
                        // other code gives false, not an error.
                        emitter.onNext(tupResult.getResult() == 1);
                    }, error -> {
                        HCLog.e(TAG, " saveLoginRecord fail " + error.toString());
                        emitter.onError(error);
                    });
        });
    }

    /**
     * 保存登录记录到本地数据库
     */
    @Override
    public Observable<Boolean> saveLoginRecord(LoginRecord loginRecord) {
        HCLog.i(TAG, " saveLoginRecord start ");
        return Observable.create(emitter -> {
            if (!Login.isSaveLoginRecord()) {
                HCLog.i(TAG, "do not save login record.");
                emitter.onNext(false);
                emitter.onComplete();
                return;
            }

            // A null record emits true and completes, so a caller that combines results, such as
            // cancelAutoLogin, counts it as saved.
            if (loginRecord == null) {
                emitter.onNext(true);
                emitter.onComplete();
                HCLog.e(TAG, " saveLoginRecord fail " + "loginRecord is null ");
                return;
            }

            // The record is converted to JSON first, and any reply from addLoginInfo is reported
            // as true regardless of its result code.
            PublicDB.getInstance(mApplication).addLoginInfo(loginRecord.toJsonObject())
                    .subscribe(tupResult -> {
                        HCLog.i(TAG, " saveLoginRecord success ");
                        emitter.onNext(true);
                    }, error -> {
                        HCLog.e(TAG, " saveLoginRecord fail " + error.toString());
                        emitter.onError(error);
                    });
        });
    }

    /**
     * 查询所有账号信息
     */
    @Override
    public Observable<List<LoginRecord>> queryAllLoginRecord() {
        HCLog.i(TAG, " queryAllLoginRecord start ");
        //不保存登录记录时，返回空数组
        if(!Login.isSaveLoginRecord()) {
            HCLog.i(TAG, "do not save login record, return null");
            // When saving is off, this returns a list that is already empty and complete, without
            // querying the database.
            return Observable.just(new LinkedList<>());
        }

        return Observable.create(emitter -> PublicDB.getInstance(mApplication).querylogininfo(8, "")
                .flatMap(tupResult -> {
                    // An empty result emits an empty list straight away and skips the decrypt
                    // step.
                    List<LoginRecord> loginRecords = LoginRecord.newArray(tupResult);
                    if (loginRecords.size() == 0) {
                        emitter.onNext(Collections.emptyList());
                        return Observable.just(true);
                    }

                    // indexes maps each account to its position in the list, so decrypted records
                    // that come back in any order replace the right slot. If two records share an
                    // account, the map keeps only the later position.
                    final Map<String, Integer> indexes = new HashMap<>();
                    final Object lock = new Object();
                    // This counts the decrypts still pending. The list is emitted only when it
                    // reaches zero; for example, three records are emitted after the third
                    // callback.
                    AtomicInteger waitDecryptRefreshTokenSize = new AtomicInteger(loginRecords.size());
                    HCLog.i(TAG, "decryptRefreshToken size " + waitDecryptRefreshTokenSize);
                    for (int i = 0; i < loginRecords.size(); i++) {
                        indexes.put(loginRecords.get(i).getAccount(), i);
                    }
                    for (int i = 0; i < loginRecords.size(); i++) {
                        KmcManager.getInstance(mApplication)
                                .decryptRefreshToken(loginRecords.get(i))
                                .subscribe(loginRecord1 -> {
                                    // The lock makes the decrement, the slot replacement and the
                                    // zero check happen as one step when callbacks run
                                    // concurrently.
                                    synchronized (lock) {
                                        HCLog.i(TAG, "decryptRefreshToken on next");
                                        waitDecryptRefreshTokenSize.decrementAndGet();
                                        loginRecords.set(indexes.get(loginRecord1.getAccount()), loginRecord1);
                                        indexes.remove(loginRecord1.getAccount());
                                        if (waitDecryptRefreshTokenSize.get() == 0) {
                                            HCLog.i(TAG, "decryptRefreshToken success");
                                            emitter.onNext(loginRecords);
                                        }
                                    }
                                }, emitter::onError);
                    }

                    // The outer flatMap returns true at once. The decrypted list itself reaches
                    // the subscriber through the emitter from the decrypt callbacks.
                    return Observable.just(true);
                }).subscribe(result -> HCLog.i(TAG, "queryAllLoginRecord success"), error -> {
                    HCLog.e(TAG, " queryAllLoginRecord fail " + error.toString());
                    emitter.onError(error);
                }));
    }

    /**
     * 取消自动登录
     *
     * @param loginRecords 将设置为非自动登录的账号列表
     */
    @Override
    public Observable<Boolean> cancelAutoLogin(List<LoginRecord> loginRecords) {
        HCLog.i(TAG, " cancelAutoLogin start ");
        // Null or empty input returns false and does no database work.
        if (loginRecords == null || loginRecords.size() == 0) {
            HCLog.e(TAG, " cancelAutoLogin fail ");
            return Observable.just(false);
        }
        // The flag is changed on the caller's own objects before anything subscribes, so they are
        // altered even if the returned Observable is never subscribed.
        for (LoginRecord loginRecord : loginRecords) {
            loginRecord.setIsAutoLogin(false);
        }


        return Observable.create(emitter -> {
            if (loginRecords.size() > 0) {
                // Each record is saved through saveLoginRecord(LoginRecord), and buffer(size)
                // waits for one Boolean per record. If record saving is turned off, every save
                // emits false, so the combined result is false.
                Observable.just(loginRecords)
                        .flatMap(new Function<List<LoginRecord>, ObservableSource<LoginRecord>>() {
                            @Override
                            public ObservableSource<LoginRecord> apply(List<LoginRecord> loginRecords) throws Throwable {
                                return Observable.fromIterable(loginRecords);
                            }
                        }).flatMap(new Function<LoginRecord, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(LoginRecord loginRecord) throws Throwable {
                                return saveLoginRecord(loginRecord);
                            }
                        }).buffer(loginRecords.size())
                        .subscribe(objects -> {
                            HCLog.i(TAG, " cancelAutoLogin success ");
                            boolean success = true;
                            // One false makes the overall result false; for example, [true, false,
                            // true] gives false.
                            for (boolean onceSuccess : objects) {
                                if (!(success) || !(onceSuccess)) {
                                    success = false;
                                }
                            }
                            emitter.onNext(success);
                        }, error -> {
                            HCLog.e(TAG, " cancelAutoLogin fail " + error.toString());
                            emitter.onError(error);
                        });
            } else {
                HCLog.i(TAG, " cancelAutoLogin loginRecords is empty ");
                emitter.onNext(true);
            }
        });

    }

    /**
     * 查询指定账号
     *
     * @param account 指定账号的账号
     * @return LoginRecord
     */
    @Override
    public Observable<LoginRecord> queryLoginRecord(String account) {
        // The row returned by querylogininfo(2, account) becomes a LoginRecord, and its refresh
        // token is decrypted before it is emitted. Decrypt errors reach the subscriber, but a
        // query error is only logged, so in that case the emitter sends neither a value nor an
        // error.
        return Observable.create(emitter -> PublicDB.getInstance(mApplication).querylogininfo(2, account)
                .subscribe(tupResult -> KmcManager.getInstance(mApplication)
                        .decryptRefreshToken(LoginRecord.newInstance(tupResult))
                        .subscribe(loginRecord -> {
                            HCLog.i(TAG, "queryLoginRecord success");
                            emitter.onNext(loginRecord);
                        }, error -> {
                            HCLog.e(TAG, " queryLoginRecord fail " + error.toString());
                            emitter.onError(error);
                        }), error -> HCLog.e(TAG, error.toString())));

    }

    /**
     * 删除本地登录记录
     */
    @Override
    public Observable<Boolean> deleteLoginRecord(String account) {
        // Any database reply is reported as true, whatever its result code. Errors are only
        // logged.
        return Observable.create(emitter -> {
            PublicDB.getInstance(mApplication).deleteLogininfo(1, account)
                    .subscribe(tupResult -> emitter.onNext(true), error -> HCLog.e(TAG, error.toString()));
        });
    }

    @Override
    public Observable bulkPutLoginSetting() {
        return null;
    }

    /**
     * 查询所有登录设置
     */
    @Override
    public Observable<LoginSetting> queryAllLoginSetting() {
        HCLog.i(TAG, " queryAllLoginSetting start ");
        // Both values are shared by the per-key callbacks. loadedSize is a one-element array so
        // the lambda can increment it.
        final JSONArray loginSettingsArray = new JSONArray();
        final int[] loadedSize = new int[1];

        return Observable.create(emitter -> PublicDB.getInstance(mApplication).waitInit()
                .flatMap(result -> {
                    //需要在服务初始化结束之后才能去database里面取数据
                    HCLog.i(TAG, "public db inited " + result);
                    return Observable.fromArray(LOGIN_SETTING_PARAM);
                })
                .flatMap(param -> PublicDB.getInstance(mApplication).querySysConfig(1, param)).subscribe(tupResult -> {
                    // Every reply is counted, even one with no row, so the model is built once all
                    // nine keys have answered. Keys with no stored row are simply left out of the
                    // array passed to LoginSetting.newInstance.
                    loadedSize[0]++;
                    // Only the first row of _sysconfiglist is kept. A param that is null or
                    // missing, or a list that is null or empty, is skipped.
                    if (tupResult.getParam() != null && !tupResult.getParam().isNull("_sysconfiglist") && tupResult.getParam().getJSONArray("_sysconfiglist").length() > 0) {
                        loginSettingsArray.put(tupResult.getParam().getJSONArray("_sysconfiglist").getJSONObject(0));
                    }
                    if (loadedSize[0] == LOGIN_SETTING_PARAM.length) {
                        HCLog.i(TAG, " queryAllLoginSetting success ");
                        emitter.onNext(LoginSetting.newInstance(loginSettingsArray, mApplication));
                    }
                }, error -> {
                    HCLog.e(TAG, " queryAllLoginSetting fail " + error.toString());
                    emitter.onError(error);
                }));
    }

    /**
     * 查询指定配置项
     */
    @Override
    public Observable<TupResult> queryLoginSetting(String key) {
        // The raw TupResult is passed through unchanged. Query errors are only logged and are not
        // forwarded to the subscriber.
        return Observable.create(emitter -> PublicDB.getInstance(mApplication).querySysConfig(1, key)
                .subscribe(emitter::onNext, error -> HCLog.e(TAG, error.toString())));

    }

    @Override
    public Observable queryLoginRecordList() {
        return null;
    }

    @Override
    public Observable saveEncryptValue() {
        return null;
    }
}
