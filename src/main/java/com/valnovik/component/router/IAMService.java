/*
 * Router provider contract for auxiliary identity checks. It covers querying the device's
 * supported verification methods and running fingerprint, OTP or face verification, and each
 * result comes back as a String through a RouterSimpleCallback.
 */
package com.valnovik.component.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAMService extends IProvider {

    /**
     *  获取设备是否支持验证方式
     */
    void getDeviceSupportVerify(RouterSimpleCallback<String> callback);
    /**
     * 指纹图谱
     */
    void fingerAuxAuth(RouterSimpleCallback<String> callback);

    void otpAuxAuth(RouterSimpleCallback<String> callback);
    /**
     * 人脸验证
     */
    void faceAuxAuth(String url, RouterSimpleCallback<String> callback);

    /**
     * 人脸验证
     */
    void faceVerifyAuth(String statusCode, RouterSimpleCallback<String> callback);

}
