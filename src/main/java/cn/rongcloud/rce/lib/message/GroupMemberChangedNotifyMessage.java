/*
 * Message tagged RCE:GrpMemChanged with the ISPERSISTED flag, which describes a change to a
 * group's membership. Decoding maps the int action through GroupActionType, copies the operator
 * and group fields, and builds target_user_ids into a String list. It also reads target_users with
 * Gson as a list of string maps. encode writes the same keys, so an encoded message decodes back
 * to equal fields, except that a null actionType comes back as ACTION_UNSUPPORT. groupType is kept
 * as the raw int and only converted in getGroupType.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import cn.rongcloud.rce.lib.model.GroupInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContentCreator;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group's members changed: who did what (invite, join, kick, quit) to whom, in which group.
 */
@MessageTag(value = "RCE:GrpMemChanged", flag = MessageTag.ISPERSISTED)
public class GroupMemberChangedNotifyMessage extends MessageContent {
    private GroupActionType actionType;
    private String operatorId;
    private String operatorName;
    private String groupId;
    private String groupName;
    private int groupType;
    private List<String> targetUserIds;
    private List<Map<String, String>> targetUsers;

    public GroupMemberChangedNotifyMessage() {
    }

    /**
     * If the bytes are not valid JSON, every field keeps its default, so targetUserIds is null and
     * groupType is 0.
     */
    public GroupMemberChangedNotifyMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            // For example, action 4 decodes as ACTION_KICK, while 9 or a missing key decodes as
            // ACTION_UNSUPPORT.
            actionType = GroupActionType.valueOf(json.optInt("action"));
            operatorId = json.optString("operator_id", null);
            operatorName = json.optString("operator_name", null);
            groupId = json.optString("group_id", null);
            groupName = json.optString("group_name", null);
            groupType = json.optInt("group_type");
            // After a successful parse this list is never null. A missing or non-array key leaves
            // it empty, because the loop condition checks for null first.
            targetUserIds = new ArrayList<>();
            JSONArray targetUserIdsArray = json.optJSONArray("target_user_ids");
            for (int i = 0; targetUserIdsArray != null && i < targetUserIdsArray.length(); i++) {
                targetUserIds.add(targetUserIdsArray.optString(i));
            }
            // Unlike targetUserIds, this stays null when the key is absent, so callers must handle
            // both null and a list.
            targetUsers = json.has("target_users") ? new Gson().fromJson(json.optString("target_users"), new TypeToken<List<Map<String, String>>>() {}.getType()) : null;
        } catch (JSONException e) {
            RLog.e("GroupMemberChangedNotifyMessage", "decode", e);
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

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public GroupInfo.GroupType getGroupType() {
        // The raw int is stored so that decoding does not depend on GroupInfo.GroupType; the
        // mapping happens only here.
        return GroupInfo.GroupType.valueOf(groupType);
    }

    public List<String> getTargetUserIds() {
        return targetUserIds;
    }

    public List<Map<String, String>> getTargetUsers() {
        return targetUsers;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // A null action is written as 0, the ACTION_UNSUPPORT code.
            json.put("action", actionType == null ? 0 : actionType.getValue());
            json.putOpt("operator_id", operatorId);
            json.putOpt("operator_name", operatorName);
            json.putOpt("group_id", groupId);
            json.putOpt("group_name", groupName);
            // groupType is always written, even when it is the default 0.
            json.put("group_type", groupType);
            if (targetUserIds != null) {
                // A null list is left out, and on decode an absent key comes back as an empty
                // list, not null.
                json.put("target_user_ids", new JSONArray(targetUserIds));
            }
            if (targetUsers != null) {
                // Gson turns the list of maps into JSON text, which is then parsed into a
                // JSONArray so it nests as an array.
                json.put("target_users", new JSONArray(new Gson().toJson(targetUsers)));
            }
            putBase(json);
        } catch (JSONException e) {
            RLog.e("GroupMemberChangedNotifyMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<GroupMemberChangedNotifyMessage> CREATOR = new ContentCreator<>(GroupMemberChangedNotifyMessage::new, GroupMemberChangedNotifyMessage[]::new);

    /** What happened to the members. */
    public enum GroupActionType {
        ACTION_UNSUPPORT(0),
        ACTION_CREATE(1),
        ACTION_INVITE(2),
        ACTION_JOIN(3),
        ACTION_KICK(4),
        ACTION_QUIT(5),
        ACTION_DISMISS(6),
        ACTION_RENAME(7);

        private final int value;

        GroupActionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns the constant whose code matches, or ACTION_UNSUPPORT for any unknown code.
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
