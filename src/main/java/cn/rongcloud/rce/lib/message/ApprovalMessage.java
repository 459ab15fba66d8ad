/*
 * Message tagged RCE:Approval with the ISCOUNTED flag, which carries a title, a content text and a
 * url. encode turns the three fields into a UTF-8 JSON object, and the byte[] constructor reads
 * that same JSON back. writeToParcel stores only the encoded bytes.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContentCreator;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An approval notice from the approval robot: its title, text and link.
 */
@MessageTag(value = "RCE:Approval", flag = MessageTag.ISCOUNTED)
public class ApprovalMessage extends MessageContent {
    private String title;
    private String content;
    private String url;

    public ApprovalMessage() {
    }

    /**
     * If the bytes are not valid JSON, the error is logged and all fields keep their null default;
     * nothing is thrown.
     */
    public ApprovalMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            // A missing key gives null rather than an empty string.
            title = json.optString("title", null);
            content = json.optString("content", null);
            url = json.optString("url", null);
        } catch (JSONException e) {
            RLog.e("ApprovalMessage", "decode", e);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so unset fields are left out of the JSON instead of being
            // written as null.
            json.putOpt("title", title);
            json.putOpt("content", content);
            json.putOpt("url", url);
            putBase(json);
        } catch (JSONException e) {
            RLog.e("ApprovalMessage", "encode", e);
        }
        // Bytes are returned even after an encode error, and they hold whatever keys were written
        // before it.
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries only the JSON, so reading it back relies on the byte[] decoding path.
        dest.writeByteArray(encode());
    }

    public static final Creator<ApprovalMessage> CREATOR = new ContentCreator<>(ApprovalMessage::new, ApprovalMessage[]::new);
}
