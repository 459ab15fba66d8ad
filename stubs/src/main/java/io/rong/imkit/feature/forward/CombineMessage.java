/*
 * Stand-in for the IM kit's combined forward message (io.rong.imkit.feature.forward.CombineMessage,
 * "RC:CombineMsg"): several messages forwarded as one record, with a title and one summary line
 * per message; the full record is the file at the media URL.
 */
package io.rong.imkit.feature.forward;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContentCreator;
import io.rong.message.MediaMessageContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@MessageTag(value = "RC:CombineMsg", flag = MessageTag.ISCOUNTED)
public class CombineMessage extends MediaMessageContent {
    private String title;
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private final List<String> summaryList = new ArrayList<>();
    private final List<String> nameList = new ArrayList<>();

    public CombineMessage() {
    }

    public CombineMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            readMedia(json);
            title = json.optString("title", null);
            conversationType = Conversation.ConversationType.setValue(json.optInt("conversationType", 1));
            JSONArray s = json.optJSONArray("summaryList");
            for (int i = 0; s != null && i < s.length(); i++) summaryList.add(s.optString(i));
            JSONArray n = json.optJSONArray("nameList");
            for (int i = 0; n != null && i < n.length(); i++) nameList.add(n.optString(i));
        } catch (JSONException e) {
            RLog.e("CombineMessage", "decode", e);
        }
    }

    public static CombineMessage obtain(String title, Conversation.ConversationType type, List<String> nameList,
                                        List<String> summaryList) {
        CombineMessage m = new CombineMessage();
        m.title = title;
        m.conversationType = type;
        m.nameList.addAll(nameList);
        m.summaryList.addAll(summaryList);
        return m;
    }

    public String getTitle() {
        return title;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public List<String> getSummaryList() {
        return summaryList;
    }

    public List<String> getNameList() {
        return nameList;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            putMedia(json);
            json.put("title", title);
            json.put("conversationType", conversationType.getValue());
            json.put("summaryList", new JSONArray(summaryList));
            json.put("nameList", new JSONArray(nameList));
        } catch (JSONException e) {
            RLog.e("CombineMessage", "encode", e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static final Creator<CombineMessage> CREATOR = new ContentCreator<>(CombineMessage::new, CombineMessage[]::new);
}
