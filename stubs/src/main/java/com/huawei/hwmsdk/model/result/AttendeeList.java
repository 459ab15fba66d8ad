package com.huawei.hwmsdk.model.result;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the meeting SDK's AttendeeList (vendor AAR, not served): a changed attendee list
 * as notified to listeners.
 */
public class AttendeeList {
    private final List<AttendeeInfo> attendees;

    public AttendeeList(List<AttendeeInfo> attendees) {
        this.attendees = new ArrayList<>(attendees);
    }

    public List<AttendeeInfo> getAttendees() {
        return attendees;
    }

    public int getAttendeeSize() {
        return attendees.size();
    }
}
