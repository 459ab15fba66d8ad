package com.valnovik.component.reportdatalib.bean.report;

/**
 * One push record: the message, its title and content, and when it came or was opened.
 */
public class Push {
    public String pushId;
    public String title;
    public String content;
    public String pushTime;
}
