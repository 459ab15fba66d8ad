/*
 * Groups immutable event classes as static nested types. Each class with fields sets them once in
 * its constructor and exposes getters. Each class with an empty body carries meaning only through
 * its type, so whoever receives it must look up any details on their own. The classes share no
 * state and have no ordering rules. They only hold references such as messages, lists and models,
 * which remain mutable by their owners.
 */
package cn.rongcloud.rce.lib.model;

import cn.rongcloud.rce.lib.message.GroupJoinVerifyNotifyMessage;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.publicservice.model.PublicServiceMenuItem;

/**
 * The contact, group, staff and conversation events the app posts on EventBus.
 */
public class Event {

    /**
     * Holds a user id and a new alias. A null alias is stored as given, with no check.
     */
    public static class AliasChangedEvent {
        private final String userId;
        private final String alias;

        public AliasChangedEvent(String userId, String alias) {
            this.userId = userId;
            this.alias = alias;
        }

        public String getUserId() {
            return userId;
        }

        public String getAlias() {
            return alias;
        }
    }

    /**
     * Each empty class like this one is matched by type alone. Adding a field later does not
     * affect existing senders, which never pass one.
     */
    public static class BackToConversationListEvent {
    }

    public static class ContactLatelyUpdateEvent {
    }

    public static class ContactMyGroupUpdateEvent {
    }

    public static class ContactNewUpdateEvent {
    }

    public static class ContactStarUpdateEvent {
    }

    public static class ContactVisitorUpdateEvent {
    }

    public static class FriendAcceptRequestEvent {
        private final String userId;

        public FriendAcceptRequestEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class FriendInfoEvent {
        private final FriendInfo friendInfo;

        public FriendInfoEvent(FriendInfo friendInfo) {
            this.friendInfo = friendInfo;
        }

        public FriendInfo getFriendInfo() {
            return friendInfo;
        }
    }

    public static class FriendRequestEvent {
    }

    public static class FriendRequestUpdateEvent {
    }

    public static class GroupChatForbiddenWords {
        private final String groupId;

        public GroupChatForbiddenWords(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }
    }

    /**
     * Carries the group model plus a flag. The flag tells receivers whether the group's manager
     * changed, in addition to its other data.
     */
    public static class GroupInfoUpdateEvent {
        private final GroupInfo groupInfo;
        private final boolean groupManagerChanged;

        /**
         * Delegates with false, so callers using this constructor always report the manager as
         * unchanged.
         */
        public GroupInfoUpdateEvent(GroupInfo groupInfo) {
            this(groupInfo, false);
        }

        public GroupInfoUpdateEvent(GroupInfo groupInfo, boolean groupManagerChanged) {
            this.groupInfo = groupInfo;
            this.groupManagerChanged = groupManagerChanged;
        }

        public GroupInfo getGroupInfo() {
            return groupInfo;
        }

        public boolean isGroupManagerChanged() {
            return groupManagerChanged;
        }
    }

    /**
     * Pairs the group id with an int message id, which receivers can use to locate the message
     * that triggered the change.
     */
    public static class GroupMemberChangeEvent {
        private final String groupId;
        private final int messageId;

        public GroupMemberChangeEvent(String groupId, int messageId) {
            this.groupId = groupId;
            this.messageId = messageId;
        }

        public String getGroupId() {
            return groupId;
        }

        public int getMessageId() {
            return messageId;
        }
    }

    /**
     * Carries the three values of a member update together. Receivers get the group, the member
     * and the new nickname without a lookup.
     */
    public static class GroupMemberInfoUpdateEvent {
        private final String groupId;
        private final String userId;
        private final String nickname;

        public GroupMemberInfoUpdateEvent(String groupId, String userId, String nickname) {
            this.groupId = groupId;
            this.userId = userId;
            this.nickname = nickname;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }
    }

    /**
     * groupId is a public final field with no getter, unlike name. Code reads it directly as
     * event.groupId.
     */
    public static class GroupUpdateNameEvent {
        public final String groupId;
        private final String name;

