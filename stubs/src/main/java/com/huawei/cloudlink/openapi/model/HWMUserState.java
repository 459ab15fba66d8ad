package com.huawei.cloudlink.openapi.model;

/**
 * Stand-in for the meeting SDK's HWMUserState (vendor AAR, not served): idle, in a conference or
 * in a call.
 */
public enum HWMUserState {
    HWM_STATE_IDLE("idle"),
    HWM_STATE_IN_CONF("in conference"),
    HWM_STATE_IN_CALL("in call");

    private final String description;

    HWMUserState(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
