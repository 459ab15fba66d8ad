/*
 * Entry Application class for Tinker: the constructor gives TinkerApplication its flags, the
 * TinkerAppLike delegate class name and the loader class.
 */
package com.valnovik.easy;

import com.tencent.tinker.loader.app.TinkerApplication;

// 入口类继承TinkerApplication
public class TinkerApp extends TinkerApplication {
    public TinkerApp() {
        super(// Tinker的Flag
                15,
                // 应用程序的生命周期的代理类
                "com.valnovik.easy.TinkerAppLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false,
                false,
                false
        );
    }
}
