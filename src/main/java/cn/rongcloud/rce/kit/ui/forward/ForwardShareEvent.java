/*
 * Plain holder for a forward outcome: target conversation type, target id and a success flag.
 */
package cn.rongcloud.rce.kit.ui.forward;

import io.rong.imlib.model.Conversation;

public class ForwardShareEvent {
    public Conversation.ConversationType conversationType;
    public String targetId;
    public boolean status;
}
