/*
 * String codes for popup state, validity type, popup kind and link type. The state group and the
 * validity group both use "1" and "2", so a code only has meaning within its own group.
 */
package com.valnovik.module.home.constant;

public class PopupType {

    /**
     * 开启状态
     */
    public static String POPUP_TYPE_HAVE = "1";
    /**
     * 关闭 状态
     */
    public static String POPUP_TYPE_NONE = "2";

    /**
     * 永久有效
     */
    public static String EFFECT_TYPE_FOREVER = "1";
    /**
     * 设置生效时间
     */
    public static String EFFECT_TYPE_PRESCRIPTION = "2";

    /**
     * These five values name popup kinds by label rather than by numeric code.
     */
    public static String POPUP_BIRTHDAT = "Birthday";
    public static String POPUP_INDUCTION = "EntryAnnouncement";
    public static String POPUP_NOTICE = "Announcement";
    public static String POPUP_ACTIVITY = "Activity";
    public static String POPUP_FESTIVAL = "Holiday";
    /**
     * 无超链接
     */
    public static String LINK_TYPE_NONE="0";
    /**
     * h5 超链接
     */
    public static String LINK_TYPE_H5="1";
    /**
     * 原生引擎
     */
    public static String LINK_TYPE_NATIVE="2";
    /**
     * 移动工作台
     */
    public static String LINK_TYPE_WORKBENCH="3";
    /**
     * H5集成配置
     */
    public static String LINK_TYPE_INTEGRATION_CONFIG="4";


}
