package com.garvotor.epassself.api;

import android.content.Context;

import com.garvotor.epassbase.api.EpassBaseSDK;
import com.garvotor.epassbase.bean.ApiResult;
import com.garvotor.epassbase.callback.ApiResultCallBack;

import java.util.HashMap;
import java.util.Map;

import auth.AuthExecuteObserver;
import auth.AuthManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Stand-in for the Epass self-service SDK (sign-in service, not to be had here): a new password
 * set with the token of a passed SMS check, and sign-out. The server does the checking.
 */
public class EpassSelfSDK {

    private static final EpassSelfSDK INSTANCE = new EpassSelfSDK();

    public static EpassSelfSDK Builder() {
        return INSTANCE;
    }

    interface SelfApi {
        @POST("bam-epass-service/api/user/updatePassword")
        Observable<ApiResult<Object>> updatePassword(@Body Map<String, String> body);

        @POST("bam-epass-service/api/user/logout")
        Observable<ApiResult<Object>> logout(@Body Map<String, String> body);
    }

    public void updatePassword(Context context, String smsToken, String newPassword, ApiResultCallBack<String> callBack) {
        Map<String, String> body = new HashMap<>();
        body.put("smsToken", smsToken);
        body.put("newPassword", newPassword);
        call(context, EpassBaseSDK.Builder().getAPi(context, SelfApi.class).updatePassword(body), callBack);
    }

    public void logout(Context context, ApiResultCallBack<String> callBack) {
        call(context, EpassBaseSDK.Builder().getAPi(context, SelfApi.class).logout(new HashMap<>()), callBack);
    }

    private void call(Context context, Observable<ApiResult<Object>> observable, ApiResultCallBack<String> callBack) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AuthExecuteObserver(AuthManager.getInstance(), context, callBack));
    }
}
