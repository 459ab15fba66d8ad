/*
 * Stand-in for the IM SDK's live location signal (io.rong.imlib.location.message.RealTimeLocationQuitMessage,
 * "RC:RLQuit"): a member left the live location sharing. The stand-in has no live location; the content is stored and shown.
 */
package io.rong.imlib.location.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContentCreator;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:RLQuit", flag = MessageTag.NONE)
public class RealTimeLocationQuitMessage extends MessageContent {
    private String content;

    public RealTimeLocationQuitMessage(String content) {
        this.content = content;
    }

    public RealTimeLocationQuitMessage(byte[] data) {
        super(data);
        content = data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        return content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<RealTimeLocationQuitMessage> CREATOR = new ContentCreator<>(RealTimeLocationQuitMessage::new, RealTimeLocationQuitMessage[]::new);
}
