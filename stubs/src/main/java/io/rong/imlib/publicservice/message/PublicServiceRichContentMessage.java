/*
 * Stand-in for the IM SDK's public service article message
 * (io.rong.imlib.publicservice.message.PublicServiceRichContentMessage, "RC:PSImgTxtMsg").
 */
package io.rong.imlib.publicservice.message;

import android.os.Parcel;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContentCreator;
import io.rong.message.RichContentItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:PSImgTxtMsg", flag = MessageTag.ISCOUNTED)
public class PublicServiceRichContentMessage extends MessageContent {
    private RichContentItem message;

    public PublicServiceRichContentMessage(RichContentItem message) {
        this.message = message;
    }

    public PublicServiceRichContentMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            JSONArray articles = json.optJSONArray("articles");
            if (articles != null && articles.length() > 0) {
                JSONObject a = articles.getJSONObject(0);
                message = new RichContentItem(a.optString("title", null), a.optString("digest", null),
                        a.optString("picurl", null), a.optString("url", null));
            }
        } catch (JSONException e) {
            RLog.e("PublicServiceRichContentMessage", "decode", e);
        }
    }

    public RichContentItem getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putBase(json);
            JSONArray articles = new JSONArray();
            if (message != null) {
                articles.put(new JSONObject().put("title", message.getTitle()).put("digest", message.getDigest())
                        .put("picurl", message.getImageUrl()).put("url", message.getUrl()));
            }
            json.put("articles", articles);
        } catch (JSONException e) {
            RLog.e("PublicServiceRichContentMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<PublicServiceRichContentMessage> CREATOR =
            new ContentCreator<>(PublicServiceRichContentMessage::new, PublicServiceRichContentMessage[]::new);
}
