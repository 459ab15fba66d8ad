/*
 * Event for home layout changes, typed as either SUCCESS or EDIT_HOME_LAYOUT.
 */
package com.valnovik.module.home.event;

/**
 * 首页布局相关event
 */
public class HomeEditEvent {
    public enum Type {

        SUCCESS,
        EDIT_HOME_LAYOUT,

    }

    public Type type;


    public HomeEditEvent(Type type) {
        this.type = type;

    }
}
