/*
 * Holds the string keys that a sending screen and the screen it starts must share for each extra.
 * A key changed here changes both sides, but an extra put under the old key is no longer found.
 */
package cn.rongcloud.rce.kit.ui.forward;

/**
 * The extra keys of the forward screens (the contact, group and selected-list screens).
 */
public class ForwardConst {
    public static final String IS_FORWARD = "isForward";
    /**
     * Read as a boolean that defaults to true when absent; the group picker uses it only when
     * IS_COMBINE_SEND is false.
     */
    public static final String SINGLE_FORWARD = "singleForward";
    /**
     * Checked before SINGLE_FORWARD, so a true value here picks the combined send even when
     * SINGLE_FORWARD is also true.
     */
    public static final String IS_COMBINE_SEND = "isCombineSend";
    public static final String IS_MULTI_SELECT = "isMultiSelect";
    public static final String CREATE_NEW_CHAT = "createNewChat";
    public static final String FORWARD_MESSAGE = "forwardMessage";
    public static final String FORWARD_MESSAGE_LIST = "forwardMessageList";
    public static final String MSG_IDS = "msgIds";
    public static final String IS_FROM_MOMENT = "isFromMoment";
    public static final String IS_FROM_QRCODE_GROUP = "isFromQRCodeGroup";
    public static final String FROM_FORWARD_GROUP = "fromForwardGroup";
    public static final String SELECTED_CONTACTS = "selectedContacts";
    public static final String SELECTED_BACK = "selectedBack";
    public static final String REMOVED = "removed";
}
