/*
 * Stand-in for the IM kit's row settings of a message provider: which parts of the message row
 * frame (portrait, bubble, read state, ...) a provider's rows show.
 */
package io.rong.imkit.conversation.messgelist.provider;

public class MessageItemProviderConfig {
    public boolean showReadState = false;
    public boolean showPortrait = true;
    public boolean centerInHorizontal = false;
    public boolean showWarning = true;
    public boolean showProgress = true;
    public boolean showCheckBox = true;
    public boolean showContentBubble = true;
    public boolean showSummaryWithName = true;
}
