/*
 * Stand-in for the IM SDK's public service multi-article message
 * (io.rong.imlib.publicservice.message.PublicServiceMultiRichContentMessage, "RC:PSMultiImgTxtMsg").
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
import java.util.ArrayList;

@MessageTag(value = "RC:PSMultiImgTxtMsg", flag = MessageTag.ISCOUNTED)
public class PublicServiceMultiRichContentMessage extends MessageContent {
    private final ArrayList<RichContentItem> messages = new ArrayList<>();

    public PublicServiceMultiRichContentMessage(ArrayList<RichContentItem> items) {
        messages.addAll(items);
    }

    public PublicServiceMultiRichContentMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readBase(json);
            JSONArray articles = json.optJSONArray("articles");
            for (int i = 0; articles != null && i < articles.length(); i++) {
                JSONObject a = articles.getJSONObject(i);
                messages.add(new RichContentItem(a.optString("title", null), a.optString("digest", null),
                        a.optString("picurl", null), a.optString("url", null)));
            }
        } catch (JSONException e) {
            RLog.e("PublicServiceMultiRichContentMessage", "decode", e);
        }
    }

    public ArrayList<RichContentItem> getMessages() {
        return messages;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putBase(json);
            JSONArray articles = new JSONArray();
            for (RichContentItem m : messages) {
                articles.put(new JSONObject().put("title", m.getTitle()).put("digest", m.getDigest())
                        .put("picurl", m.getImageUrl()).put("url", m.getUrl()));
            }
            json.put("articles", articles);
        } catch (JSONException e) {
            RLog.e("PublicServiceMultiRichContentMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<PublicServiceMultiRichContentMessage> CREATOR =
            new ContentCreator<>(PublicServiceMultiRichContentMessage::new, PublicServiceMultiRichContentMessage[]::new);
}
