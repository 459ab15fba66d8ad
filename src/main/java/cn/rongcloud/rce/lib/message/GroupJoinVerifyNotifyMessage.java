/*
 * Message tagged RCE:GrpJoinVerify with flag NONE, which tells either about a new join request or
 * about cleared unread requests for a group. The int key action is mapped to
 * GroupReceiverActionType, and last_receiver is a nested JSON object converted to LastReceiverInfo
 * with Gson. actionType and lastReceiverInfo have no setters, so they are only ever filled by
 * decoding.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import cn.rongcloud.rce.lib.model.LastReceiverInfo;
import com.google.gson.Gson;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContentCreator;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to join a group that needs approval, or that the approver's unread requests were cleared.
 */
@MessageTag(value = "RCE:GrpJoinVerify", flag = MessageTag.NONE)
public class GroupJoinVerifyNotifyMessage extends MessageContent {
    private GroupReceiverActionType actionType;
    private String groupId;
    private LastReceiverInfo lastReceiverInfo;

    public GroupJoinVerifyNotifyMessage() {
    }

    public GroupJoinVerifyNotifyMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            // A missing action key gives 0, and values with no match also fall back, so 0, 7 or -1
            // all decode as REQUEST.
            actionType = GroupReceiverActionType.valueOf(json.optInt("action"));
            groupId = json.optString("group_id", null);
            // optString returns the nested object as JSON text, which Gson then parses. An absent
            // key leaves the field null.
            lastReceiverInfo = json.has("last_receiver") ? new Gson().fromJson(json.optString("last_receiver"), LastReceiverInfo.class) : null;
        } catch (JSONException e) {
            RLog.e("GroupJoinVerifyNotifyMessage", "decode", e);
        }
    }

    public GroupReceiverActionType getActionType() {
        return actionType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public LastReceiverInfo getLastReceiverInfo() {
        return lastReceiverInfo;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // A null actionType is written as 0, which decodes back as REQUEST.
            json.put("action", actionType == null ? 0 : actionType.getValue());
            json.putOpt("group_id", groupId);
            if (lastReceiverInfo != null) {
                // The Gson output is wrapped in a JSONObject so last_receiver is nested as an
                // object rather than a quoted string, which matches how decoding reads it.
                json.put("last_receiver", new JSONObject(new Gson().toJson(lastReceiverInfo)));
            }
            putBase(json);
        } catch (JSONException e) {
            RLog.e("GroupJoinVerifyNotifyMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<GroupJoinVerifyNotifyMessage> CREATOR = new ContentCreator<>(GroupJoinVerifyNotifyMessage::new, GroupJoinVerifyNotifyMessage[]::new);

    /** A new request, or the requests were read. */
    public enum GroupReceiverActionType {
        REQUEST(0),
        CLEAR_UNREAD(1);

        private final int value;

        GroupReceiverActionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Overload of the built-in valueOf(String) that maps a wire int. It checks each constant
         * and returns REQUEST when none matches.
         */
        public static GroupReceiverActionType valueOf(int value) {
            for (GroupReceiverActionType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return REQUEST;
        }
    }
}
