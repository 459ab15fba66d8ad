package com.huawei.hwmbiz.contact.cache;

import android.content.Context;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.OpenApi;
import com.huawei.hwmsdk.enums.SDKERR;

import io.reactivex.rxjava3.core.Observable;

/**
 * Stand-in for the meeting SDK's MyInfoCache (vendor AAR, not served): the logged-in user's own
 * info, as the login gave it.
 */
public class MyInfoCache {
    private final Context context;

    private MyInfoCache(Context context) {
        this.context = context;
    }

    public static MyInfoCache getInstance(Context context) {
        return new MyInfoCache(context);
    }

    public Observable<MyInfoModel> getCacheDataAsyncBlock() {
        return Observable.defer(() -> {
            OpenApi api = HWMSdk.getOpenApi(context);
            if (api.getLoginAccount() == null) {
                return Observable.error(new IllegalStateException(OpenApi.describe(SDKERR.SDKERR_NOT_LOGIN)));
            }
            return Observable.just(new MyInfoModel().setAccount(api.getLoginAccount()).setName(api.getLoginName())
                    .setEmail(api.getLoginEmail()).setMobile("").setBindNum(""));
        });
    }
}
