/*
 * Holds the string keys under which login-related values are written to and read back from a
 * cache; the whole interface is deprecated.
 */
package com.valnovik.module.login.constants;

@Deprecated
public interface LoginConstants {

    //hxy鉴权信息的缓存key
    String HXY_OAUTH_INFO_CACHE = "hxyOauthInfo";

    //缓存用户信息
    String IAM_USER_INFO_CACHE = "iamUserInfo";

    //缓存加密的密钥信息
    String IAM_DES_USK_CACHE = "iamDesEncryptUsk";

    //缓存DES加密请求头
    String IAM_DES_HEADER_CACHE = "iamDesEncryptHeader";

}
