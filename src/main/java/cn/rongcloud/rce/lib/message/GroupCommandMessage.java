/*
 * Message tagged RCE:GrpCmd with flag NONE, which carries a group id and a command string. Both
 * fields go through encode and the byte[] constructor as keys of a UTF-8 JSON object. Parceling
 * reuses encode.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContentCreator;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order about a group (e.g. refresh its data), not shown.
 */
@MessageTag(value = "RCE:GrpCmd", flag = MessageTag.NONE)
public class GroupCommandMessage extends MessageContent {
    private String groupId;
    private String command;

    public GroupCommandMessage() {
    }

    /**
     * Invalid JSON is only logged, and groupId and command then stay null.
     */
    public GroupCommandMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            // The wire key is group_id. A missing key leaves the field null.
            groupId = json.optString("group_id", null);
            command = json.optString("command", null);
        } catch (JSONException e) {
            RLog.e("GroupCommandMessage", "decode", e);
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Null fields are left out, and the decoder turns an absent key back into null.
            json.putOpt("group_id", groupId);
            json.putOpt("command", command);
            putBase(json);
        } catch (JSONException e) {
            RLog.e("GroupCommandMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the encoded JSON goes into the parcel.
        dest.writeByteArray(encode());
    }

    public static final Creator<GroupCommandMessage> CREATOR = new ContentCreator<>(GroupCommandMessage::new, GroupCommandMessage[]::new);
}
