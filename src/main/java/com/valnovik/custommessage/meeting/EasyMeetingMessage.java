/*
 * Carries a meeting message for the Rong IM library in two serialized forms. encode builds JSON
 * bytes that the byte-array constructor reads, and writeToParcel fills an Android Parcel that the
 * Parcel constructor reads. All fields are public strings that callers set directly before
 * encoding. Overriding getExtra and setExtra keeps extra in this class's own field, which both
 * forms read and write. Each form lists the fields in a fixed order that its reader and writer
 * must share.
 */
package com.valnovik.custommessage.meeting;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value identifies this type on the wire, so decoding clients must register the same
 * value; the flags mark it as persisted and counted.
 */
@MessageTag(value = "Easy:MeetingMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class EasyMeetingMessage extends MessageContent {
    private static final String TAG = "EasyMeetingMessage";
    /**
     * Android rebuilds instances through createFromParcel, which calls the public Parcel
     * constructor.
     */
    public static final Creator<EasyMeetingMessage> CREATOR =
            new Creator<EasyMeetingMessage>() {

                @Override
                public EasyMeetingMessage createFromParcel(Parcel source) {
                    return new EasyMeetingMessage(source);
                }

                @Override
                public EasyMeetingMessage[] newArray(int size) {
                    return new EasyMeetingMessage[size];
                }
            };
    /**
     * Keeps "0" only for instances built with the no-argument constructor; decoding JSON without a
     * confAction key sets it to "" through optString.
     */
    public String confAction = "0";
    public String confActionContent;
    public String confId;
    /**
     * Backs the overridden getExtra and setExtra, so the extra value used by encode, the Parcel
     * form and toString lives in this field.
     */
    public String extra;
    /**
     * 会议类型
     **/
    public String confType;
    /**
     * 会议媒体类型
     **/
    public String mediaType;
    /**
     * 会议主题
     **/
    public String confSubject;
    /**
     * 会议申请人名称
     **/
    public String confScheduserName;
    /**
     * 会议开始时间
     **/
    public String confStartTime;
    /**
     * 会议结束时间
     **/
    public String confEndTime;
    /**
     * 会议主持人密码
     **/
    public String confChairPwd;
    /**
     * 会议与会人密码
     **/
    public String confPwd;
    /**
     * 会议URI
     **/
    public String confUri;
    /**
     * 会议分类
     **/
    public String confCategory;
    public String confCreateQuick;
    public String roomName;

    /**
     * Leaves every field null except confAction, so callers fill the public fields before
     * encoding.
     */
    public EasyMeetingMessage() {
    }

    /**
     * Reads extra first and then the remaining fields in exactly the order writeToParcel writes
     * them; reordering either side shifts every later value.
     */
    public EasyMeetingMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        confAction = ParcelUtils.readFromParcel(in);
        confActionContent = ParcelUtils.readFromParcel(in);
        confId = ParcelUtils.readFromParcel(in);
        confSubject = ParcelUtils.readFromParcel(in);
        mediaType = ParcelUtils.readFromParcel(in);
        confType = ParcelUtils.readFromParcel(in);
        confStartTime = ParcelUtils.readFromParcel(in);
        confEndTime = ParcelUtils.readFromParcel(in);
        confScheduserName = ParcelUtils.readFromParcel(in);
        confChairPwd = ParcelUtils.readFromParcel(in);
        confPwd = ParcelUtils.readFromParcel(in);
        confUri = ParcelUtils.readFromParcel(in);
        confCategory = ParcelUtils.readFromParcel(in);
        confCreateQuick = ParcelUtils.readFromParcel(in);
        roomName = ParcelUtils.readFromParcel(in);
    }

    /**
     * Decodes the bytes as UTF-8 JSON. Absent keys become empty strings through optString. A parse
     * failure is logged, and fields set before the throw keep their values.
     */
    public EasyMeetingMessage(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            confAction = jsonObject.optString("confAction");
            confActionContent = jsonObject.optString("confActionContent");
            // Guarded by has, so a missing key leaves extra null instead of the "" that optString
            // would give.
            if (jsonObject.has("extra")) {
                setExtra(jsonObject.optString("extra"));
            }

            confId = jsonObject.optString("confId");
            confSubject = jsonObject.optString("confSubject");
            mediaType = jsonObject.optString("mediaType");
            confType = jsonObject.optString("confType");
            confStartTime = jsonObject.optString("confStartTime");
            confEndTime = jsonObject.optString("confEndTime");
            confScheduserName = jsonObject.optString("confScheduserName");
            confChairPwd = jsonObject.optString("confChairPwd");
            confPwd = jsonObject.optString("confPwd");
            confUri = jsonObject.optString("confUri");
            confCategory = jsonObject.optString("confCategory");
            confCreateQuick = jsonObject.optString("confCreateQuick");
            roomName = jsonObject.optString("roomName");
        } catch (JSONException e) {
            RLog.e("CallEndMessage", "JSONException, " + e.getMessage());
        }

    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Writes every field, but JSONObject.put with a null value leaves the key out, so null fields
     * decode as "". The method returns null if UTF-8 is unsupported.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("confAction", confAction);
            jsonObject.put("confActionContent", confActionContent);
            // TextUtils.isEmpty treats both null and "" as empty. So an extra of "" is omitted
            // here, and decoding the bytes leaves extra null rather than "".
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObject.put("extra", getExtra());
            }

            jsonObject.put("confId", confId);
            jsonObject.put("confSubject", confSubject);
            jsonObject.put("mediaType", mediaType);
            jsonObject.put("confType", confType);
            jsonObject.put("confStartTime", confStartTime);
            jsonObject.put("confEndTime", confEndTime);
            jsonObject.put("confScheduserName", confScheduserName);
            jsonObject.put("confChairPwd", confChairPwd);
            jsonObject.put("confPwd", confPwd);
            jsonObject.put("confUri", confUri);
            jsonObject.put("confCategory", confCategory);
            jsonObject.put("confCreateQuick", confCreateQuick);
            jsonObject.put("roomName", roomName);

        } catch (JSONException e) {
            RLog.e("CallEndMessage", "JSONException, " + e.getMessage());
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes extra first and then the rest in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, confAction);
        ParcelUtils.writeToParcel(dest, confActionContent);
        ParcelUtils.writeToParcel(dest, confId);
        ParcelUtils.writeToParcel(dest, confSubject);
        ParcelUtils.writeToParcel(dest, mediaType);
        ParcelUtils.writeToParcel(dest, confType);
        ParcelUtils.writeToParcel(dest, confStartTime);
        ParcelUtils.writeToParcel(dest, confEndTime);
        ParcelUtils.writeToParcel(dest, confScheduserName);
        ParcelUtils.writeToParcel(dest, confChairPwd);
        ParcelUtils.writeToParcel(dest, confPwd);
        ParcelUtils.writeToParcel(dest, confUri);
        ParcelUtils.writeToParcel(dest, confCategory);
        ParcelUtils.writeToParcel(dest, confCreateQuick);
        ParcelUtils.writeToParcel(dest, roomName);
    }

    /**
     * Lists most fields but leaves out confCreateQuick and roomName.
     */
    @Override
    public String toString() {
        return "EasyMeetingMessage{" +
                "confAction='" + confAction + '\'' +
                ", confActionContent='" + confActionContent + '\'' +
                ", confId='" + confId + '\'' +
                ", confType='" + confType + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", confSubject='" + confSubject + '\'' +
                ", confScheduserName='" + confScheduserName + '\'' +
                ", confStartTime='" + confStartTime + '\'' +
                ", confEndTime='" + confEndTime + '\'' +
                ", confChairPwd='" + confChairPwd + '\'' +
                ", confPwd='" + confPwd + '\'' +
                ", confUri='" + confUri + '\'' +
                ", extra='" + extra + '\'' +
                ", confCategory='" + confCategory + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
