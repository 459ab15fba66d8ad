/*
 * Holds the extra keys that the contact, group and call screens pass one another. Each value is
 * its constant's name in lower camel case, e.g. GROUP_NOTICE is "groupNotice".
 */
package cn.rongcloud.common;

/**
 * The extra keys the contact, group and call screens pass each other.
 */
public class Const {
    /**
     * These are compile-time constants copied into each caller, so a changed value reaches a
     * caller only after it is rebuilt.
     */
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String USER_ALIAS = "userAlias";
    public static final String USER_INFO = "userInfo";
    public static final String ALIAS = "alias";
    public static final String NAME = "name";
    public static final String PORTRAIT = "portrait";
    public static final String TARGET_ID = "targetId";
    public static final String GROUP_ID = "groupId";
    public static final String GROUP_NAME = "groupName";
    public static final String GROUP_NOTICE = "groupNotice";
    public static final String IS_SELECT = "isSelect";
    public static final String CONTACT = "contact";
    public static final String REQUEST_ID = "requestId";
    public static final String FROM_WHERE = "fromWhere";
    public static final String FROM_CONVERSATION = "fromConversation";
    public static final String FROM_FRIEND = "fromFriend";
    public static final String HIDE_FULL_NAME = "hideFullName";
    public static final String HOST_ID = "hostId";
    public static final String ADD_MEMBERS = "addMembers";
    public static final String CONFERENCE_ACTION = "conferenceAction";
    /**
     * A sender and a receiver must use the same key, or the extra reads as missing.
     */
    public static final String CONFERENCE_INTERNAL_MEMBERS_STATUS = "conferenceInternalMembersStatus";
    public static final String CONFERENCE_EXTERNAL_MEMBERS_STATUS = "conferenceExternalMembersStatus";
}
