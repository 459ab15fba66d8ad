/*
 * Defines a counted, persisted chat message content under tag "Easy:CallEndMsg" that records the
 * end of an audio or video call: text content, disconnect reason, media type, a duration string
 * and an optional extra. The message is carried in two forms. encode() and the byte[] constructor
 * convert it to and from UTF-8 JSON, while writeToParcel and the Parcel constructor, reached
 * through CREATOR, handle the Parcel form. Both writers replace a null reason with HANGUP and a
 * null media type with VIDEO, and store each as its int value.
 */
package com.valnovik.custommessage.call;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音视频通话结束消息
 */
@MessageTag(value = "Easy:CallEndMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class EasyCallEndMessage extends MessageContent {


    private static final String TAG = "CallEndMessage";

    /**
     * 通话结束消息的内容
     */
    private String content;

    /**
     * 通话结束的原因
     */
    private EasyCallCommon.CallDisconnectedReason reason;

    /**
     * 通话媒体类型
     */
    private EasyCallCommon.CallMediaType mediaType;
    /**
     * 通话时长（毫秒）
     */
    public String duration = "0";

    /**
     * extra goes into JSON only when it is non-empty, but it is always written as the first Parcel
     * field.
     */
    protected String extra;

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    public EasyCallCommon.CallDisconnectedReason getReason() {
        return this.reason;
    }

    public void setReason(EasyCallCommon.CallDisconnectedReason reason) {
        this.reason = reason;
    }

    public EasyCallCommon.CallMediaType getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(EasyCallCommon.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * JSON keys are content, reason, mediaType, optional extra and duration. For example, a
     * message from obtain("x") has null reason, mediaType and extra, so it encodes as content "x",
     * HANGUP's value, VIDEO's value and duration "0", with no extra key. If a JSONException is
     * thrown, it is logged and the partly filled object is still encoded.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("content", this.content);
            int value;
            if (this.reason != null) {
                value = this.reason.getValue();
            } else {
                value = EasyCallCommon.CallDisconnectedReason.HANGUP.getValue();
            }

            jsonObj.put("reason", value);
            if (mediaType != null) {
                value = this.mediaType.getValue();
            } else {
                value = EasyCallCommon.CallMediaType.VIDEO.getValue();
            }
            jsonObj.put("mediaType", value);
            if (!TextUtils.isEmpty(this.getExtra())) {
                jsonObj.put("extra", this.getExtra());
            }
            jsonObj.put("duration", this.duration);
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException, " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets only content. reason and mediaType stay null until set, and the writers fill them with
     * their defaults.
     */
    public static EasyCallEndMessage obtain(String content) {
        EasyCallEndMessage model = new EasyCallEndMessage();
        model.setContent(content);
        return model;
    }

    public EasyCallEndMessage() {
    }

    public EasyCallEndMessage(String content) {
        this.setContent(content);
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: extra, content, reason int,
     * mediaType int and duration. Changing the order on either side shifts every later field.
     */
    public EasyCallEndMessage(Parcel in) {
        this.setExtra(ParcelUtils.readFromParcel(in));
        this.setContent(ParcelUtils.readFromParcel(in));
        this.reason = EasyCallCommon.CallDisconnectedReason.valueOf(ParcelUtils.readIntFromParcel(in).intValue());
        this.mediaType = EasyCallCommon.CallMediaType.valueOf(ParcelUtils.readIntFromParcel(in).intValue());
        this.duration = ParcelUtils.readFromParcel(in);
    }

    /**
     * optString returns "" for a missing key, so a payload without "duration" replaces the default
     * "0" with "". extra is set only when its key exists, and otherwise stays null. If a
     * JSONException is thrown, it is logged, and fields parsed before the failure keep their new
     * values.
     */
    public EasyCallEndMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            this.content = jsonObj.optString("content");
            this.reason = EasyCallCommon.CallDisconnectedReason.valueOf(jsonObj.optInt("reason"));
            this.mediaType = EasyCallCommon.CallMediaType.valueOf(jsonObj.optInt("mediaType"));
            if (jsonObj.has("extra")) {
                this.setExtra(jsonObj.optString("extra"));
            }

            this.duration = jsonObj.optString("duration");
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException, " + e.getMessage());
        }

    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Applies the same null fallbacks as encode. The write order must stay in step with the Parcel
     * constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, this.content);
        int value;
        if (this.reason != null) {
            value = this.reason.getValue();
        } else {
            value = EasyCallCommon.CallDisconnectedReason.HANGUP.getValue();
        }

        ParcelUtils.writeToParcel(dest, Integer.valueOf(value));
        if (mediaType != null) {
            value = mediaType.getValue();
        } else {
            value = EasyCallCommon.CallMediaType.VIDEO.getValue();
        }

        ParcelUtils.writeToParcel(dest, Integer.valueOf(value));
        ParcelUtils.writeToParcel(dest, this.duration);
    }

    public static final Parcelable.Creator<EasyCallEndMessage> CREATOR = new Parcelable.Creator<EasyCallEndMessage>() {
        public EasyCallEndMessage createFromParcel(Parcel source) {
            return new EasyCallEndMessage(source);
        }

        public EasyCallEndMessage[] newArray(int size) {
            return new EasyCallEndMessage[size];
        }
    };

    public String toString() {
        return "EasyCallEndMessage{content='" + this.content + '\'' + ", reason=" + this.reason + ", mediaType=" + this.mediaType + ", duration='" + this.duration + '\'' + ", extra='" + this.extra + '\'' + '}';
    }
}
