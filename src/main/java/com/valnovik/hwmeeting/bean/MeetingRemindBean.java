/*
 * Pairs a reminder label with its lead time in minutes and whether it is selected.
 */
package com.valnovik.hwmeeting.bean;

public class MeetingRemindBean {
    public String title;
    public int minute;
    public boolean isChecked;

    /**
     * isChecked starts false here.
     */
    public MeetingRemindBean(String title, int minute) {
        this.title = title;
        this.minute = minute;
    }
    public MeetingRemindBean(String title, int minute,boolean isChecked) {
        this.title = title;
        this.minute = minute;
        this.isChecked = isChecked;

    }
}
