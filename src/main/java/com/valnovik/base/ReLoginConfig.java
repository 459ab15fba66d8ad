package com.valnovik.base;

/**
 * 重新登录：跳转登录页时带的原因类型和详情（登录页上报重新登录时使用）。
 */
public class ReLoginConfig {

    /**
     * 登录页参数：重新登录的原因类型
     */
    public static final String RE_LOGIN_TYPE = "reLoginType";
    /**
     * 登录页参数：重新登录的详情（JSON）
     */
    public static final String RE_LOGIN_DETAIL = "reLoginDetail";

    /**
     * MP 令牌失效
     */
    public static final String MP_TOKEN_EXPIRE = "MP_TOKEN_EXPIRE";
    /**
     * OAuth 校验失败
     */
    public static final String OAUTH_VERIFICATION_FAIL = "OAUTH_VERIFICATION_FAIL";
    /**
     * IAM 刷新令牌过期
     */
    public static final String IAM_REFRESH_EXPIRE = "IAM_REFRESH_EXPIRE";
    /**
     * IAM 接口返回错误码
     */
    public static final String IAM_REQUEST_CODE_ERROR = "IAM_REQUEST_CODE_ERROR";
    /**
     * IAM 接口请求失败
     */
    public static final String IAM_REQUEST_CODE_FAIL = "IAM_REQUEST_CODE_FAIL";
}
