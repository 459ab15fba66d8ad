/*
 * Stand-in for the IM SDK's image message (io.rong.message.ImageMessage, "RC:ImgMsg"): the
 * local image (localPath), its remote URL (mediaUrl) and a thumbnail.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;
    private boolean full;

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = ContentCreator.json(data);
            readMedia(json);
            String thumb = json.optString("thumbUri", null);
            thumUri = thumb == null ? null : Uri.parse(thumb);
            full = json.optBoolean("full");
        } catch (JSONException e) {
            RLog.e("ImageMessage", "decode", e);
        }
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri;
        m.setLocalPath(localUri);
        m.full = isFull;
        return m;
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return obtain(thumUri, localUri, false);
    }

    public static ImageMessage obtain(Uri localUri, boolean isFull) {
        return obtain(localUri, localUri, isFull);
    }

    public static ImageMessage obtain(Uri localUri) {
        return obtain(localUri, localUri, false);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public Uri getLocalUri() {
        return getLocalPath();
    }

    public void setLocalUri(Uri uri) {
        setLocalPath(uri);
    }

    public Uri getRemoteUri() {
        return getMediaUrl();
    }

    public void setRemoteUri(Uri uri) {
        setMediaUrl(uri);
    }

    public boolean isFull() {
        return full;
    }

    public void setIsFull(boolean full) {
        this.full = full;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putMedia(json);
            if (thumUri != null) json.put("thumbUri", thumUri.toString());
            json.put("full", full);
        } catch (JSONException e) {
            RLog.e("ImageMessage", "encode", e);
        }
        return ContentCreator.bytes(json);
    }

    public static final Creator<ImageMessage> CREATOR = new ContentCreator<>(ImageMessage::new, ImageMessage[]::new);
}
