/*
 * Home refresh event whose type can only be SUCCESS.
 */
package com.valnovik.module.home.event;

public class HomeRefreshEvent {
    public enum Type {
        SUCCESS
    }

    public Type type;


    public HomeRefreshEvent(Type type) {
        this.type = type;

    }
}
