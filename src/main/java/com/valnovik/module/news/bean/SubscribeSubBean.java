/*
 * One entry within a subscription group: an id and a name.
 */
package com.valnovik.module.news.bean;

public class SubscribeSubBean {
    public String id;
    public String name;
}
