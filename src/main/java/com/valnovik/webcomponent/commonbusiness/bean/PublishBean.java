package com.valnovik.webcomponent.commonbusiness.bean;

/**
 * An event one page publishes to the pages open in the app: each calls its handler named event
 * with data.
 */
public class PublishBean {
    public String event;
    public String data;

    public PublishBean(String event, String data) {
        this.event = event;
        this.data = data;
    }
}
