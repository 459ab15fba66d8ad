/*
 * Data for a show-more row: icon and text resource ids, the keyword, and a sub-application id.
 */
package com.valnovik.module.main.ui.search.bean;

public class SearchResultMoreBean {

    /**
     * 应用的资源id
     */
    public int iconResId;
    /**
     * 展示的资源消息
     */
    public int contentResId;
    /**
     * 搜索关键字
     */
    public String keyword;
    /**
     * 子应用id
     */
    public String subAppId;

}
