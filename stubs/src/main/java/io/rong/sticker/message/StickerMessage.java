/*
 * Stand-in for the IM SDK sticker plugin's message (io.rong.sticker.message.StickerMessage,
 * "RC:StkMsg"): a sticker by package and id, with its name (digest) and size.
 */
package io.rong.sticker.message;

import android.os.Parcel;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContentCreator;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:StkMsg", flag = MessageTag.ISCOUNTED)
public class StickerMessage extends MessageContent {
    private String packageId;
    private String stickerId;
    private String digest;
    private int width;
    private int height;

    private StickerMessage() {
    }

    public StickerMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            packageId = json.optString("packageId", null);
            stickerId = json.optString("stickerId", null);
            digest = json.optString("digest", null);
            width = json.optInt("width");
            height = json.optInt("height");
        } catch (JSONException e) {
            RLog.e("StickerMessage", "decode", e);
        }
    }

    public static StickerMessage obtain(String packageId, String stickerId, String digest, int width, int height) {
        StickerMessage m = new StickerMessage();
        m.packageId = packageId;
        m.stickerId = stickerId;
        m.digest = digest;
        m.width = width;
        m.height = height;
        return m;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getStickerId() {
        return stickerId;
    }

    public String getDigest() {
        return digest;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putBase(json);
            json.put("packageId", packageId);
            json.put("stickerId", stickerId);
            json.put("digest", digest);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            RLog.e("StickerMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<StickerMessage> CREATOR = new ContentCreator<>(StickerMessage::new, StickerMessage[]::new);
}
