/*
 * Binds the JSON keys bizToken and faceKey to two public strings through fastjson.
 */
package com.valnovik.module.login.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class IAMFaceBizToken {


    @JSONField(name = "bizToken")
    public String bizToken;

    @JSONField(name = "faceKey")
    public String faceKey;
}
