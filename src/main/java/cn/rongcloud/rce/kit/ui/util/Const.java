/*
 * Holds the string keys under which the kit's screens put and read intent extras. A sender and a
 * receiver must use the same constant for the value to arrive.
 */
package cn.rongcloud.rce.kit.ui.util;

/**
 * The extra keys the kit's screens pass each other. The conversation, message and file keys are
 * the ones the IM kit's routes use, so a screen opened by the kit reads the same extras.
 */
public class Const {
    public static final String TARGET_ID = "targetId";
    /**
     * Keys are case-sensitive, so this key and CONVERSATION_TYPE are different.
     */
    public static final String CHAT_CONVERSATION_TYPE = "ConversationType";
    public static final String CONVERSATION_TYPE = "conversationType";
    /**
     * This differs from MESSAGE only in case, and the two are separate keys.
     */
    public static final String MESSAGE_START_UPPER_CASE = "Message";
    public static final String FILE_MESSAGE = "FileMessage";
    public static final String PROGRESS = "progress";
    /**
     * The picture grid writes the tapped message under this key, and the pager reads it.
     */
    public static final String MESSAGE = "message";
    public static final String TITLE = "title";
    /**
     * The PDF screen reads its link from this key and titles itself with the link's last path
     * segment.
     */
    public static final String URL = "url";
    public static final String NAME = "name";
    /**
     * The alias screen returns the saved alias under this key, while it reads the current one from
     * USER_ALIAS.
     */
    public static final String ALIAS = "alias";
    public static final String PORTRAIT = "portrait";
    /**
     * The alias screen reads the contact's user id here, and the name it shows as its hint from
     * USER_NAME.
     */
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String USER_ALIAS = "userAlias";
    public static final String USER_INFO = "userInfo";
    public static final String GROUP_ID = "groupId";
    public static final String GROUP_NAME = "groupName";
    public static final String GROUP_ALIAS = "groupAlias";
    public static final String GROUP_PORTRAIT = "groupPortrait";
    public static final String GROUP_MEMBER_SIZE = "groupMemberSize";
    public static final String MEMBER_COUNT = "memberCount";
    public static final String ALL_MEMBER = "allMember";
    public static final String ADD_MEMBERS = "addMembers";
    public static final String ADD_PHONE_CONTACTS = "addPhoneContacts";
    public static final String INVITED_MEMBERS = "invitedMembers";
    public static final String REMOVE = "remove";
    public static final String IS_SELECT = "isSelect";
    public static final String PUBLIC_SERVICE_NAME = "publicServiceName";
    public static final String APP_ID = "appId";
    public static final String QR_CODE_TYPE = "qrCodeType";
    public static final String FAV_CONTACT_CHANGED = "favContactChanged";
    public static final String SHOW_LEFT_MENU = "showLeftMenu";
    public static final String START_FROM_BACKGROUND = "startFromBackground";
    public static final String LOGOUT = "logout";
    public static final String RE_LOGIN = "reLogin";
    public static final String FROM_WHERE = "fromWhere";
    public static final String FROM_CONVERSATION = "fromConversation";
    public static final String FROM_CONFERENCE_CALL = "fromConferenceCall";
    public static final String FROM_PLUGIN_AUDIO = "fromPluginAudio";
    public static final String FROM_PLUGIN_VIDEO = "fromPluginVideo";
    public static final String FROM_PLUGIN_HW_AUDIO = "fromPluginHwAudio";
    public static final String FROM_PLUGIN_HW_VIDEO = "fromPluginHwVideo";
    public static final String CONFERENCE_ACTION = "conferenceAction";
}
