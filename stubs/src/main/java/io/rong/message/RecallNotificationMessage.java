/*
 * Stand-in for the IM SDK's recall notice (io.rong.message.RecallNotificationMessage,
 * "RC:RcNtf"): what a recalled message is replaced by.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:RcNtf", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends NotificationMessage {
    private String operatorId;
    private long recallTime;
    private String originalObjectName;
    private boolean admin;
    private boolean delete;
    private String recallContent;
    private long recallActionTime;

    public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName) {
        this(operatorId, recallTime, originalObjectName, false, false);
    }

    public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName,
                                     boolean isAdmin, boolean isDelete) {
        this.operatorId = operatorId;
        this.recallTime = recallTime;
        this.originalObjectName = originalObjectName;
        this.admin = isAdmin;
        this.delete = isDelete;
    }

    public RecallNotificationMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = ContentCreator.json(data);
            readBase(json);
            operatorId = json.optString("operatorId", null);
            recallTime = json.optLong("recallTime");
            originalObjectName = json.optString("originalObjectName", null);
            admin = json.optBoolean("isAdmin");
            delete = json.optBoolean("isDelete");
            recallContent = json.optString("recallContent", null);
            recallActionTime = json.optLong("recallActionTime");
        } catch (JSONException e) {
            RLog.e("RecallNotificationMessage", "decode", e);
        }
    }

    public String getOperatorId() {
        return operatorId;
    }

    public long getRecallTime() {
        return recallTime;
    }

    public String getOriginalObjectName() {
        return originalObjectName;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isDelete() {
        return delete;
    }

    public String getRecallContent() {
        return recallContent;
    }

    public void setRecallContent(String recallContent) {
        this.recallContent = recallContent;
    }

    public long getRecallActionTime() {
        return recallActionTime;
    }

    public void setRecallActionTime(long recallActionTime) {
        this.recallActionTime = recallActionTime;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putBase(json);
            json.put("operatorId", operatorId);
            json.put("recallTime", recallTime);
            json.put("originalObjectName", originalObjectName);
            json.put("isAdmin", admin);
            json.put("isDelete", delete);
            json.put("recallContent", recallContent);
            json.put("recallActionTime", recallActionTime);
        } catch (JSONException e) {
            RLog.e("RecallNotificationMessage", "encode", e);
        }
        return ContentCreator.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<RecallNotificationMessage> CREATOR =
            new ContentCreator<>(RecallNotificationMessage::new, RecallNotificationMessage[]::new);
}
