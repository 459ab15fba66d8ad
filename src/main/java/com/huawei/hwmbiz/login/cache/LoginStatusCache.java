/*
 * Holds process-wide login state in static fields: a login status kept as a
 * LoginInfoModel.LoginStatus ordinal, an untyped account-info object, several boolean flags and a
 * token-invalid error string. Callers read and write these only through the static accessors, and
 * there is no synchronization. resetLoginStatus puts the status back to UN_LOGIN and clears the
 * token error, but leaves the account info and every flag as they were.
 */
package com.huawei.hwmbiz.login.cache;

import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmlogger.HCLog;

public class LoginStatusCache {
    private static final String TAG = LoginStatusCache.class.getSimpleName();

    /**
     * Stores a LoginStatus ordinal rather than the enum. It starts at 0, and isLogin compares it
     * against the ordinal of LOGIN_SUCCESS.
     */
    private static int loginStatus = 0;

    //用于记录重要的账号相关信息
    private static Object sLoginAccountInfo = null;

    private static boolean isInLogout;
    private static boolean needBindPhone = false;
    private static boolean isRegisterCorp = false;
    /**
     * This is the only flag that starts as true.
     */
    private static boolean isAnonymousConfLogin = true;
    private static boolean isChangePwdReLogin = false;
    /**
     * Null means no error has been recorded. resetLoginStatus sets it back to null.
     */
    private static String tokenInValidError = null;


    /**
     * Because the test compares ordinals, any raw int stored through setLoginStatus(int) counts as
     * logged in when it equals that ordinal.
     */
    public static boolean isLogin() {
        return loginStatus == LoginInfoModel.LoginStatus.LOGIN_SUCCESS.ordinal();
    }

    public static int getLoginStatus() {
        return loginStatus;
    }

    /**
     * 设置当前登录状态
     * loginStatus 登陆的状态
     */
    public static void setLoginStatus(LoginInfoModel.LoginStatus loginStatus) {
        HCLog.i(TAG, "setLoginStatus " + loginStatus);
        // A null status is logged but otherwise ignored, so the previous value stays in place.
        if (loginStatus != null) {
            LoginStatusCache.loginStatus = loginStatus.ordinal();
        }
    }

    /**
     * The int is stored exactly as given, with no range check, so a value that matches no enum
     * ordinal is still kept.
     */
    public static void setLoginStatus(int loginStatus) {
        HCLog.i(TAG, "setLoginStatus int " + loginStatus);
        LoginStatusCache.loginStatus = loginStatus;
    }

    /**
     * 重置登录状态
     */
    public static void resetLoginStatus() {
        // Only the status and the token error are cleared here. The account info and the boolean
        // flags keep their current values.
        loginStatus = LoginInfoModel.LoginStatus.UN_LOGIN.ordinal();
        tokenInValidError = null;
    }

    /**
     * 用户账号相关信息是否已经设置。
     *
     * @return true：用户账号相关信息已经设置过了。
     */
    public static boolean hasAccountInfo() {
        return sLoginAccountInfo != null;
    }

    /**
     * 设置用户账号相关信息
     *
     * @param accountInfo 账号相关信息
     */
    public static void setLoginAccountInfo(Object accountInfo) {
        sLoginAccountInfo = accountInfo;
    }

    public static Object getsLoginAccountInfo() {
        return sLoginAccountInfo;
    }

    public static boolean isIsInLogout() {
        return isInLogout;
    }

    public static void setIsInLogout(boolean isInLogout) {
        LoginStatusCache.isInLogout = isInLogout;
    }

    public static boolean isRegisterCorp() {
        return isRegisterCorp;
    }

    public static void setRegisterCorp(boolean registerCorp) {
        isRegisterCorp = registerCorp;
    }

    public static boolean isIsAnonymousConfLogin() {
        return isAnonymousConfLogin;
    }

    public static void setIsAnonymousConfLogin(boolean isAnonymousConfLogin) {
        LoginStatusCache.isAnonymousConfLogin = isAnonymousConfLogin;
    }

    public static boolean isNeedBindPhone() {
        return needBindPhone;
    }

    public static void setNeedBindPhone(boolean needBindPhone) {
        LoginStatusCache.needBindPhone = needBindPhone;
    }

    public static boolean isChangePwdReLogin() {
        return isChangePwdReLogin;
    }

    public static void setChangePwdReLogin(boolean changePwdReLogin) {
        isChangePwdReLogin = changePwdReLogin;
    }

    public static void setTokenInValidError(String tokenInValidError) {
        LoginStatusCache.tokenInValidError = tokenInValidError;
    }

    public static String getTokenInValidError() {
        return tokenInValidError;
    }
}
