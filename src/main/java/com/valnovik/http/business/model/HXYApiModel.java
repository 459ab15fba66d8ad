/*
 * Wraps HXYApiService calls for IAM authentication, IAM token refresh and QR-code scan login,
 * adding thread scheduling to each call. The service proxy is built once in the constructor from
 * the common factory of the HXYApiConfig singleton, and every method reuses it. Threading is not
 * uniform: getIAMCode stays off the main thread, while the other three deliver on the Android main
 * thread. Only commitQR unwraps its response.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.HXYApiConfig;
import com.valnovik.http.business.bean.HxyCommonResult;
import com.valnovik.http.business.bean.IAMBaseBean;
import com.valnovik.http.business.bean.ScanCommitBean;
import com.valnovik.http.business.bean.ScanLoginBean;
import com.valnovik.xhttp.base.BaseModel;
import com.valnovik.xhttp.response.BaseFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * model层调用Api
 */
public class HXYApiModel implements BaseModel {
    private final HXYApiService hxyApiService;

    public HXYApiModel() {
        hxyApiService = HXYApiConfig.getInstance().getCommonFactory().create(HXYApiService.class);
    }

    /**
     * 获取IAM认证
     *
     * @param map 参数
     * @return IAM认证结果
     */
    public Observable<IAMBaseBean> getIAMCode(Map<String, Object> map) {
        // Each subscription runs on a thread of its own, and there is no observeOn, so results
        // arrive off the main thread and the caller must switch threads before touching views.
        return hxyApiService.getIAMCode(map)
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * 刷新IAM token
     *
     * @param map 参数
     * @return 刷新结果
     */
    public Observable<HxyCommonResult> refreshIAMToken(Map<String, Object> map) {
        // Unlike getIAMCode, results are delivered on the Android main thread, and the
        // HxyCommonResult is passed through as received with no unwrapping step.
        return hxyApiService.refreshIAMToken(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 扫码登录
     *
     * @param map 参数
     * @return 扫码登录预确认
     */
    public Observable<ScanCommitBean.DataBean> commitQR(Map<String, Object> map) {
        // BaseFunction turns the ScanCommitBean response into its DataBean payload before the
        // thread switch, so subscribers receive only the data part.
        return hxyApiService.commitQR(map)
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 扫码登录
     *
     * @param map 参数
     * @return 扫码登录
     */
    public Observable<ScanLoginBean> affirmLogin(Map<String, Object> map) {
        // No unwrapping happens here, so the whole ScanLoginBean reaches onNext on the main thread
        // as the server sent it.
        return hxyApiService.affirmLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
