/*
 * Carries a self-destruct time and the id of the user it belongs to, as a message payload tagged
 * RCE:SelfDestructTime. Senders build it with obtain. Receivers get it from the byte[]
 * constructor, which reads the JSON keys time and user_id after the inherited readBase. encode
 * writes the same two keys and then putBase. writeToParcel reuses encode, so the JSON keys are the
 * only serialized form.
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
 * A notice that a secret chat's burn time was set, with the user who set it.
 */
@MessageTag(value = "RCE:SelfDestructTime", flag = MessageTag.ISPERSISTED)
public class SelfDestructTimeMessage extends MessageContent {
    /**
     * There is no setter, so only obtain or decoding sets this value. The unit is whatever the
     * sender passed; the code does not convert it.
     */
    private long selfDestructTime;
    private String userId;

    public SelfDestructTimeMessage() {
    }

    public SelfDestructTimeMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            // A missing time key reads as 0, which cannot be told apart from an explicit 0.
            selfDestructTime = json.optLong("time");
            // An absent user_id stays null. encode's putOpt then omits it again.
            userId = json.optString("user_id", null);
        } catch (JSONException e) {
            RLog.e("SelfDestructTimeMessage", "decode", e);
        }
    }

    /**
     * Sets the fields directly without validation, so a null userId gives a message whose JSON has
     * only time.
     */
    public static SelfDestructTimeMessage obtain(long time, String userId) {
        SelfDestructTimeMessage message = new SelfDestructTimeMessage();
        message.selfDestructTime = time;
        message.userId = userId;
        return message;
    }

    public long getSelfDestructTime() {
        return selfDestructTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // put is used here, not putOpt, so time is always written, even when it is 0.
            json.put("time", selfDestructTime);
            json.putOpt("user_id", userId);
            putBase(json);
        } catch (JSONException e) {
            RLog.e("SelfDestructTimeMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<SelfDestructTimeMessage> CREATOR = new ContentCreator<>(SelfDestructTimeMessage::new, SelfDestructTimeMessage[]::new);
}
