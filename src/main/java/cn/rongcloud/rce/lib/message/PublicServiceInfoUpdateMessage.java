/*
 * Message tagged RCE:PubSrvUpdate with flag NONE, which tells about a public service identified by
 * target_id. info_type selects what kind of change it is: for state changes enable holds the new
 * on or off value, and for list changes action holds the action string. Decoding maps info_type
 * through InfoType, and encode writes the same keys back.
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
 * A change of a public service: turned on or off (state), or added to or removed from the user's list (change, action "add"/"del").
 */
@MessageTag(value = "RCE:PubSrvUpdate", flag = MessageTag.NONE)
public class PublicServiceInfoUpdateMessage extends MessageContent {
    private String targetId;
    private InfoType infoType;
    private boolean enable;
    private String action;

    public PublicServiceInfoUpdateMessage() {
    }

    /**
     * Invalid JSON is only logged, and infoType then stays null rather than falling back to
     * PUBLIC_SERVICE_STATE.
     */
    public PublicServiceInfoUpdateMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            targetId = json.optString("target_id", null);
            // A missing info_type gives 0, and every code other than 1 maps to
            // PUBLIC_SERVICE_STATE.
            infoType = InfoType.valueOf(json.optInt("info_type"));
            // A missing enable key decodes as false.
            enable = json.optBoolean("enable");
            action = json.optString("action", null);
        } catch (JSONException e) {
            RLog.e("PublicServiceInfoUpdateMessage", "decode", e);
        }
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public InfoType getInfoType() {
        return infoType;
    }

    public boolean getEnable() {
        return enable;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("target_id", targetId);
            // A null infoType is written as 0, so it decodes as PUBLIC_SERVICE_STATE.
            json.put("info_type", infoType == null ? 0 : infoType.getValue());
            // enable is always written, so false appears explicitly in the JSON.
            json.put("enable", enable);
            json.putOpt("action", action);
            putBase(json);
        } catch (JSONException e) {
            RLog.e("PublicServiceInfoUpdateMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<PublicServiceInfoUpdateMessage> CREATOR = new ContentCreator<>(PublicServiceInfoUpdateMessage::new, PublicServiceInfoUpdateMessage[]::new);

    /** What kind of change. */
    public enum InfoType {
        PUBLIC_SERVICE_STATE(0),
        PUBLIC_SERVICE_CHANGE(1);

        private final int value;

        InfoType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * For example, 1 gives PUBLIC_SERVICE_CHANGE, while 0, 2 or any other value gives
         * PUBLIC_SERVICE_STATE.
         */
        public static InfoType valueOf(int value) {
            for (InfoType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return PUBLIC_SERVICE_STATE;
        }
    }
}
