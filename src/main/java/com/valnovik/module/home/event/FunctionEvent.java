/*
 * Event carrying a function-module type; FUNCTION_REFRESH is the only value.
 */
package com.valnovik.module.home.event;

//功能模块相关event
public class FunctionEvent {
    public enum Type {

        FUNCTION_REFRESH,


    }

    public Type type;


    public FunctionEvent(Type type) {
        this.type = type;

    }
}
