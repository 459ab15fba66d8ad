/*
 * Stand-in for the IM SDK's file message (io.rong.message.FileMessage, "RC:FileMsg"): name,
 * size, type (extension) and where the file is (local path, remote URL).
 */
package io.rong.message;

import android.content.Context;
import android.net.Uri;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import java.util.List;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED)
public class FileMessage extends MediaMessageContent {
    private long size;
    private String type;
    /** Upload or download progress in percent, while one runs; not sent. */
    public int progress;

    public FileMessage() {
    }

    public FileMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = ContentCreator.json(data);
            readMedia(json);
            size = json.optLong("size");
            type = json.optString("type", null);
        } catch (JSONException e) {
            RLog.e("FileMessage", "decode", e);
        }
    }

    /** A file: uri is the local file; any other uri is where the file can be fetched. */
    public static FileMessage obtain(Context context, Uri uri) {
        FileMessage m = new FileMessage();
        String name = uri.getLastPathSegment();
        m.setName(name);
        if (name != null && name.lastIndexOf('.') > 0) m.type = name.substring(name.lastIndexOf('.') + 1);
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            m.setLocalPath(uri);
            m.size = new File(uri.getPath()).length();
        } else {
            m.setFileUrl(uri);
        }
        return m;
    }

    public static FileMessage obtain(Uri uri) {
        return obtain(null, uri);
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Uri getFileUrl() {
        return getMediaUrl();
    }

    public void setFileUrl(Uri uri) {
        setMediaUrl(uri);
    }

    @Override
    public List<String> getSearchableWord() {
        return getName() == null ? null : Collections.singletonList(getName());
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putMedia(json);
            json.put("size", size);
            if (type != null) json.put("type", type);
        } catch (JSONException e) {
            RLog.e("FileMessage", "encode", e);
        }
        return ContentCreator.bytes(json);
    }

    public static final Creator<FileMessage> CREATOR = new ContentCreator<>(FileMessage::new, FileMessage[]::new);
}
