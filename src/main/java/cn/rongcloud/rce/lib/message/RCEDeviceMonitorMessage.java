/*
 * Message tagged RCE:DeviceMonitor with flag NONE, which carries a device id and an action string
 * about the user's devices. Both fields are written as keys of a UTF-8 JSON object by encode and
 * read back by the byte[] constructor. Parceling reuses encode.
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
 * A change of the user's device list.
 */
@MessageTag(value = "RCE:DeviceMonitor", flag = MessageTag.NONE)
public class RCEDeviceMonitorMessage extends MessageContent {
    private String deviceId;
    private String action;

    public RCEDeviceMonitorMessage() {
    }

    /**
     * Invalid JSON is only logged, and both fields stay null.
     */
    public RCEDeviceMonitorMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            // The wire key is device_id. A missing key leaves the field null.
            deviceId = json.optString("device_id", null);
            action = json.optString("action", null);
        } catch (JSONException e) {
            RLog.e("RCEDeviceMonitorMessage", "decode", e);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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
            // Null fields are left out of the JSON and decode back as null.
            json.putOpt("device_id", deviceId);
            json.putOpt("action", action);
            putBase(json);
        } catch (JSONException e) {
            RLog.e("RCEDeviceMonitorMessage", "encode", e);
        }
        // Bytes are returned even if putBase fails, and they then hold only the keys written
        // before the error.
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the encoded JSON.
        dest.writeByteArray(encode());
    }

    public static final Creator<RCEDeviceMonitorMessage> CREATOR = new ContentCreator<>(RCEDeviceMonitorMessage::new, RCEDeviceMonitorMessage[]::new);
}
