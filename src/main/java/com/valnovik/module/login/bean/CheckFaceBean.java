/*
 * Binds the JSON keys mobile and userToken to public string fields through fastjson.
 */
package com.valnovik.module.login.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CheckFaceBean {


    @JSONField(name = "mobile")
    public String mobile;

    @JSONField(name = "userToken")
    public String userToken;
}
