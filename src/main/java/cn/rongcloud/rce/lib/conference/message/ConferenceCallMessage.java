/*
 * Subclasses add their own fields through the read and write hooks, which run after the fields
 * readBase and putBase handle and before the shared conference, in the same order on decode and on
 * encode.
 */
package cn.rongcloud.rce.lib.conference.message;

import android.os.Parcel;

import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;

import com.google.gson.Gson;

import io.rong.common.RLog;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the server's conference messages share: the conference they are about ("conference").
 */
public abstract class ConferenceCallMessage extends MessageContent {
    private static final Gson GSON = new Gson();
    private ConferenceCallInfo conference;

    protected ConferenceCallMessage(ConferenceCallInfo conference) {
        this.conference = conference;
    }

    protected ConferenceCallMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            // read runs inside this superclass constructor, before a subclass's field
            // initializers, so a subclass field with an initializer would overwrite what read set.
            read(json);
            // optString returns the nested object's JSON text, which Gson parses; without the key,
            // "{}" yields an info with null fields, and after a JSONException conference stays
            // null.
            conference = GSON.fromJson(json.optString("conference", "{}"), ConferenceCallInfo.class);
        } catch (JSONException e) {
            RLog.e(getClass().getSimpleName(), "decode", e);
        }
    }

    public ConferenceCallInfo getConference() {
        return conference;
    }

    protected void read(JSONObject json) {
    }

    protected void write(JSONObject json) throws JSONException {
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putBase(json);
            write(json);
            // A null conference makes Gson emit "null", which JSONObject rejects; the exception is
            // logged and the bytes are returned without the key.
            json.put("conference", new JSONObject(GSON.toJson(conference)));
        } catch (JSONException e) {
            RLog.e(getClass().getSimpleName(), "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
