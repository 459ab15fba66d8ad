/*
 * Defines the chat message content for a workflow task notification, registered under the tag
 * "Easy:TaskMsg". It has two round-trip formats. encode() and the byte[] constructor use one UTF-8
 * JSON object with matching keys. writeToParcel and the Parcel constructor use ParcelUtils in a
 * fixed field order, writing the two flags as "true"/"false" strings. CREATOR rebuilds instances
 * from a Parcel for the platform.
 */
package com.valnovik.custommessage.task;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value ties incoming content of this type to the byte[] constructor; the flag marks it as
 * a counted message.
 */
@MessageTag(value = "Easy:TaskMsg", flag = MessageTag.ISCOUNTED )
public class EasyTaskMessage extends MessageContent {
    private static final String TAG = "WorkMsg";
    //标题
    public String title;
    public String dtCreateDate;
    public String creatorName;
    public String requestid;
    //流程标识
    public String workflowid;
    public String dbczzid;
    //待办节点 id
    public String nodeid;
    //待办任务 id
    public String taskid;
    //跳转方式 原生:LocalH5，网页H5
    public String pushType;
    //平台名称，H5 跳转时使用
    public String platform;
    public String outSideUrl;
    /**
     * Both flags start true, and JSON decoding keeps true when a key is absent. A message without
     * them is treated as processable on mobile.
     */
    public boolean couldProcessWorkflow = true;
    public boolean availableNode = true;

    /**
     * Used to build an outgoing message whose public fields are then filled in before encode().
     */
    public EasyTaskMessage() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. A flag comes back true only when its
     * string is exactly "true"; any other text gives false.
     */
    public EasyTaskMessage(Parcel in) {
        title = ParcelUtils.readFromParcel(in);
        dtCreateDate = ParcelUtils.readFromParcel(in);
        creatorName = ParcelUtils.readFromParcel(in);
        requestid = ParcelUtils.readFromParcel(in);
        workflowid = ParcelUtils.readFromParcel(in);
        dbczzid = ParcelUtils.readFromParcel(in);
        nodeid = ParcelUtils.readFromParcel(in);
        taskid = ParcelUtils.readFromParcel(in);
        pushType = ParcelUtils.readFromParcel(in);
        platform = ParcelUtils.readFromParcel(in);
        outSideUrl = ParcelUtils.readFromParcel(in);
        couldProcessWorkflow = ParcelUtils.readFromParcel(in).equals("true");
        availableNode = ParcelUtils.readFromParcel(in).equals("true");
    }

    /**
     * The bytes are decoded with the platform default charset, which on Android is UTF-8, matching
     * encode(). optString yields "" for a missing key. If the JSON cannot be parsed, the trace is
     * printed and every text field stays null with both flags true.
     */
    public EasyTaskMessage(byte[] data) {
        super(data);
        String jsonSTR = new String(data);
        try {
            JSONObject jsonObject = new JSONObject(jsonSTR);
            title = jsonObject.optString("title");
            dtCreateDate = jsonObject.optString("dtCreateDate");
            creatorName = jsonObject.optString("creatorName");
            requestid = jsonObject.optString("requestid");
            workflowid = jsonObject.optString("workflowid");
            dbczzid = jsonObject.optString("dbczzid");
            nodeid = jsonObject.optString("nodeid");
            taskid = jsonObject.optString("taskid");
            pushType = jsonObject.optString("pushType");
            platform = jsonObject.optString("platform");
            outSideUrl = jsonObject.optString("outSideUrl");
            // The fallback of true applies when the key is missing, so older payloads without
            // these flags still allow mobile processing.
            availableNode = jsonObject.optBoolean("availableNode", true);
            couldProcessWorkflow = jsonObject.optBoolean("couldProcessWorkflow", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("dtCreateDate", dtCreateDate);
            jsonObject.put("creatorName", creatorName);
            jsonObject.put("requestid", requestid);
            jsonObject.put("workflowid", workflowid);
            jsonObject.put("dbczzid", dbczzid);
            jsonObject.put("nodeid", nodeid);
            jsonObject.put("taskid", taskid);
            jsonObject.put("pushType", pushType);
            jsonObject.put("platform", platform);
            jsonObject.put("outSideUrl", outSideUrl);
            jsonObject.put("availableNode", availableNode);
            jsonObject.put("couldProcessWorkflow", couldProcessWorkflow);
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            // UTF-8 is always available on Android, so the null return below is reached only if
            // that charset lookup fails.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, dtCreateDate);
        ParcelUtils.writeToParcel(dest, creatorName);
        ParcelUtils.writeToParcel(dest, requestid);
        ParcelUtils.writeToParcel(dest, workflowid);
        ParcelUtils.writeToParcel(dest, dbczzid);
        ParcelUtils.writeToParcel(dest, nodeid);
        ParcelUtils.writeToParcel(dest, taskid);
        ParcelUtils.writeToParcel(dest, pushType);
        ParcelUtils.writeToParcel(dest, platform);
        ParcelUtils.writeToParcel(dest, outSideUrl);
        // The booleans are written as strings because the Parcel constructor reads them back as
        // strings and compares with "true".
        ParcelUtils.writeToParcel(dest, String.valueOf(couldProcessWorkflow));
        ParcelUtils.writeToParcel(dest, String.valueOf(availableNode));
    }

    public static final Parcelable.Creator<EasyTaskMessage> CREATOR = new Parcelable.Creator<EasyTaskMessage>() {

        @Override
        public EasyTaskMessage createFromParcel(Parcel source) {
            return new EasyTaskMessage(source);
        }

        @Override
        public EasyTaskMessage[] newArray(int size) {
            return new EasyTaskMessage[size];
        }
    };

    @Override
    public String toString() {
        return "EasyTaskMessage{" +
                "title='" + title + '\'' +
                ", dtCreateDate='" + dtCreateDate + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", requestid='" + requestid + '\'' +
                ", workflowid='" + workflowid + '\'' +
                ", dbczzid='" + dbczzid + '\'' +
                ", nodeid='" + nodeid + '\'' +
                ", taskid='" + taskid + '\'' +
                ", pushType='" + pushType + '\'' +
                ", platform='" + platform + '\'' +
                ", outSideUrl='" + outSideUrl + '\'' +
                ", availableNode='" + availableNode + '\'' +
                ", couldProcessWorkflow='" + couldProcessWorkflow + '\'' +
                '}';
    }
}
