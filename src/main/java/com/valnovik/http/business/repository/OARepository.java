/*
 * Supplies the OA user record through a callback, preferring a JSON copy cached in MMKV and
 * falling back to a network call that uses the access token. Every write to the cache is mirrored
 * into the sub-app service found through ARouter. A read also copies the cache into that service
 * when the service holds nothing. The network path clears the cache before it sends the request,
 * so a failed or empty reply leaves an empty cache and the next read goes to the network again.
 */
package com.valnovik.http.business.repository;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.SubAppService;
import com.valnovik.http.business.bean.OAUserInfoBean;
import com.valnovik.http.business.model.HXYOAFwservicesApiModel;
import com.valnovik.mmkv.MMKVUtils;

public class OARepository {

    /* 本地缓存oa用户信息key */
    private static final String KEY_OA_USER_INFO = "oaUserInfo";

    private String TAG = OARepository.class.getSimpleName();

    private HXYOAFwservicesApiModel hxyoaFwservicesApiModel;

    private final SubAppService subAppService;

    private OARepository() {
        hxyoaFwservicesApiModel = new HXYOAFwservicesApiModel();
        // Looked up once when the singleton is built; the saves and the sync in getOAUserInfo use
        // it without a null check.
        subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
    }

    public static OARepository getInstance() {
        return OARepository.Holder.INSTANCE;
    }

    private static class Holder {
        private static final OARepository INSTANCE = new OARepository();
    }

    /* 获取oa用户信息 */
    public void getOAUserInfo(CallBack callBack) {
        String oaUserInfo = getOAUserInfo();
        // Copies the cache into the sub-app service only when the service is empty, so an existing
        // value there is kept.
        if (!TextUtils.isEmpty(oaUserInfo) && TextUtils.isEmpty(subAppService.getOAUserInfo())) {
            subAppService.saveOAUserInfo(oaUserInfo);
        }
        if (TextUtils.isEmpty(oaUserInfo)) {
            getOAUserInfoToNetwork(callBack);
        } else {
            // The cache is written with fastjson but read here with Gson; if parsing yields null,
            // the record is fetched again rather than reported as a failure.
            OAUserInfoBean oaUserInfoBean = GsonUtils.fromJson(oaUserInfo, OAUserInfoBean.class);
            if (oaUserInfoBean != null) {
                Log.d(TAG, "读取本地缓存" + oaUserInfo);
                if (callBack != null) {
                    callBack.onSuccess(oaUserInfoBean);
                }
            } else {
                getOAUserInfoToNetwork(callBack);
            }
        }
    }

    /* 从网络获取oa用户信息 */
    public void getOAUserInfoToNetwork(CallBack callBack) {
        Log.d(TAG, "网络获取信息");
        // Clearing first means a failed request cannot leave an old record behind for the next
        // read.
        saveOAUserInfo("");
        String accessToken = LocalStoreUtils.getAccessToken();
        hxyoaFwservicesApiModel
                .getOAUserInfo(accessToken)
                .subscribe(oaUserInfoBean -> {
                    if (oaUserInfoBean != null) {
                        saveOAUserInfo(JSON.toJSONString(oaUserInfoBean));
                        if (callBack != null) {
                            callBack.onSuccess(oaUserInfoBean);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFail("获取用户信息失败");
                        }
                    }
                }, error -> {
                    if (callBack != null) {
                        callBack.onFail(error.getMessage());
                    }
                });
    }

    /* 缓存oa用户信息 */
    private void saveOAUserInfo(String oaUserInfo) {
        MMKVUtils.encode(KEY_OA_USER_INFO, oaUserInfo);
        subAppService.saveOAUserInfo(oaUserInfo);
    }

    /* 获取本地缓存的oa用户信息 */
    public String getOAUserInfo() {
        // Returns an empty string rather than null for a missing key, so callers can test the
        // result with TextUtils.isEmpty.
        if (MMKVUtils.contain(KEY_OA_USER_INFO)) {
            return MMKVUtils.decodeString(KEY_OA_USER_INFO);
        } else {
            return "";
        }
    }

    /**
     * Both public getters accept a null callback and guard each call; on the cached path onSuccess
     * runs before getOAUserInfo returns.
     */
    public interface CallBack {
        void onSuccess(OAUserInfoBean oaUserInfo);

        void onFail(String error);
    }

}
