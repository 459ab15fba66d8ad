/*
 * Join-history entry: int id, meeting id and name, user code, time.
 */
package com.valnovik.http.business.bean.meeting;

public class MeetingJoinHistoryBean {
    public int id;
    public String meetingId;
    public String meetingName;
    public String userCode;
    public String createTime;
}
