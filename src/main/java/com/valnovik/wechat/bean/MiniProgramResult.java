package com.valnovik.wechat.bean;

/**
 * WeChat's answer to a mini program launch; extMsg is what the mini program sent back. errCode 0 is
 * success. Posted on RxBus.
 */
public class MiniProgramResult {
    public int errCode;
    public String errStr;
    public String extMsg;
}
