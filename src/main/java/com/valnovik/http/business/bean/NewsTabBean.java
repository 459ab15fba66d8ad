package com.valnovik.http.business.bean;

import java.util.List;

/**
 * 「信盈要闻」这一堆Bean类公用接口协议.
 */
public interface NewsTabBean {

    // 栏目标题
    String getTitle();

    // 栏目ID
    String getCategoryId();

    // 子栏目
    List<NewsSubscribeBean.ElementsBean> getElements();

    // 是否新栏目---也即用户没有订阅的栏目；true代表没有订阅；false代表已存在---是否是新栏目
    boolean isNewest();

}
