package com.valnovik.base;

import android.app.Application;

/**
 * 基础模块的全局配置：应用启动时设置 Application。
 */
public class BaseConfig {

    private static Application application;

    public static void setApplication(Application application) {
        BaseConfig.application = application;
    }

    public static Application getApplication() {
        return application;
    }
}
