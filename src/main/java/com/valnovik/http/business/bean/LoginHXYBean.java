/*
 * Holds the login response and acts as the response wrapper itself, with userInfo as its payload.
 */
package com.valnovik.http.business.bean;

import com.google.gson.annotations.SerializedName;
import com.valnovik.xhttp.response.ResponseData;

/**
 * 登录获取-Bean
 */
public class LoginHXYBean implements ResponseData<LoginHXYBean.UserInfoBean> {

    public Object pub;
    public Object mobile;
    public UserInfoBean userInfo;
    public String result;
    /**
     * Reads the capitalised JSON key StatusCode.
     */
    @SerializedName("StatusCode")
    public String statusCode;
    public String code;
    public String message;

    @Override
    public boolean isSuccess() {
        // Success only when statusCode is the string "200"; code and result are not checked.
        return "200".equals(statusCode);
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public UserInfoBean getData() {
        // The payload is userInfo, which holds the keys, tokens and IAM details.
        return userInfo;
    }

    @Override
    public String getCode() {
        // Returns code, which is separate from the statusCode that decides success.
        return code;
    }

    public static class UserInfoBean {

        public FwKeysBean fwKeys;
        /**
         * Reads the JSON key IAM_Info.
         */
        @SerializedName("IAM_Info")
        public IAMInfoBean iAM_Info;
        public String masToken;
        public String email;
        public String oauthToken;
        public String oauthRefreshToken;

        /**
         * Three string keys, key1 to key3, kept as they were received.
         */
        public static class FwKeysBean {

            public String key1;
            public String key2;
            public String key3;
        }

        public static class IAMInfoBean {

            /**
             * Only email, username and token are typed as String; the rest are untyped Objects.
             */
            public Object spRoleList;
            public Object spEmployeeLevel;
            public Object cn;
            public Object spUpdateDate;
            public Object spOrgNumber;
            public Object spIdentityType;
            public Object spOrgCodePath;
            public String email;
            public Object spGender;
            public Object spOrgNamePath;
            public Object ou;
            public Object spPositionNumber;
            public Object departmentNumber;
            public Object givenName;
            public Object spPinYinShortName;
            public String username;
            public Object sn;
            public String token;
            public Object spCountry;
            public Object spPositionName;
            public Object spPositionStatus;
            public Object displayName;
            public Object uid;
        }
    }
}
