/*
 * Part of the IM kit stand-in: what part of a message row was clicked, as a row provider reports
 * it to its IViewProviderListener.
 */
package io.rong.imkit.conversation.messgelist.provider;

public final class MessageClickType {
    public static final int CONTENT_CLICK = 1;
    public static final int CONTENT_LONG_CLICK = 2;
    public static final int WARNING_CLICK = 3;
    public static final int EDIT_CLICK = 4;

    private MessageClickType() {
    }
}
