/*
 * Stand-in for the IM SDK's animated image message (io.rong.message.GIFMessage, "RC:GIFMsg").
 */
package io.rong.message;

import android.net.Uri;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

@MessageTag(value = "RC:GIFMsg", flag = MessageTag.ISCOUNTED)
public class GIFMessage extends MediaMessageContent {
    private long gifDataSize;

    public GIFMessage() {
    }

    public GIFMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = ContentCreator.json(data);
            readMedia(json);
            gifDataSize = json.optLong("gifDataSize");
        } catch (JSONException e) {
            RLog.e("GIFMessage", "decode", e);
        }
    }

    public static GIFMessage obtain(Uri localUri) {
        GIFMessage m = new GIFMessage();
        m.setLocalPath(localUri);
        if (localUri != null && "file".equals(localUri.getScheme()) && localUri.getPath() != null) {
            m.gifDataSize = new File(localUri.getPath()).length();
        }
        return m;
    }

    public long getGifDataSize() {
        return gifDataSize;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putMedia(json);
            json.put("gifDataSize", gifDataSize);
        } catch (JSONException e) {
            RLog.e("GIFMessage", "encode", e);
        }
        return ContentCreator.bytes(json);
    }

    public static final Creator<GIFMessage> CREATOR = new ContentCreator<>(GIFMessage::new, GIFMessage[]::new);
}
