package com.valnovik.http.business.repository;

import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.http.business.BuildConfig;
import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.UpdateInfoBean;
import com.valnovik.http.business.model.MpContactsModel;
import com.valnovik.http.business.model.SplashApiModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MpApiRepository {

    private final SplashApiModel splashApiModel;
    private final MpContactsModel mpContactsModel;

    private MpApiRepository() {
        splashApiModel = new SplashApiModel();
        mpContactsModel = new MpContactsModel();
    }

    private static class Holder {
        private static final MpApiRepository INSTANCE = new MpApiRepository();
    }

    public static MpApiRepository getInstance() {
        return MpApiRepository.Holder.INSTANCE;
    }

    /* 获取升级信息 */
    public Observable<UpdateInfoBean> getUpdateInfo() {
        int appVersionCode = AppUtils.getAppVersionCode();
        String appVersionName = AppUtils.getAppVersionName();
        return getUpdateInfo(appVersionCode, appVersionName);
    }

    public Observable<UpdateInfoBean> getUpdateInfo(int code, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", MPApiConfig.getAppId());
        params.put("clientVersionCode", AppUtils.getAppVersionCode());
        params.put("clientVersionName", AppUtils.getAppVersionName());
        params.put("fullPackage", false);
        params.put("platformType", "00");
        params.put("resourceVersionName", name);
        params.put("resourceVersionCode", code);
        Log.i("Update", "getUpdateInfo: " + GsonUtils.toJson(params));
        return splashApiModel.getUpdateInfo(params);
    }

    /* 判断是否需要更新安卓客户端 */
    public boolean isUpdateClient(long newVersionCode) {
        long androidPackageVersion = BuildConfig.VERSION_CODE_EASY;
        if (newVersionCode <= androidPackageVersion) {
            Log.i("Update", "不更新客户端 新客户端版本：" + newVersionCode + " 当前补丁版本：" + androidPackageVersion);
            return false;
        } else {
            return true;
        }
    }

    public void addUserVisit(String userId) {
        if (BuildConfig.SEARCH_MEMBER_VISIT) {
            // 统计最近访问用户
            mpContactsModel
                    .addUserVisit(userId)
                    .subscribe(success -> {
                    }, error -> {
                        XLog.e("addUserVisit", error);
                    });
        }
    }

}
