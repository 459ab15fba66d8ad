/*
 * Stand-in for the IM SDK's recall command (io.rong.message.RecallCommandMessage, "RC:RcCmd"):
 * which message (by uid) of which conversation is recalled.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:RcCmd", flag = MessageTag.NONE)
public class RecallCommandMessage extends MessageContent {
    private String messageUId;
    private int conversationType;
    private String targetId;
    private long sentTime;
    private boolean admin;
    private boolean delete;

    public RecallCommandMessage(String messageUId) {
        this.messageUId = messageUId;
    }

    public RecallCommandMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = ContentCreator.json(data);
            readBase(json);
            messageUId = json.optString("messageUId", null);
            conversationType = json.optInt("conversationType");
            targetId = json.optString("targetId", null);
            sentTime = json.optLong("sentTime");
            admin = json.optBoolean("isAdmin");
            delete = json.optBoolean("isDelete");
        } catch (JSONException e) {
            RLog.e("RecallCommandMessage", "decode", e);
        }
    }

    public String getMessageUId() {
        return messageUId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isDelete() {
        return delete;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putBase(json);
            json.put("messageUId", messageUId);
            json.put("conversationType", conversationType);
            json.put("targetId", targetId);
            json.put("sentTime", sentTime);
            json.put("isAdmin", admin);
            json.put("isDelete", delete);
        } catch (JSONException e) {
            RLog.e("RecallCommandMessage", "encode", e);
        }
        return ContentCreator.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<RecallCommandMessage> CREATOR =
            new ContentCreator<>(RecallCommandMessage::new, RecallCommandMessage[]::new);
}
