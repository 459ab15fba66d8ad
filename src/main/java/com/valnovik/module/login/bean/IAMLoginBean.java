/*
 * Binds five JSON keys, from usk to timestamp, to public fields through fastjson.
 */
package com.valnovik.module.login.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class IAMLoginBean {

    @JSONField(name = "usk")
    public String usk;

    @JSONField(name = "headerAuthorization")
    public String headerAuthorization;

    @JSONField(name = "loginName")
    public String loginName;

    @JSONField(name = "userId")
    public String userId;

    /**
     * A primitive long, so a missing key leaves it at 0 rather than null.
     */
    @JSONField(name = "timestamp")
    public long timestamp;
}
