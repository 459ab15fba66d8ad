/*
 * Wraps one event type; the only defined type requests a meeting-list refresh.
 */
package com.valnovik.hwmeeting.event;

public class MeetingEvent {
    public enum Type {
        REFRESH_MEETING_LIST
    }

    public Type type;

    public MeetingEvent(Type type) {
        this.type = type;
    }
}