        public GroupUpdateNameEvent(String groupId, String name) {
            this.groupId = groupId;
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static class LoginStatusEvent {
        /**
         * Keeps the list passed in, not a copy. Changes made later by the sender are visible to
         * receivers.
         */
        private final List<LoginInfo.LoginStatusEntity> entityList;

        public LoginStatusEvent(List<LoginInfo.LoginStatusEntity> entityList) {
            this.entityList = entityList;
        }

        public List<LoginInfo.LoginStatusEntity> getEntityList() {
            return entityList;
        }
    }

    public static class OnContactNeedUpdateEvent {
    }

    /**
     * The payload is typed as Object, so each receiver must check and cast it to the type it
     * expects.
     */
    public static class OnCustomLongClickEvent {
        private final Object data;

        public OnCustomLongClickEvent(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }

    public static class OnFinishActivityEvent {
    }

    public static class OnReceivedGroupJoinVerifyNotifyEvent {
        private final GroupJoinVerifyNotifyMessage groupJoinVerifyNotifyMessage;

        public OnReceivedGroupJoinVerifyNotifyEvent(GroupJoinVerifyNotifyMessage groupJoinVerifyNotifyMessage) {
            this.groupJoinVerifyNotifyMessage = groupJoinVerifyNotifyMessage;
        }

        public GroupJoinVerifyNotifyMessage getGroupJoinVerifyNotifyMessage() {
            return groupJoinVerifyNotifyMessage;
        }
    }

    public static class OnUpdateConversationListEvent {
    }

    /**
     * Pairs a target id with the boolean given at construction, which getEnable returns unchanged.
     * Receivers read the field's value, not the class name, to decide what to do.
     */
    public static class PublicServiceDisabledEvent {
        private final String targetId;
        private final boolean enable;

        public PublicServiceDisabledEvent(String targetId, boolean enable) {
            this.targetId = targetId;
            this.enable = enable;
        }

        public String getTargetId() {
            return targetId;
        }

        public boolean getEnable() {
            return enable;
        }
    }

    public static class ReloadWebPageEvent {
    }

    public static class StaffCompanyUpdateEvent {
    }

    public static class StaffInfoUpdateEvent {
        private final StaffInfo staffInfo;

        public StaffInfoUpdateEvent(StaffInfo staffInfo) {
            this.staffInfo = staffInfo;
        }

        public StaffInfo getStaffInfo() {
            return staffInfo;
        }
    }

    /**
     * Bundles the conversation type, target id and menu item, so a receiver has everything needed
     * to act on the menu item's tap.
     */
    public static class StartToWebViewAcEvent {
        private final Conversation.ConversationType type;
        private final String id;
        private final PublicServiceMenuItem publicServiceMenuItem;

        public StartToWebViewAcEvent(Conversation.ConversationType type, String id, PublicServiceMenuItem publicServiceMenuItem) {
            this.type = type;
            this.id = id;
            this.publicServiceMenuItem = publicServiceMenuItem;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public PublicServiceMenuItem getPublicServiceMenuItem() {
            return publicServiceMenuItem;
        }
    }

    /**
     * Pairs the forward flag with the conversation it applies to. Receivers can then ignore events
     * for conversations other than their own.
     */
    public static class SupportSingleForwardEvent {
        private final boolean supportSingleForward;
        private final String targetId;
        private final Conversation.ConversationType conversationType;

        public SupportSingleForwardEvent(boolean supportSingleForward, String targetId, Conversation.ConversationType conversationType) {
            this.supportSingleForward = supportSingleForward;
            this.targetId = targetId;
            this.conversationType = conversationType;
        }

        public boolean isSupportSingleForward() {
            return supportSingleForward;
        }

        public String getTargetId() {
            return targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }
    }

    public static class SyncStartEvent {
    }

    /**
     * Holds a reference to the Message object, not a copy. Receivers see its current state.
     */
    public static class UpdateMessageEvent {
        private final Message message;

        public UpdateMessageEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static class UpdateSelfDestructTimeEvent {
    }
}
