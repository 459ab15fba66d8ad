/*
 * Groups string keys into nested interfaces: keys for values cached to the engine, auth type
 * names, URL parameter names and extra-field names. Fields declared in an interface are implicitly
 * public static final, so each value here is a compile-time constant.
 */
package com.valnovik.module.home.constant;

public interface WorkBeanchConstant {

    /**
     * 缓存到引擎的 key
     */
    interface LocalCache {
        /**
         * app详情信息
         */
        String PUBLIC_INFO = "public_Info";

        /**
         * IAM认证方式
         */
        String PUBLIC_IAM_AUTH = "public_IAMAuth";

        /**
         * 企业微信认证方式
         */
        String PUBLIC_MP_AUTH = "public_MPAuth";

        /**
         * OA用户信息
         */
        String PUBLIC_OA_USERINFO = "public_OAUserInfo";

        /**
         * 无需认证方式
         */
        String PUBLIC_ACCOUNT = "public_account";

        /**
         * token缓存
         */
        String PUBLIC_CLIENT_APIS = "public_ClientApis";
    }


    /**
     * 认证 类型
     */
    interface Auth {
        /**
         * IAM认证
         */
        String IAMAUTH = "IAMAuth";
        /**
         * 企业微信认证
         */
        String MPAUTH = "MPAuth";
        /**
         * 用户认证
         */
        String USERAUTH = "UserAuth";
        /**
         * OA认证
         */
        String OAUTH = "OAuth";
        /**
         * Unlike the other auth names, this value is all upper case, so comparisons against it
         * must match that case exactly.
         */
        String NONE = "NONE";
    }

    /**
     * 照会应用进行路由拼接 使用的 key
     */
    interface UrlKey {
        /**
         * These names are used as URL parameter keys. The IAM value is sent as "code" and the OA
         * value as "token", so a URL key differs from the matching Auth name.
         */
        String WORK_ID = "workAppId";
        String WORK_NAME = "workAppName";
        String IAMCODE = "code";
        String APP_ID = "MPAppId";
        /**
         * 传递给H5 oauth 的字段
         */
        String OAUTH = "token";
    }

    /**
     * 唯一字段
     */
    interface ExtraKey {

        /**
         * IAM 的 clientId，原生引擎照会应前所需要拼接的参数
         */
        String IAM_CLIENT_ID = "IAMClientId";

        /**
         * 鉴权方式的扩展字段
         */
        String AUTHENTICATION_EXT = "authenticationExt";
    }
}
