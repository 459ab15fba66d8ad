/*
 * Stand-in for the IM SDK's live location signal (io.rong.imlib.location.message.RealTimeLocationStartMessage,
 * "RC:RLStart"): a member started sharing the live location. The stand-in has no live location; the content is stored and shown.
 */
package io.rong.imlib.location.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContentCreator;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:RLStart", flag = MessageTag.ISPERSISTED)
public class RealTimeLocationStartMessage extends MessageContent {
    private String content;

    public RealTimeLocationStartMessage(String content) {
        this.content = content;
    }

    public RealTimeLocationStartMessage(byte[] data) {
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

    public static final Creator<RealTimeLocationStartMessage> CREATOR = new ContentCreator<>(RealTimeLocationStartMessage::new, RealTimeLocationStartMessage[]::new);
}
