/*
 * Decodes a server notice tagged RCE:UpdateStatus that names what changed (CommandType), an id and
 * a version number. The byte[] constructor parses UTF-8 JSON with keys type, id and version after
 * readBase. encode writes them back before putBase. CommandType maps the numbers 0 to 3 to its
 * constants and maps every other number to Staff_Updated, so decoding never leaves commandType
 * null. Parcelling writes only the encode() bytes.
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
 * The server's notice that something of a user changed (a staff record, a password), with the version of the change.
 */
@MessageTag(value = "RCE:UpdateStatus", flag = MessageTag.NONE)
public class UpdateStatusMessage extends MessageContent {
    /**
     * Has no setter. Only decoding sets it, so a message built with the no-arg constructor keeps
     * it null until encoded.
     */
    private CommandType commandType;
    private String id;
    private long version;

    public UpdateStatusMessage() {
    }

    public UpdateStatusMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            // A missing type reads as 0. Unlisted numbers also land on Staff_Updated: 2 gives
            // Department_Updated, while 9 gives Staff_Updated.
            commandType = CommandType.valueOf(json.optInt("type"));
            id = json.optString("id", null);
            // A missing version key yields 0.
            version = json.optLong("version");
        } catch (JSONException e) {
            RLog.e("UpdateStatusMessage", "decode", e);
        }
    }

    public CommandType getCommandType() {
        return commandType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getVersion() {
        return version;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // A null commandType is written as 0, so after a round trip it reads back as
            // Staff_Updated, not null.
            json.put("type", commandType == null ? 0 : commandType.getValue());
            json.putOpt("id", id);
            json.put("version", version);
            putBase(json);
        } catch (JSONException e) {
            RLog.e("UpdateStatusMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<UpdateStatusMessage> CREATOR = new ContentCreator<>(UpdateStatusMessage::new, UpdateStatusMessage[]::new);

    /** What changed. */
    public enum CommandType {
        Staff_Updated(0),
        Password_Updated(1),
        Department_Updated(2),
        Company_Updated(3);

        private final int value;

        CommandType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Matches on the stored number, not on ordinal. A miss returns Staff_Updated instead of
         * throwing, unlike the generated valueOf(String).
         */
        public static CommandType valueOf(int value) {
            for (CommandType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return Staff_Updated;
        }
    }
}
