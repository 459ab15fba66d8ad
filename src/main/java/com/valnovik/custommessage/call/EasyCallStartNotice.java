/*
 * Carries a call-start notice (call id, call name, media type and an optional extra string) as an
 * "Easy:CallStartNotice" message content with flag NONE. The byte-array constructor and encode()
 * map the same JSON keys, while writeToParcel and the Parcel constructor carry the same four
 * fields in one fixed order, so a field added to one path must be added to its partner.
 */
package com.valnovik.custommessage.call;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "Easy:CallStartNotice", flag = MessageTag.NONE)
public class EasyCallStartNotice extends MessageContent {

    private static final String TAG = "CallStartNotice";
    protected String extra;
    public String callId;
    public String callName;
    public String mediaType;

    /**
     * Decodes the JSON payload; optString gives "" for a missing key, so after a successful parse
     * the three call fields are never null, while extra is set only when its key exists and
     * otherwise stays null; malformed JSON leaves every field null because the exception is only
     * printed.
     */
    public EasyCallStartNotice(byte[] data) {
        super(data);

        String jsonStr = new String(data);
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
            this.callId = jsonObj.optString("callId");
            this.callName = jsonObj.optString("callName");
            this.mediaType = jsonObj.optString("mediaType");
            if (jsonObj.has("extra")) {
                this.setExtra(jsonObj.optString("extra"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null callId is simply absent
            // from the output and decodes back as "".
            jsonObj.put("callId", this.callId);
            jsonObj.put("callName", this.callName);
            jsonObj.put("mediaType", this.mediaType);

            // An empty extra is left out, so an extra of "" comes back as null after encode and
            // decode.
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //将消息属性写入 Parcel。
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order callId, callName, mediaType, extra must match the reads in the Parcel
        // constructor below, since Parcel values are positional.
        ParcelUtils.writeToParcel(dest, callId);
        ParcelUtils.writeToParcel(dest, callName);
        ParcelUtils.writeToParcel(dest, mediaType);
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    public static final Creator<EasyCallStartNotice> CREATOR = new Creator<EasyCallStartNotice>() {
        @Override
        public EasyCallStartNotice createFromParcel(Parcel source) {
            return new EasyCallStartNotice(source);
        }

        @Override
        public EasyCallStartNotice[] newArray(int size) {
            return new EasyCallStartNotice[size];
        }
    };

    //读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
    public EasyCallStartNotice(Parcel in) {
        // Reads in exactly the order writeToParcel wrote; swapping two lines would silently swap
        // field values.
        callId = ParcelUtils.readFromParcel(in);
        callName = ParcelUtils.readFromParcel(in);
        mediaType = ParcelUtils.readFromParcel(in);
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public EasyCallStartNotice() {
    }
}
