/*
 * String codes for advert playback modes: per their comments, taking effect on restart or
 * immediately, and playing once or looping.
 */
package com.valnovik.module.main.constants;

public class AdvertType {
    /**
     * 重新启动播放一次
     */
    public static final String ADVERT_RESTART_ONCE = "00";
    /**
     * 重新启动播放循环播放
     */
    public static final String ADVERT_RESTART = "01";
    /**
     * 立刻生效播放一次
     */
    public static final String ADVERT_NOW_ONCE = "10";
    /**
     * 立刻生效循环播放
     */
    public static final String ADVERT_NOW = "11";
}
