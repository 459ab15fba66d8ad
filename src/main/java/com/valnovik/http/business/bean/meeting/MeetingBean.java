/*
 * Plain listing record of one meeting: subject, ids, times, state, role, room and access details,
 * and per-role passwords. The fields are public and there is no logic. isQuick is the only
 * primitive field, so it reads false when unset, while every other field stays null.
 */
package com.valnovik.http.business.bean.meeting;

import java.util.List;

public class MeetingBean {
    /*
    *一个会议下包含了多个主题和会议ID，同一个主题下的会议ID不同，但是meetingId相同。
    *这些不同主题的会议共享会议号，且由三个变量共同唯一确定：会议号、开始时间、结束时间
    */

    //创建会议时的主题
    public String subject;
    //会议唯一标识（对一个会议主题）
    public String conferenceID;
    //上述主题对应的会议唯一标识（对一个会议，不同主题会议相同）
    public String meetingId;
    //开始时间
    public String startTime;
    //结束时间
    public String endTime;
    //是否立即会议
    public boolean isQuick;
    //会议状态
    public String conferenceState;
    //与会者身份（主持人、与会人）
    public String role;
    //接入号码
    public String accessNumber;
    //华为会议唯一标识
    public String vmrID;
    //审批状态
    public String approvalStatus;
    //会议室名称
    public String roomName;
    //会议来源
    public String confSource;
    //scheduserEmail
    public String scheduserEmail;
    //scheduserName
    public String scheduserName;
    //媒体类型
    public String mediaTypes;
    //与会者身份对应获得密码（旧接口兼容），新接入模式建议使用passwordEntry中的password
    public List<PasswordEntry> passwordEntry;

    /**
     * Pairs one conferenceRole with its password. Find the entry whose role matches instead of
     * relying on its position in the list.
     */
    public static class PasswordEntry {
        public String conferenceRole;
        public String password;
    }
}
