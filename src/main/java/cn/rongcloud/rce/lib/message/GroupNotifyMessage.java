/*
 * Message tagged RCE:GrpNotify with flag NONE, which reports changes to a group's mute state. The
 * int action maps to this class's own GroupActionType, whose codes differ from
 * GroupMemberChangedNotifyMessage's: dismiss is 5 here and 6 there, so codes from the two must not
 * be mixed. target_user_ids becomes a String list that holds the members added to or removed from
 * muting.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContentCreator;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group's mute setting changed: muting of all turned on or off, or members added to or removed from the mute list.
 */
@MessageTag(value = "RCE:GrpNotify", flag = MessageTag.NONE)
public class GroupNotifyMessage extends MessageContent {
    private GroupActionType actionType;
    private String operatorId;
    private String groupId;
    private List<String> targetUserIds;

    public GroupNotifyMessage() {
    }

    /**
     * If parsing fails, the error is only logged and targetUserIds stays null.
     */
    public GroupNotifyMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            // A missing action key gives 0, so it decodes as ACTION_UNSUPPORT, as any unknown code
            // does.
            actionType = GroupActionType.valueOf(json.optInt("action"));
            operatorId = json.optString("operator_id", null);
            groupId = json.optString("group_id", null);
            // After a successful parse the list is always present. It is empty when
            // target_user_ids is missing or not an array.
            targetUserIds = new ArrayList<>();
            JSONArray targetUserIdsArray = json.optJSONArray("target_user_ids");
            // A non-string element is converted to its string form by optString rather than
            // skipped.
            for (int i = 0; targetUserIdsArray != null && i < targetUserIdsArray.length(); i++) {
                targetUserIds.add(targetUserIdsArray.optString(i));
            }
        } catch (JSONException e) {
            RLog.e("GroupNotifyMessage", "decode", e);
        }
    }

    public GroupActionType getActionType() {
        return actionType;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<String> getTargetUserIds() {
        return targetUserIds;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // A null actionType is written as 0, which decodes as ACTION_UNSUPPORT.
            json.put("action", actionType == null ? 0 : actionType.getValue());
            json.putOpt("operator_id", operatorId);
            json.putOpt("group_id", groupId);
            if (targetUserIds != null) {
                // Left out when null. Decoding an absent key gives an empty list, so null does not
                // survive an encode and decode round trip.
                json.put("target_user_ids", new JSONArray(targetUserIds));
            }
            putBase(json);
        } catch (JSONException e) {
            RLog.e("GroupNotifyMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<GroupNotifyMessage> CREATOR = new ContentCreator<>(GroupNotifyMessage::new, GroupNotifyMessage[]::new);

    /** What changed. */
    public enum GroupActionType {
        ACTION_UNSUPPORT(0),
        ACTION_MUTE_OPEN(1),
        ACTION_MUTE_CLOSE(2),
        ACTION_MUTE_ADD(3),
        ACTION_MUTE_REMOVE(4),
        ACTION_DISMISS(5);

        private final int value;

        GroupActionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Checks every constant's code, so 3 gives ACTION_MUTE_ADD, and any code outside 0 to 5
         * gives ACTION_UNSUPPORT.
         */
        public static GroupActionType valueOf(int value) {
            for (GroupActionType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return ACTION_UNSUPPORT;
        }
    }
}
