/*
 * Carries the parameters of a meeting booking as public mutable fields, with no methods or
 * validation, so whoever fills it decides every value. Times are plain strings. Primitive flags
 * read false or 0 when unset, while lists and nested beans stay null unless assigned. The
 * recurrence settings reuse the detail bean's cycle-parameter class, so changing that class also
 * changes the shape of this request.
 */
package com.valnovik.http.business.bean.meeting;

import java.util.List;

public class MeetingBookRequestBean {

    public String confSource;
    public String conferenceID;
    public String subject;
    public String confType;
    public String externalContact;// 外部参会人Email（多个用;分隔）
    public String mediaTypes;// 参会方式 0:互动会议,1:观察者会议
    public String startTime;
    public String endTime;

    public int length;//华为会议返回
    public String description;//描述
    /**
     * Independent of confConfigInfo.isSendSms; nothing in this class keeps the two flags in step.
     */
    public boolean isSendSms;//是否发送短信
    public int isAutoRecord;//是否自动录制

    public List<Integer> notifyRemind;// 提前提醒的数组：[提前提醒时间，是否短信提醒（1）]
    public List<NotifyStaffBean> notifyStaff;
    public boolean sendNotify;
    public boolean sendEmail;

    //邀请与会者信息
    public List<AttendeesBean> attendees;
    public List<?> fileIds;
    //会议配置信息
    public ConfConfigInfoBean confConfigInfo;
    //周期会议参数（confType 为 "1" 时），与会议详情返回的 cycleParams 同一格式
    public MeetingDetailBean.ConferenceDataBean.CycleParamsBean cycleParams;

    public static class NotifyStaffBean {
        public String accountId;
        public String email;
    }
    //会议配置信息
    public static class ConfConfigInfoBean{
        //来宾是否免密入会
        public boolean isGuestFreePwd;
        //是否发Sms通知与会者
        public boolean isSendSms;
        //是否允许来宾启动会议
        public boolean allowGuestStartConf;
        //是否开启等待室功能
        public boolean enableWaitingRoom;
    }
    //邀请与会者信息
    public static class AttendeesBean {
        //账号Id
        public String accountId;
        //邮箱地址
        public String email;
        //用户名称
        public String name;
        // 参会手机号码（多个用;分隔）
        public String sms;
        //自动邀请
        public String isAutoInvite;
        //是否在入会时开启静音
        public String isMute;
    }
}
