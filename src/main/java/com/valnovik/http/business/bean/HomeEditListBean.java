/*
 * Holds one config id and name with its list of layout cards.
 */
package com.valnovik.http.business.bean;

import java.util.List;

/**
 * 「App编辑」配置详情响应数据
 */
public class HomeEditListBean {
    public String config_id;
    public String  name;
    public List<HomeEditLayoutBean> cards;
}
