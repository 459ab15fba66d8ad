package com.valnovik.openapibusiness.popup;

/**
 * 弹框相关类型常量
 */
public class PopupType {
    //弹框类型
    public static String POPUP_BIRTHDAT = "1"; //生日
    public static String POPUP_FESTIVAL = "2"; //节日
    public static String POPUP_ACTIVITY = "3"; //活动
    public static String POPUP_NOTICE = "4"; //公告
    public static String POPUP_INDUCTION = "5"; //诱导式个性化

    //跳转类型
    public static String LINK_TYPE_NONE = "0"; //不跳转
    public static String LINK_TYPE_H5 = "1"; //H5
    public static String LINK_TYPE_NATIVE = "2";//原生


    //有效期类型
    public static String EFFECT_TYPE_FOREVER = "1";//持久
    public static String EFFECT_TYPE_PRESCRIPTION = "2";//规定期限
    /**
     * PopupView compares popupType against POPUP_TYPE_HAVE to decide whether the see button is
     * visible.
     */
    public static String POPUP_TYPE_HAVE = "1";//有跳转设置
    public static String POPUP_TYPE_NONE = "2";//无跳转设置
}
