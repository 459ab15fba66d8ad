/*
 * Holds a meeting's details in three sections, each null until assigned: onSite for the room
 * booking with its reviewers and attendee list, extra for booking metadata, and hw for conference
 * data plus a paged participant list. There are no methods; every class is a set of public mutable
 * fields. All sixteen classes implement Serializable. All nested classes are static except OnSide,
 * which can only be created through an enclosing MeetingDetailBean. Several nested types line up
 * with MeetingBookRequestBean's fields but differ in field types, so moving data between the two
 * needs field-by-field conversion.
 */
package com.valnovik.http.business.bean.meeting;

import java.io.Serializable;
import java.util.List;

public class MeetingDetailBean implements Serializable {

    public OnSide onSite;
    public ExtraDTO extra;
    public HwDTO hw;

    /**
     * OnSide is an inner class, not a static one, so each instance keeps a hidden reference to its
     * enclosing MeetingDetailBean. Code that builds one directly must write detail.new OnSide().
     * Serializing an OnSide also writes out that enclosing bean.
     */
    public class OnSide implements Serializable {
        public String attendeeNum;
        public String codeSwitch;
        public String copy;
        public String createTime;
        public String floorNumber;
        public String leaders;
        public String meetingAddress;
        public String meetingLevel;
        public String oaOrgId;
        public String roomId;
        public String roomName;
        public String showApproval;
        public String status;
        public String subject;
        public String userSign;
        /**
         * Fields typed Object, such as remindRule, organizerId and repeatRule, hold whatever value
         * was assigned. Readers must check the runtime type with instanceof before casting, or a
         * ClassCastException follows.
         */
        public Object remindRule;
        public String singleEndTime;
        public String singleStartTime;
        public Object organizerId;
        public String icalUid;
        public Object organizerName;
        public Object organizerDeptId;
        public Object reservationId;
        public Object organizerDeptName;
        public Object formatRepeatRule;
        public Object phone;
        public boolean participate;
        public String startTime;
        public String meetingId;
        public String createBy;
        public Object repeatRule;
        public Object approvalFlag;
        public Object remark;
        public Object requiredResourcesIdArr;
        public String reservationName;
        public Object formatRemindRule;
        public String reservationEmail;
        public Object attendeeOutText;
        public Object signNumber;
        public Object approvalRestrictions;
        public Object meetingServicesIdArr;
        public String approvalSymbol;
        public String approvalStatus;
        public String approvalType;
        public List<ReviewerBean> reviewer;
        public List<AttendeeListBean> attendeeList;
    }

    /**
     * ExtraDTO mixes reference fields, which stay null when unset, with the primitive booleans
     * isSendEmail and isQuick. Those two read false when never assigned, so an unset value cannot
     * be told apart from an explicit false.
     */
    public static class ExtraDTO implements Serializable {
        public String linkCode;
        public String confSource;
        public String reservationName;
        public String confSubject;
        public String role;
        public String reservationEmail;
        public String confStatus;
        public String hwConfId;
        public Object description;
        //openEasy会议id
        public Object hxyConfId;
        //会议类型
        public String confType;
        //是否发送邮件
        public boolean isSendEmail;
        //会议创建时间
        public String createTime;
        //外部参与者邮箱
        public Object externalContact;
        //通知提醒的时间节点
        public List<Integer> notifyRemind;
        //会议室名称
        public String roomName;
        //通知的用户
        public List<NotifyStaffDTO> notifyStaff;
        //是否是立即会议
        public boolean isQuick;

        /**
         * Here email is typed Object, while MeetingBookRequestBean.NotifyStaffBean.email is a
         * String. Moving a notified user from the detail into a new booking request therefore
         * needs a cast or a toString conversion.
         */
        public static class NotifyStaffDTO implements Serializable {
            //accountId，用户id
            public String accountId;
            public Object email;
        }

    }

