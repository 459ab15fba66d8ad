/*
 * Stand-in for the IM SDK's message content base (io.rong.imlib.model.MessageContent). A content
 * class carries a @MessageTag, encodes itself to bytes and is rebuilt by its byte[] constructor;
 * the client stores and relays those bytes.
 */
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.RLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageContent implements Parcelable {
    private static final String TAG = "MessageContent";

    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;
    private boolean destruct;
    private long destructTime;
    protected String extra;

    protected MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        this.userInfo = info;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo info) {
        this.mentionedInfo = info;
    }

    public boolean isDestruct() {
        return destruct;
    }

    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    public long getDestructTime() {
        return destructTime;
    }

    public void setDestructTime(long destructTime) {
        this.destructTime = destructTime;
    }

    /** The words that a message search matches; none unless a content says so. */
    public List<String> getSearchableWord() {
        return null;
    }

    /** The sender's info as carried inside a content ("user"), or null without one. */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) return null;
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            if (!TextUtils.isEmpty(userInfo.getName())) json.put("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) json.put("portrait", userInfo.getPortraitUri().toString());
            if (!TextUtils.isEmpty(userInfo.getExtra())) json.put("extra", userInfo.getExtra());
        } catch (JSONException e) {
            RLog.e(TAG, "getJSONUserInfo", e);
        }
        return json;
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) {
        if (json == null) return null;
        String id = json.optString("id");
        if (TextUtils.isEmpty(id)) return null;
        String portrait = json.optString("portrait");
        UserInfo info = new UserInfo(id, json.optString("name"), TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
        info.setExtra(json.optString("extra", null));
        return info;
    }

    /** The mentions as carried inside a content ("mentionedInfo"), or null without any. */
    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null || mentionedInfo.getType() == null) return null;
        JSONObject json = new JSONObject();
        try {
            json.put("type", mentionedInfo.getType().getValue());
            JSONArray ids = new JSONArray();
            if (mentionedInfo.getMentionedUserIdList() != null) {
                for (String id : mentionedInfo.getMentionedUserIdList()) ids.put(id);
            }
            json.put("userIdList", ids);
            if (mentionedInfo.getMentionedContent() != null) json.put("mentionedContent", mentionedInfo.getMentionedContent());
        } catch (JSONException e) {
            RLog.e(TAG, "getJsonMentionInfo", e);
        }
        return json;
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject json) {
        if (json == null) return null;
        MentionedInfo.MentionedType type = MentionedInfo.MentionedType.valueOf(json.optInt("type"));
        List<String> ids = new ArrayList<>();
        JSONArray array = json.optJSONArray("userIdList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) ids.add(array.optString(i));
        }
        return new MentionedInfo(type, ids, json.optString("mentionedContent", null));
    }

    /** Puts the fields that every content carries (user, mentions, burn-after-reading). */
    protected void putBase(JSONObject json) throws JSONException {
        if (!TextUtils.isEmpty(extra)) json.put("extra", extra);
        if (getJSONUserInfo() != null) json.put("user", getJSONUserInfo());
        if (getJsonMentionInfo() != null) json.put("mentionedInfo", getJsonMentionInfo());
        if (destruct) {
            json.put("isBurnAfterRead", true);
            json.put("burnDuration", destructTime);
        }
    }

    /** Reads what {@link #putBase} wrote. */
    protected void readBase(JSONObject json) throws JSONException {
        if (json.has("extra")) extra = json.optString("extra");
        if (json.has("user")) userInfo = parseJsonToUserInfo(json.getJSONObject("user"));
        if (json.has("mentionedInfo")) mentionedInfo = parseJsonToMentionInfo(json.getJSONObject("mentionedInfo"));
        destruct = json.optBoolean("isBurnAfterRead");
        destructTime = json.optLong("burnDuration");
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
