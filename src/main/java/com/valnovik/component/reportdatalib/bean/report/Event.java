/*
 * Data holder for one user operation: its name, id, user, creation time and detail text. The
 * no-argument constructor keeps the placeholder labels from the field initializers, with an empty
 * eventId. Any field never set later therefore still holds its label rather than null.
 */
package com.valnovik.component.reportdatalib.bean.report;

public class Event {
    String eventName = "操作名称";//操作名称
    String eventId = "";
    String userName = "用户名称";//用户名称
    String createTime = "创建时间";//创建时间
    String eventDetail = "信息详情（Object）";//信息详情（Object）

    public Event() {
    }

    /**
     * Overwrites every default, including with null when null is passed.
     */
    public Event(String eventName, String eventId, String userName, String createTime, String eventDetail) {
        this.eventName = eventName;
        this.eventId = eventId;
        this.userName = userName;
        this.createTime = createTime;
        this.eventDetail = eventDetail;
    }

    @Override
    public String toString() {
        return "OperateInfoBean{" +
                "eventId='" + eventId + '\'' +
                "eventName='" + eventName + '\'' +
                ", userName='" + userName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", eventDetail=" + eventDetail +
                '}';
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEventDetail() {
        return eventDetail;
    }

    /**
     * The detail is held as a plain string and stored exactly as given.
     */
    public void setEventDetail(String objectStr) {
        this.eventDetail = objectStr;
    }

}
