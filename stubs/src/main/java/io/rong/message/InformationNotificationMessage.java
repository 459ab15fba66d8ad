/*
 * Stand-in for the IM SDK's plain notice (io.rong.message.InformationNotificationMessage,
 * "RC:InfoNtf").
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends NotificationMessage {
    private String message;

    public InformationNotificationMessage(String message) {
        this.message = message;
    }

    public InformationNotificationMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = ContentCreator.json(data);
            readBase(json);
            message = json.optString("message", null);
        } catch (JSONException e) {
            RLog.e("InformationNotificationMessage", "decode", e);
        }
    }

    public static InformationNotificationMessage obtain(String message) {
        return new InformationNotificationMessage(message);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putBase(json);
            json.put("message", message);
        } catch (JSONException e) {
            RLog.e("InformationNotificationMessage", "encode", e);
        }
        return ContentCreator.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<InformationNotificationMessage> CREATOR =
            new ContentCreator<>(InformationNotificationMessage::new, InformationNotificationMessage[]::new);
}
