/*
 * Stand-in for the IM SDK's customer-service handshake (io.rong.message.HandshakeMessage,
 * "RC:HsMsg"): a command with no body.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:HsMsg", flag = MessageTag.NONE)
public class HandshakeMessage extends MessageContent {

    public HandshakeMessage() {
    }

    public HandshakeMessage(byte[] data) {
        super(data);
    }

    @Override
    public byte[] encode() {
        return "{}".getBytes();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<HandshakeMessage> CREATOR = new ContentCreator<>(HandshakeMessage::new, HandshakeMessage[]::new);
}
