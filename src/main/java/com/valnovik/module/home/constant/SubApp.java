/*
 * Maps sub-app kind codes such as "M01" to enum constants.
 */
package com.valnovik.module.home.constant;

public enum  SubApp {
    //工作台 本地模块
    ONLINE_H5("M01"), //在线网页应用
    OFFLINE_H5("M02"), //离线网页应用
    NATIVE_APP("M03"), //原生应用
    RN_APP("M04"), //RN应用
    WECHAT_APP("M05"), //微信小程序
    OTHER_H5("M06"), //三方H5站点
    OTHER_APP("M07"), //其他app跳转
    ;


    private final String value;

    SubApp(String value) {
        this.value = value;
    }

    /**
     * Scans every constant in order and returns null for an unknown code; a null argument also
     * returns null, because equals is called on the stored code.
     */
    public static SubApp getByValue(String value) {
        for (SubApp subApp : SubApp.values()) {
            if (subApp.value.equals(value)) {
                return subApp;
            }
        }
        return null;
    }

}