    /**
     * Groups the conference record with the paged participant list; either field can be null
     * independently, so readers check each one before use.
     */
    public static class HwDTO implements Serializable {
        public ConferenceDataBean conferenceData;
        public DataBeanX data;
    }

    /**
     * Numeric and flag fields here are boxed (Integer, Boolean), so an unset field is null.
     * Assigning one to an int or boolean unboxes it and throws NullPointerException. For example,
     * int n = bean.size fails when size was never set.
     */
    public static class ConferenceDataBean implements Serializable {
        public String conferenceID;
        public Integer conferenceType;
        public String confMode;
        public String confType;
        public String chairJoinUri;
        public String guestJoinUri;
        public String deptName;
        public String cycleSubConfID;
        public String subject;
        public String startTime;
        public String endTime;
        public String timeZoneID;
        public String conferenceState;
        public Integer terminlCount;
        public String accessNumber;
        public Integer vmrFlag;
        public String vmrID;
        public Boolean webinar;
        public Integer size;
        public String role;
        public Boolean scheduleVmr;
        public Integer concurrentParticipants;
        public String mediaTypes;
        public List<?> applications;
        public String language;
        public Integer isAutoMute;
        public Integer isAutoRecord;
        public Integer recordAuthType;
        public Boolean supportSimultaneousInterpretation;
        /**
         * MeetingBookRequestBean.cycleParams uses this same CycleParamsBean type, so a value read
         * from a detail can be assigned straight into a booking request without conversion.
         */
        public CycleParamsBean cycleParams;
        public String userUUID;
        public Boolean isHasRecordFile;
        public Integer multiStreamFlag;
        public String scheduserName;
        public Integer recordType;
        public Integer recordAuxStream;
        public Integer normalCount;
        public List<PartAttendeeInfoBean> partAttendeeInfo;
        public ConfConfigInfoBean confConfigInfo;
        public List<PasswordEntryBean> passwordEntry;
        public List<SubConfsBean> subConfs;

        /**
         * Each SubConfsBean carries its own conferenceID, times and configuration, separate from
         * the parent conference's fields.
         */
        public static class SubConfsBean implements Serializable {
            public String conferenceID;
            public String startTime;
            public String endTime;
            public String mediaType;
            public ConfConfigInfoBeanX confConfigInfo;
            public String cycleSubConfID;
            public Integer isAutoRecord;
            public Integer recordAuthType;

            /**
             * ConfConfigInfoBeanX has five fields with the same names and types as fields of
             * ConfConfigInfoBean, but it is a distinct class. An instance of one cannot be
             * assigned to the other; values have to be copied field by field.
             */
            public static class ConfConfigInfoBeanX implements Serializable {

                public Boolean allowGuestStartConf;
                public Integer callInRestriction;
                public Integer audienceCallInRestriction;
                public Boolean enableWaitingRoom;
                public Integer joinBeforeHostTime;
            }
        }

        /**
         * Each entry pairs a conferenceRole string with a password string; passwordEntry holds a
         * list of such pairs.
         */
        public static class PasswordEntryBean implements Serializable {
            public String conferenceRole;
            public String password;
        }

        public static class CycleParamsBean implements Serializable {
            /**
             * cycle : N
             * endDate :
             * preRemindDays : 0
             * point : []
             * startDate :
             * cycleCount : 0
             * interval : 0
             */

            public String cycle;
            /**
             * Unlike the sample values in the comment above, every field here starts as null
             * rather than 0 or an empty string, because all of them are boxed or reference types.
             */
            public String endDate;
            public Integer preRemindDays;
            public String startDate;
            public Integer cycleCount;
            public Integer interval;
            public List<Integer> point;
        }

        public static class PartAttendeeInfoBean implements Serializable {
            public String name;
            /**
             * 终端类型
             * TE_SIP 是 sip邮箱连接的会议
             * TE_H323 是 非标终端连接的会议
             */
            public String type;
            public String phone;
            public Integer isMute;
            public Boolean hidePhone;
            public Integer hideType;
            public Boolean cascadeChannel;
            public Integer stickyThread;
            public Integer stickyThreadPriority;
            public Integer role;
            public Boolean isNotOverlayPidName;
        }

