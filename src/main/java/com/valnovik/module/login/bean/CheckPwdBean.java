/*
 * Binds the JSON keys mobile and userToken to two public strings through fastjson.
 */
package com.valnovik.module.login.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CheckPwdBean {

    @JSONField(name = "mobile")
    public String mobile;

    @JSONField(name = "userToken")
    public String userToken;

}
