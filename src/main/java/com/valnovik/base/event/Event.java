/*
 * Plain payload types grouped as static nested classes, for senders and receivers elsewhere to
 * pass between screens. Seven carry no fields and act as bare signals. The other six carry public
 * fields that the sender fills in before handing the object on.
 */
package com.valnovik.base.event;

import com.alibaba.fastjson.JSONArray;

public class Event {

    /**
     * Result of forwarding a message: whether it succeeded, the message text and the chats it went
     * to, tagged with the caller's requestCode.
     */
    public static class OnForwardMessageResultEvent {
        /**
         * 请求码
         */
        public int requestCode;
        /**
         * 状态
         */
        public boolean status;
        /**
         * 转发消息
         */
        public String message;
        /**
         * 转发到的会话
         */
        public JSONArray targetChats;
    }

    public static class OnMsgNotifyUpdate {

    }

    /**
     * Two separate flags: one says whether the gesture pattern is being updated, the other whether
     * drawing it succeeded.
     */
    public static class OnGestureVerifyUpdate {
        /**
         * 是否更新手势
         */
        public boolean updatePattern;
        /**
         * 设置手势是否成功
         */
        public boolean drawGestureSuccess;
    }

    public static class OnCurrentStaffInfoUpdate {

    }

    public static class OnSearchStaffSelected {

    }

    public static class OnContactLatelyUpdateEvent {

    }

    public static class OnContactStarUpdateEvent {

    }

    /**
     * The id and the conversation type together pick the conversation that a contact card goes to.
     */
    public static class OnSendContactCardSelect {
        public String targetId;
        public int conversationType;
    }

    public static class OnGroupMemberMuteUpdate {

    }

    /**
     * Carries the organization whose members are being multi-picked, with a requestCode that the
     * confirm event repeats.
     */
    public static class OnMultiPickContactsMemberEvent {
        public String organizationId;
        public int requestCode;
    }

    public static class OnMultiPickContactsConfirmEvent {
        public int requestCode;
    }

    /**
     * Describes the single picked contact: id, conversation type, portrait URL and display name.
     */
    public static class OnSinglePickContactsConfirmEvent {
        public String id;
        public int conversationType;
        public String portraitUrl;
        public String name;
    }

    public static class OnFinishActivityEvent {

    }

}