        /**
         * Every flag here is a Boolean, so it has three states: true, false, or null when unset.
         * MeetingBookRequestBean.ConfConfigInfoBean uses primitive booleans that default to false,
         * so copying a null from here into that class needs a chosen default.
         */
        public static class ConfConfigInfoBean implements Serializable {
            public Boolean allowGuestStartConf;
            public Integer callInRestriction;
            /**
             * 旁听与会者入会权限,1允许
             */
            public Integer audienceCallInRestriction;
            // 是否自动静音
            public Boolean isAutoMute;
            // 是否是演示会议
            public Boolean isExperienceConf;
            // 是否自动静音（对硬终端）
            public Boolean isHardTerminalAutoMute;
            // 是否开启等候室
            public Boolean enableWaitingRoom;
            // 是否开启短信提醒
            public Boolean isSendSms;
            // 是否开启邮件通知
            // 当isSendNotify为true时才enable可修改该字段
            public Boolean isSendNotify;
            /**
             * 是否通知SIP和H323的邀请
             * ExchangeEmail：是
             * NotSend：否
             */
            public String inviteMode;
            // 端侧支持级联
            public String dispatchMode;
            public Boolean isSendCalendar;
            public Integer supportTerminal;
            public Integer joinBeforeHostTime;
            public Boolean scheduleOnly;
            public Boolean isGuestFreePwd;
            public Integer prolongLength;
            public Integer vmrIDType;
            public Integer realTimeSubtitle;
        }
    }

    /**
     * The paging fields are boxed and null until set; the participant records themselves are in
     * data.
     */
    public static class DataBeanX implements Serializable {
        public Integer count;
        public Boolean firstPage;
        public Boolean lastPage;
        public Boolean countTotal;
        public Integer limit;
        public Integer offset;
        public Boolean orderBySetted;
        public Integer totalPages;
        public Integer nextPage;
        public Integer prePage;
        public List<DataBean> data;

        /**
         * isAutoInvite is an Integer here, while MeetingBookRequestBean.AttendeesBean.isAutoInvite
         * is a String, for example 1 here versus "1" there. Mapping a participant back into a
         * booking request needs that conversion.
         */
        public static class DataBean implements Serializable {
            public String appId;
            public String userUUID;
            public String accountId;
            public String name;
            public String email;
            public Integer role;
            public String state;
            public String deptName;
            public String participantID;
            public Boolean hidePhone;
            public Integer hideType;
            /**
             * 终端类型
             * TE_SIP 是 sip邮箱连接的会议
             * TE_H323 是 非标终端连接的会议
             */
            public String attendeeType;
            /***
             * 0不自动邀请，1自动邀请，2待审批
             */
            public Integer isAutoInvite;
            public Boolean isCollaborator;
            public Boolean isNotOverlayPidName;
            public String sms;
        }
    }

    /**
     * oaId, orgName, corpId and corpName are typed Object, so each needs a runtime type check
     * before use. The other fields are plain strings.
     */
    public static class AttendeeListBean implements Serializable {
        //用户id
        public Object oaId;
        //用户名
        public String emailName;
        public String orgId;
        public Object orgName;
        //用户邮箱
        public String emailAddress;
        public Object corpId;
        public Object corpName;
        public String signStatus;
    }

    public static class ReviewerBean implements Serializable {
        //审批人姓名
        public String approvalName;
        //审批结果
        public Object approvalResult;
        //审批备注
        public Object remark;
        //审批时间
        public Object approvalTime;
        //审批人id
        public String approvalId;
        //审批人邮箱
        public String approvalEmail;
        /**
         * sortNum is a primitive int and reads 0 when never assigned, so reviewers without an
         * explicit order all share the value 0.
         */
        public int sortNum;
    }

}
