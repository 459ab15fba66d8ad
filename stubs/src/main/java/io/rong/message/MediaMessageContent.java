/*
 * Stand-in for the IM SDK's media content base (io.rong.message.MediaMessageContent): a content
 * with a file, known by its local path and/or its remote URL.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MediaMessageContent extends MessageContent {
    private String name;
    private Uri localPath;
    private Uri mediaUrl;

    protected MediaMessageContent() {
    }

    public MediaMessageContent(byte[] data) {
        super(data);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    protected void putMedia(JSONObject json) throws JSONException {
        putBase(json);
        if (name != null) json.put("name", name);
        if (localPath != null) json.put("localPath", localPath.toString());
        if (mediaUrl != null) json.put("remoteUrl", mediaUrl.toString());
    }

    protected void readMedia(JSONObject json) throws JSONException {
        readBase(json);
        name = json.optString("name", null);
        String local = json.optString("localPath", null);
        localPath = local == null ? null : Uri.parse(local);
        String remote = json.optString("remoteUrl", null);
        mediaUrl = remote == null ? null : Uri.parse(remote);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
