/*
 * Keys for stored login user info, user id and report mode.
 */
package com.valnovik.openapibusiness;

public class SpKeyConstant {

    public static String LOGIN_USERINFO = "LOGIN_USERINFO";

    public static String USER_ID = "USER_ID";
    // 埋点上报 1：实时 0 非实时
    public static String REPORT_MODE = "REPORT_MODE";
}
