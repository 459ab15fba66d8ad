/*
 * The start-up screens the app can enter: splash, advert or guide.
 */
package com.valnovik.module.main.constants;

public enum SplashType {
    /**
     * 进入app启动页。
     */
    SPLASH,
    /**
     * 进入app广告页。
     */
    ADVERT,
    /**
     * 进入app导航界面。
     */
    GUIDE,
}
