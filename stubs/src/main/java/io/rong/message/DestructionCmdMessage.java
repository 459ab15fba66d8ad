/*
 * Stand-in for the IM SDK's burn-after-reading command (io.rong.message.DestructionCmdMessage,
 * "RC:BurnCmd"): the uids of the messages that were read and are to be destroyed.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@MessageTag(value = "RC:BurnCmd", flag = MessageTag.NONE)
public class DestructionCmdMessage extends MessageContent {
    private final List<String> burnMessageUIds = new ArrayList<>();

    public DestructionCmdMessage() {
    }

    public DestructionCmdMessage(byte[] data) {
        super(data);
        JSONArray uids = ContentCreator.json(data).optJSONArray("uids");
        if (uids != null) {
            for (int i = 0; i < uids.length(); i++) burnMessageUIds.add(uids.optString(i));
        }
    }

    public void addBurnMessageUId(String uid) {
        burnMessageUIds.add(uid);
    }

    public List<String> getBurnMessageUIds() {
        return burnMessageUIds;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("uids", new JSONArray(burnMessageUIds));
        } catch (JSONException e) {
            RLog.e("DestructionCmdMessage", "encode", e);
        }
        return ContentCreator.bytes(json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<DestructionCmdMessage> CREATOR =
            new ContentCreator<>(DestructionCmdMessage::new, DestructionCmdMessage[]::new);
}
