/*
 * Carries which kind of content a refresh should target; RefreshBridgeHandler posts it on RxBus.
 */
package com.valnovik.module.web.event;

public class RefreshEvent {
    public Type type;

    public RefreshEvent(Type type) {
        this.type = type;
    }

    public enum Type {
        PROCESS, SUBSCRIBE_COLUMN, LEADER
    }
}
