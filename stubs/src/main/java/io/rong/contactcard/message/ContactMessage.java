/*
 * Stand-in for the IM SDK's contact card message (io.rong.contactcard.message.ContactMessage,
 * "RC:CardMsg"): a user's id, name and portrait, and who sent the card.
 */
package io.rong.contactcard.message;

import android.os.Parcel;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContentCreator;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:CardMsg", flag = MessageTag.ISCOUNTED)
public class ContactMessage extends MessageContent {
    private String id;
    private String name;
    private String imgUrl;
    private String sendUserId;
    private String sendUserName;

    public ContactMessage() {
    }

    public ContactMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            id = json.optString("userId", null);
            name = json.optString("name", null);
            imgUrl = json.optString("portraitUri", null);
            sendUserId = json.optString("sendUserId", null);
            sendUserName = json.optString("sendUserName", null);
        } catch (JSONException e) {
            RLog.e("ContactMessage", "decode", e);
        }
    }

    public static ContactMessage obtain(String userId, String name, String portraitUri, String sendUserId,
                                        String sendUserName, String extra) {
        ContactMessage m = new ContactMessage();
        m.id = userId;
        m.name = name;
        m.imgUrl = portraitUri;
        m.sendUserId = sendUserId;
        m.sendUserName = sendUserName;
        m.setExtra(extra);
        return m;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putBase(json);
            json.put("userId", id);
            json.put("name", name);
            json.put("portraitUri", imgUrl);
            json.put("sendUserId", sendUserId);
            json.put("sendUserName", sendUserName);
        } catch (JSONException e) {
            RLog.e("ContactMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<ContactMessage> CREATOR = new ContentCreator<>(ContactMessage::new, ContactMessage[]::new);
}
