/*
 * Stand-in for the IM SDK's short video message (io.rong.message.SightMessage, "RC:SightMsg").
 */
package io.rong.message;

import android.net.Uri;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED)
public class SightMessage extends MediaMessageContent {
    private int duration;
    private long size;
    private Uri thumbUri;

    public SightMessage() {
    }

    public SightMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = ContentCreator.json(data);
            readMedia(json);
            duration = json.optInt("duration");
            size = json.optLong("size");
            String thumb = json.optString("thumbUri", null);
            thumbUri = thumb == null ? null : Uri.parse(thumb);
        } catch (JSONException e) {
            RLog.e("SightMessage", "decode", e);
        }
    }

    public static SightMessage obtain(Uri localUri, int duration) {
        SightMessage m = new SightMessage();
        m.setLocalPath(localUri);
        m.duration = duration;
        if (localUri != null && localUri.getPath() != null) {
            File f = new File(localUri.getPath());
            m.size = f.length();
            m.setName(f.getName());
        }
        return m;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    /** The first frame as an image, when there is one. */
    public Uri getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }

    public long getSize() {
        return size;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putMedia(json);
            json.put("duration", duration);
            json.put("size", size);
            if (thumbUri != null) json.put("thumbUri", thumbUri.toString());
        } catch (JSONException e) {
            RLog.e("SightMessage", "encode", e);
        }
        return ContentCreator.bytes(json);
    }

    public static final Creator<SightMessage> CREATOR = new ContentCreator<>(SightMessage::new, SightMessage[]::new);
}
