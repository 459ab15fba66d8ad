/*
 * Event object carrying one Type value; the no-argument constructor leaves type null.
 */
package com.valnovik.module.home.bean;

public class HomeEvent {


    public enum Type{
        TAB_WORK,
        REFRESH_FUNCTION,
        TAB_NEWS,
        OPEN_SECOND_FLOOR,
    }

    public Type type;

    public HomeEvent(Type type) {
        this.type = type;
    }

    public HomeEvent() {

    }
}
