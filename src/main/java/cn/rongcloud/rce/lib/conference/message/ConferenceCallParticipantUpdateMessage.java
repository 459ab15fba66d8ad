package cn.rongcloud.rce.lib.conference.message;

import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;

import io.rong.imlib.MessageTag;
import io.rong.message.ContentCreator;

/**
 * The server's word that a party of a conference changed (called, connected, hung up, muted,
 * invited or removed); it carries the whole conference as it now stands.
 */
@MessageTag(value = "RCE:ConfCallMemberUpdate", flag = MessageTag.STATUS)
public class ConferenceCallParticipantUpdateMessage extends ConferenceCallMessage {

    public ConferenceCallParticipantUpdateMessage(ConferenceCallInfo conference) {
        super(conference);
    }

    public ConferenceCallParticipantUpdateMessage(byte[] data) {
        super(data);
    }

    public static final Creator<ConferenceCallParticipantUpdateMessage> CREATOR = new ContentCreator<>(ConferenceCallParticipantUpdateMessage::new, ConferenceCallParticipantUpdateMessage[]::new);
}
