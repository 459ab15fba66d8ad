/*
 * Quick-meeting request data, with entrance preset to "quick" and sendEmail to false.
 */
package com.valnovik.http.business.bean.meeting;

import java.util.List;

public class MeetingQuickRequestBean {
    //会议号
    public String conferenceID;
    public String externalContact;
    //发通知/邮件
    public boolean sendNotify;
    public boolean sendEmail= false;
    public String entrance = "quick";
    /**
     * Each entry names a staff member by accountId and email.
     */
    public List<NotifyStaffDTO> notifyStaff;

    public static class NotifyStaffDTO {
        public String accountId;
        public String email;
    }
}
