/*
 * Defines the event id strings used for statistics, grouped by feature, plus a lazily built map
 * from ids to Chinese display names. Most ids are a category prefix ending in "##" followed by an
 * action. getEventNameMap fills the map on its first call, logs it as JSON and then keeps
 * returning the same HashMap. Several ids have no entry, among them every bare prefix, SubApp,
 * Banner, RE_LOGIN, FONT_SCALE, HOME_POP_WINDOW and WORKBENCH_SUB, so looking them up gives null.
 */
package com.valnovik.component.statistics;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class EventIdConfig {


    //异常处理
    public interface SubApp {
        /**
         * Does not use the "prefix##action" form and has no display name in the map.
         */
        public static final String OFF_LINE_SUB_APP = "local_sub_app_error"; //子应用离线
    }

    public interface Banner {
        /**
         * Only the banner prefix is defined, and it is not in the name map.
         */
        public static final String BANNER = "banner##";

    }

    //助手
    public interface Assistant {
        public static final String ASSISTANT = "assistant##";
        /**
         * Equals the prefix plus an action: ASSISTANT + "voice" gives "assistant##voice".
         */
        public static final String VOICE = "assistant##voice"; //语音助手

    }

    //功能导航
    public interface Action {
        public static final String ACTION = "action##";
        /**
         * Has no entry in the name map, and neither does HOME_POP_WINDOW.
         */
        public static final String FONT_SCALE = "action##font_scale";//字体缩放
        public static final String FINGERPRINT = "action##fingerprint"; //指纹保护
        public static final String GESTURE = "action##gesture"; //手势保护
        public static final String ADD_QRCODE = "action##qrcode"; //扫一扫
        public static final String CONTACTS_GROUP = "action##contacts_group"; //全集团
        public static final String CONTACTS_MY_DEPARTMENT = "action##contacts_my_department"; //同部门
        public static final String CONTACTS_MY_COMPANY = "action##contacts_my_company"; //本公司
        public static final String CONTACTS_STAR = "action##contacts_star"; //星标联系人
        public static final String SEARCH = "action##search";//统一搜索
        /**
         * The four share ids below are all mapped; SHARE_EMAIL is shown simply as "邮件".
         */
        public static final String SHARE_IM = "action##meeting_share_im"; //分享到IM
        public static final String SHARE_EMAIL = "action##meeting_share_email"; //分享到邮箱
        public static final String SHARE_LINK = "action##meeting_share_link"; //复制会议链接
        public static final String SHARE_WX = "action##meeting_share_wx"; //分享到微信
        public static final String SUBSCRIBE_DETAIL = "action##subscribe_details";
        public static final String HOME_POP_WINDOW = "action##home_pop_window";
    }

    //会议
    public interface Meeting {
        public static final String MEETING = "meeting##";
        public static final String JOIN_MEETING = "meeting##join_meeting";
        public static final String FAST_VIDEO = "meeting##fast_video"; //快速会议-视频会议
        public static final String FAST_AUDIO = "meeting##fast_audio"; //快速会议-语音会议
        public static final String BOOK_CLOUD = "meeting##cloud"; //预定会议-云会议
        /**
         * The map gives chat and user variants the same name, e.g. CHAT_AUDIO_CALL and
         * USER_AUDIO_CALL both become "语音通话", so only the id tells them apart.
         */
        public static final String CHAT_AUDIO_CALL = "meeting##chat_audio_call"; //发起群聊-语音通话
        public static final String CHAT_VIDEO_CALL = "meeting##chat_video_call"; //发起群聊-视频通话
        public static final String USER_AUDIO_CALL = "meeting##user_audio_call"; //个人详情-语音通话
        public static final String USER_VIDEO_CALL = "meeting##user_video_call"; //个人详情-视频通话
        /**
         * Shares its display name "语音会议" with FAST_AUDIO, just as CHAT_VIDEO_MEETING shares one
         * with FAST_VIDEO.
         */
        public static final String CHAT_AUDIO_MEETING = "meeting##chat_audio_meeting"; //发起群聊-语音会议
        public static final String CHAT_VIDEO_MEETING = "meeting##chat_video_meeting"; //发起群聊-视频会议
    }

    public interface IM {
        /**
         * Only the chat prefix; the bottom-tab id "module##im" is the separate constant Module.IM.
         */
        public static final String IM = "im##";
        public static final String ADD_CREATE_GROUP = "im##add_create_group";
    }

    public interface Login {
        public static final String LOGIN = "login##";
        /**
         * Has no "login##" prefix and no display name.
         */
        public static final String RE_LOGIN = "relogin";
        public static final String PASSWORD = "login##password";
        public static final String FACE = "login##face";
    }

    //底部导航
    public interface Module {
        public static final String MODULE = "module##";
        public static final String IM = "module##im";
        public static final String CONTACT = "module##contacts";
        public static final String GATEWAY = "module##gateway";
        public static final String WORKBENCH = "module##workbench";
        public static final String MINE = "module##mine";
        public static final String NEWS = "module##news";
        public static final String SUBSCRIBE = "module##subscribe";
        /**
         * The only Module id without a display name.
         */
        public static final String WORKBENCH_SUB = "module##workbench_sub";
    }

    /**
     * Stays null until getEventNameMap first runs.
     */
    private static Map<String, String> eventNameMap;

    /**
     * Returns the live HashMap, so an entry one caller adds is seen by every later caller.
     */
    public static Map<String, String> getEventNameMap() {
        if (null == eventNameMap) {
            eventNameMap = new HashMap<>();
            eventNameMap.put(Module.IM, "消息");
            eventNameMap.put(Module.CONTACT, "通讯录");
            eventNameMap.put(Module.GATEWAY, "门户");
            eventNameMap.put(Module.WORKBENCH, "百宝箱");
            eventNameMap.put(Module.MINE, "我的");
            eventNameMap.put(Module.NEWS, "新闻中心");
            eventNameMap.put(Module.SUBSCRIBE, "订阅");

            eventNameMap.put(Login.PASSWORD, "密码登录");
            eventNameMap.put(Login.FACE, "刷脸登录");

            eventNameMap.put(IM.ADD_CREATE_GROUP, "发起群聊");

            eventNameMap.put(Meeting.JOIN_MEETING, "加入会议");
            eventNameMap.put(Meeting.FAST_VIDEO, "视频会议");
            eventNameMap.put(Meeting.FAST_AUDIO, "语音会议");
            eventNameMap.put(Meeting.BOOK_CLOUD, "云会议");
            eventNameMap.put(Meeting.CHAT_AUDIO_CALL, "语音通话");
            eventNameMap.put(Meeting.CHAT_VIDEO_CALL, "视频通话");
            eventNameMap.put(Meeting.USER_AUDIO_CALL, "语音通话");
            eventNameMap.put(Meeting.USER_VIDEO_CALL, "视频通话");
            eventNameMap.put(Meeting.CHAT_AUDIO_MEETING, "语音会议");
            eventNameMap.put(Meeting.CHAT_VIDEO_MEETING, "视频会议");

            eventNameMap.put(Action.SHARE_IM, "分享到聊天");
            eventNameMap.put(Action.SHARE_WX, "分享到微信");
            eventNameMap.put(Action.SHARE_EMAIL, "邮件");
            eventNameMap.put(Action.SHARE_LINK, "复制链接");

            eventNameMap.put(Action.FINGERPRINT, "指纹保护");
            eventNameMap.put(Action.GESTURE, "手势保护");
            eventNameMap.put(Action.ADD_QRCODE, "扫一扫");
            eventNameMap.put(Action.CONTACTS_GROUP, "全集团");
            eventNameMap.put(Action.CONTACTS_MY_COMPANY, "本公司");
            eventNameMap.put(Action.CONTACTS_MY_DEPARTMENT, "同部门");
            eventNameMap.put(Action.CONTACTS_STAR, "星标联系人");
            eventNameMap.put(Action.SEARCH, "统一搜索");
            eventNameMap.put(Action.SUBSCRIBE_DETAIL, "订阅详情");

            eventNameMap.put(Assistant.VOICE, "语音助手");
            // Runs only on the first build, logging the whole map under the tag "TAG".
            Log.d("TAG", "getEventNameMap: " + GsonUtils.toJson(eventNameMap));
        }
        return eventNameMap;
    }
}
