/*
 * Stand-in for the IM SDK's quote message (io.rong.message.ReferenceMessage, "RC:ReferenceMsg"):
 * the new text and the quoted content with its sender.
 */
package io.rong.message;

import android.util.Base64;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ReferenceMsg", flag = MessageTag.ISCOUNTED)
public class ReferenceMessage extends MediaMessageContent {
    private String userId;
    private String editSendText;
    private MessageContent referMsg;

    public ReferenceMessage() {
    }

    public ReferenceMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = ContentCreator.json(data);
            readMedia(json);
            userId = json.optString("referMsgUserId", null);
            editSendText = json.optString("content", null);
            String name = json.optString("objName", null);
            String refer = json.optString("referMsg", null);
            if (name != null && refer != null) {
                referMsg = io.rong.imlib.RongIMClient.decodeContent(name, Base64.decode(refer, Base64.NO_WRAP));
            }
        } catch (JSONException e) {
            RLog.e("ReferenceMessage", "decode", e);
        }
    }

    public static ReferenceMessage obtainMessage(String userId, MessageContent referMsg) {
        ReferenceMessage m = new ReferenceMessage();
        m.userId = userId;
        m.referMsg = referMsg;
        return m;
    }

    public String getUserId() {
        return userId;
    }

    public String getEditSendText() {
        return editSendText;
    }

    public ReferenceMessage setEditSendText(String text) {
        this.editSendText = text;
        return this;
    }

    public MessageContent getReferenceContent() {
        return referMsg;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putMedia(json);
            json.put("referMsgUserId", userId);
            json.put("content", editSendText);
            if (referMsg != null) {
                MessageTag tag = referMsg.getClass().getAnnotation(MessageTag.class);
                if (tag != null) json.put("objName", tag.value());
                json.put("referMsg", Base64.encodeToString(referMsg.encode(), Base64.NO_WRAP));
            }
        } catch (JSONException e) {
            RLog.e("ReferenceMessage", "encode", e);
        }
        return ContentCreator.bytes(json);
    }

    public static final Creator<ReferenceMessage> CREATOR = new ContentCreator<>(ReferenceMessage::new, ReferenceMessage[]::new);
}
