/*
 * A named subscription group that holds its list of sub-entries.
 */
package com.valnovik.module.news.bean;

import java.util.List;

public class SubscribeBean {
    public String id;
    public String name;
    public List<SubscribeSubBean> list;
}
