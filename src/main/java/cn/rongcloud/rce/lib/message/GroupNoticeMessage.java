/*
 * Message tagged RCE:GrpNotice with the ISCOUNTED flag, which carries a group notice text and the
 * id of its group. encode writes both as keys of a UTF-8 JSON object, and the byte[] constructor
 * reads them back. Parceling reuses encode.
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
 * A group's new notice, as a message in the group.
 */
@MessageTag(value = "RCE:GrpNotice", flag = MessageTag.ISCOUNTED)
public class GroupNoticeMessage extends MessageContent {
    private String content;
    private String groupId;

    public GroupNoticeMessage() {
    }

    /**
     * Invalid JSON is only logged, and content and groupId then stay null.
     */
    public GroupNoticeMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            content = json.optString("content", null);
            // A missing key gives null.
            groupId = json.optString("group_id", null);
        } catch (JSONException e) {
            RLog.e("GroupNoticeMessage", "decode", e);
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Null fields are left out, so an empty notice without a group id encodes as just the
            // keys that putBase writes.
            json.putOpt("content", content);
            json.putOpt("group_id", groupId);
            putBase(json);
        } catch (JSONException e) {
            RLog.e("GroupNoticeMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the encoded JSON.
        dest.writeByteArray(encode());
    }

    public static final Creator<GroupNoticeMessage> CREATOR = new ContentCreator<>(GroupNoticeMessage::new, GroupNoticeMessage[]::new);
}
