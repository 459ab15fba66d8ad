package com.huawei.hwmfoundation.eventbus;

/**
 * Stand-in for the meeting SDK's ApplicationState event (vendor AAR, not served): the app moved
 * to the foreground or background.
 */
public class ApplicationState {
    public enum State {
        FOREGROUND, BACKGROUND
    }

    private final State state;

    public ApplicationState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
