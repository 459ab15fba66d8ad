/*
 * Value object carrying a single flag that tells whether the app is in the foreground.
 */
package com.valnovik.base.bean;

public class AppForegroundEvent {

    public boolean isForeground;

    public AppForegroundEvent(boolean isForeground) {
        this.isForeground = isForeground;
    }
}
