/*
 * Maps a result made of a numeric code and a message.
 */
package com.valnovik.http.business.bean;

/**
 * desc   : 工作台暂存结果
 */
public class SaveHomeResultBean {
    public int code;
    public String message;
}
