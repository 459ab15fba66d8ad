package cn.rongcloud.rce.lib.reference;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContentCreator;
import io.rong.message.ReferenceMessage;

/**
 * The app's quote message: a reference (the quoted message and its sender, with the reply text)
 * under the app's own message type.
 */
@MessageTag(value = "RCE:ReferenceMsg", flag = MessageTag.ISCOUNTED)
public class RceReferenceMessage extends ReferenceMessage {

    public RceReferenceMessage() {
    }

    public RceReferenceMessage(byte[] data) {
        super(data);
    }

    public static RceReferenceMessage obtainMessage(String userId, MessageContent referMsg) {
        return new RceReferenceMessage(ReferenceMessage.obtainMessage(userId, referMsg).encode());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<RceReferenceMessage> CREATOR = new ContentCreator<>(RceReferenceMessage::new, RceReferenceMessage[]::new);
}
