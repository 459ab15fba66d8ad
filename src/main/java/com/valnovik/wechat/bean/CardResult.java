package com.valnovik.wechat.bean;

/**
 * WeChat's answer to a card pick; cardItemList is the JSON array of the picked cards. errCode 0 is
 * success. Posted on RxBus.
 */
public class CardResult {
    public int errCode;
    public String errStr;
    public String cardItemList;
}
