/*
 * Holds the combined login result in two branches. The IAM branch leads iam to data to attributes,
 * and the RCE branch leads rce to result to staff, then to orgs_info and each org's path.
 */
package com.valnovik.http.business.bean;

import java.util.List;

/**
 * IAM和RCE登录接口合并返回数据.
 */
public class LoginCombineBean {

    /**
     * Either branch is null when its key is absent.
     */
    public IamBean iam;
    public RceBean rce;

    public static class IamBean {

        public IamDataBean data;
    }

    /**
     * tokenId sits beside attributes, so the token and the user details come in one object.
     */
    public static class IamDataBean {

        public String tokenId;
        public IamAttributesBean attributes;
    }

    // IAM 返回用户信息
    public static class IamAttributesBean {

        // 邮箱
        public String mail;
        // 手机号
        public String mobile;
        // 域用户名
        public String userName;
    }


    public static class RceBean {

        /**
         * The numeric types are boxed throughout, so absent values stay null instead of 0.
         */
        public Integer code; // 状态码
        public RceResultBean result;
    }

    public static class RceResultBean {

        public Integer user_type;
        public String token;
        public Long login_time; // 登录时间戳（单位：秒）
        public Integer password_security;
        public String extra;

        // 用户信息
        public RceStaffBean staff;

        public String login_flag;
        /**
         * Each entry holds one login-status item with its type, title, value, target and update
         * time.
         */
        public List<RceLoginStatusBean> login_status;
    }

    // RCE 返回用户信息
    public static class RceStaffBean {
        public String id;
        public String name;
        public String tel;
        public String mobile;
        public String email;
        public String duty_name;
        public String portrait_url;
        public String portrait_big_url;
        public String depart_id;
        public Integer is_executive;
        public Integer version;
        public Integer state;
        public String extra;
        public Integer display_mobile;
        public String vchar_p3;
        public String company_id;
        public Integer is_deleted;
        public Integer user_type;
        public Integer user_state;
        public String staff_no;
        public String depart_name;
        public Long update_dt;
        public String supervisor_id; // 上级id
        public String supervisor_name; // 上级name
        public String code; // 登录帐号-域用户名
        public Integer order;

        /**
         * An organisation list whose entries carry their own path chain of id, name and type.
         */
        public List<RceOrgsInfoBean> orgs_info;
    }

    public static class RceLoginStatusBean {
        public Integer type;
        public String title;
        public String value;
        public String targetId;
        public Long updateDt;
    }

    public static class RceOrgsInfoBean {
        public String id;
        public String name;
        public Integer type;
        public Integer order;

        public List<RcePathBean> path;
    }

    public static class RcePathBean {
        public String id;
        public String name;
        public Integer type;
    }

}
