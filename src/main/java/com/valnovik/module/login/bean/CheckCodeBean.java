/*
 * Maps the JSON key smsToken to a public string field for fastjson.
 */
package com.valnovik.module.login.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CheckCodeBean {

    @JSONField(name = "smsToken")
    public String smsToken;
}
