/*
 * Carries a user id and an integer user type as a message payload tagged RCE:UserTypeChanged. The
 * byte[] constructor reads the keys user_id and user_type from UTF-8 JSON after readBase, and
 * encode writes them before putBase. writeToParcel stores the encode() bytes, so both forms use
 * those two keys.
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
 * A user became staff or visitor.
 */
@MessageTag(value = "RCE:UserTypeChanged", flag = MessageTag.NONE)
public class UserTypeChangedMessage extends MessageContent {
    private String userId;
    /**
     * There is no setter. Decoding is the only way this gets a value other than 0.
     */
    private int userType;

    public UserTypeChangedMessage() {
    }

    public UserTypeChangedMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            userId = json.optString("user_id", null);
            // A missing user_type becomes 0. The code defines no named constants for the numbers
            // it may hold.
            userType = json.optInt("user_type");
        } catch (JSONException e) {
            RLog.e("UserTypeChangedMessage", "decode", e);
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("user_id", userId);
            // Always written with put, so a 0 is sent explicitly rather than omitted, unlike a
            // null user_id.
            json.put("user_type", userType);
            putBase(json);
        } catch (JSONException e) {
            RLog.e("UserTypeChangedMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<UserTypeChangedMessage> CREATOR = new ContentCreator<>(UserTypeChangedMessage::new, UserTypeChangedMessage[]::new);
}
