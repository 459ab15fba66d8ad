package cn.rongcloud.rce.lib.conference.message;

import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;

import io.rong.imlib.MessageTag;
import io.rong.message.ContentCreator;

/**
 * The server's reminder, while a conference lasts, that this user is still in it.
 */
@MessageTag(value = "RCE:ConfCallPing", flag = MessageTag.STATUS)
public class ConferenceCallPingMessage extends ConferenceCallMessage {

    public ConferenceCallPingMessage(ConferenceCallInfo conference) {
        super(conference);
    }

    public ConferenceCallPingMessage(byte[] data) {
        super(data);
    }

    public static final Creator<ConferenceCallPingMessage> CREATOR = new ContentCreator<>(ConferenceCallPingMessage::new, ConferenceCallPingMessage[]::new);
}
