/*
 * Serializable record of a past meeting with thirteen String fields, plus a toString that prints
 * every one of them.
 */
package com.valnovik.http.business.bean.meeting;

import java.io.Serializable;

public class MeetingHistroyBean implements Serializable{
    /*
    *一个会议下包含了多个主题和会议ID，同一个主题下的会议ID不同，但是meetingId相同。
    *这些不同主题的会议共享会议号，且由三个变量共同唯一确定：会议号、开始时间、结束时间
    */

    //创建会议时的主题
    public String subject;
    //会议唯一标识（对一个会议主题）
    public String conferenceID;
    //上述主题对应的会议唯一标识（对一个会议，不同主题会议相同）
    public String confUUID;
    //开始时间
    public String startTime;
    //结束时间
    public String endTime;
    //会议状态
    public String conferenceState;
    //是否固定会议
    public String conferenceType;
    //接入号码
    public String accessNumber;
    //华为会议唯一标识
    public String vmrID;
    //会议室名称
    public String roomName;
    //会议来源
    public String confSource;
    //发起人
    public String scheduserName;
    //媒体类型
    public String mediaTypes;

    /**
     * Builds one line with each value in single quotes. A null field prints as 'null', for example
     * subject='null'. scheduserName comes right after conferenceState, out of declaration order. A
     * new field appears here only if it is added by hand.
     */
    @Override
    public String toString() {
        return "MeetingHistroyBean{" +
                "subject='" + subject + '\'' +
                ", conferenceID='" + conferenceID + '\'' +
                ", confUUID='" + confUUID + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", conferenceState='" + conferenceState + '\'' +
                ", scheduserName='" + scheduserName + '\'' +
                ", conferenceType='" + conferenceType + '\'' +
                ", accessNumber='" + accessNumber + '\'' +
                ", vmrID='" + vmrID + '\'' +
                ", roomName='" + roomName + '\'' +
                ", confSource='" + confSource + '\'' +
                ", mediaTypes='" + mediaTypes + '\'' +
                '}';
    }
}
