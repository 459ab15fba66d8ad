package com.valnovik.webcomponent.wechat.bean;

/**
 * The WeChat mini program a page opens: its id and page path.
 */
public class MiniProgramData {
    public String miniProgramId;
    public String path;
}
