/*
 * Defines a group chat message holding a note's title, content, image address, link, creator id,
 * note id and forward status, and converts it between two forms. encode writes the fields as UTF-8
 * JSON bytes, and the byte-array constructor reads them back under the same keys. writeToParcel,
 * the Parcel constructor and readFromParcel move the same fields, plus extra and user info,
 * through an Android Parcel in one fixed order. Before encoding, "[/uXXXX]" placeholders in title
 * and content are replaced with real characters.
 */
package com.valnovik.custommessage.group;

import android.os.Parcel;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name the messaging library uses to match incoming messages to this
 * class, and the flags mark it as both stored and counted.
 */
@MessageTag(value = "Easy:GroupNoteMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class EasyGroupNoteMessage extends MessageContent {


    public static final Creator<EasyGroupNoteMessage> CREATOR = new Creator<EasyGroupNoteMessage>() {
        @Override
        public EasyGroupNoteMessage createFromParcel(Parcel in) {
            return new EasyGroupNoteMessage(in);
        }

        @Override
        public EasyGroupNoteMessage[] newArray(int size) {
            return new EasyGroupNoteMessage[size];
        }
    };
    private String title;
    private String content;
    private String imgUrl;
    private String url = "";
    private String creatorId;
    private String groupNoteId;
    private String forwardStatus;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value into the wrong field.
     */
    protected EasyGroupNoteMessage(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.imgUrl = in.readString();
        this.url = in.readString();
        this.creatorId = in.readString();
        this.groupNoteId = in.readString();
        this.forwardStatus = in.readString();
        setExtra(in.readString());
        setUserInfo(in.readParcelable(UserInfo.class.getClassLoader()));
    }

    public EasyGroupNoteMessage(String title, String content, String imgUrl, String url, String creatorId, String groupNoteId, String forwardStatus) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.url = url;
        this.creatorId = creatorId;
        this.groupNoteId = groupNoteId;
        this.forwardStatus = forwardStatus;
    }

    /**
     * optString gives "" for a missing key, so absent fields become empty strings rather than
     * null. If the bytes are not valid JSON, the error is logged and the fields keep their
     * defaults: url is "" and the rest are null.
     */
    public EasyGroupNoteMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            title = jsonObject.optString("title");
            content = jsonObject.optString("content");
            // The image address is stored under the key "imageUri" both here and in encode, so
            // changing one key without the other loses the value.
            imgUrl = jsonObject.optString("imageUri");
            url = jsonObject.optString("url");
            creatorId = jsonObject.optString("creatorId");
            groupNoteId = jsonObject.optString("groupNoteId");
            forwardStatus = jsonObject.optString("forwardStatus");
            setExtra(jsonObject.optString("extra"));


            // User info is optional in the payload and is set only when the key is present.
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.imgUrl);
        dest.writeString(this.url);
        dest.writeString(this.creatorId);
        dest.writeString(this.groupNoteId);
        dest.writeString(this.forwardStatus);
        dest.writeString(getExtra());
        dest.writeParcelable(getUserInfo(), 0);
    }

    /**
     * Uses the same read order as the Parcel constructor, but fills an existing instance.
     */
    public void readFromParcel(Parcel source) {
        this.title = source.readString();
        this.content = source.readString();
        this.imgUrl = source.readString();
        this.url = source.readString();
        this.creatorId = source.readString();
        this.groupNoteId = source.readString();
        this.forwardStatus = source.readString();
        setExtra(source.readString());
        setUserInfo(source.readParcelable(UserInfo.class.getClassLoader()));
    }


    /**
     * Only title and content go through getExpression, so a title "Hi[/u1F600]" is sent as "Hi"
     * followed by U+1F600, while the other fields are sent unchanged. An empty array is returned
     * if UTF-8 encoding fails.
     */
    @Override
    public byte[] encode() {
        JSONObject messageJsonObj = new JSONObject();
        try {
            messageJsonObj.put("title", getExpression(getTitle()));
            messageJsonObj.put("content", getExpression(getContent()));
            messageJsonObj.put("imageUri", getImgUrl());
            messageJsonObj.put("url", getUrl());
            messageJsonObj.put("creatorId", creatorId);
            messageJsonObj.put("groupNoteId", groupNoteId);
            messageJsonObj.put("forwardStatus", forwardStatus);
            messageJsonObj.put("extra", getExtra());

            // The user key is added only when getJSONUserInfo returns non-null.
            if (getJSONUserInfo() != null) {
                messageJsonObj.putOpt("user", getJSONUserInfo());
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return messageJsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return new byte[0];
    }

    // Replaces "[/uXXXX]" placeholders with the character of that hex code point
    private String getExpression(String message) {
        if (message == null) {
            return null;
        }
        Pattern p = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher matcher = p.matcher(message);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement stops a produced "$" or "\" from being read as a group reference by
            // appendReplacement.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(toExpressionChar(matcher.group(1))));
        }
        // Copies the text after the last placeholder, or the whole message when nothing matched.
        matcher.appendTail(sb);
        return sb.toString();
    }

    private String toExpressionChar(String text) {
        // For "1F600", parseInt gives 128512, which is above 0xFFFF, so toChars returns a two-char
        // surrogate pair, while "4E2D" gives a single char. Hex beyond int range throws
        // NumberFormatException, and values above 0x10FFFF throw IllegalArgumentException.
        int i = Integer.parseInt(text, 16);
        return String.valueOf(Character.toChars(i));
    }

    @Override
    public int describeContents() {
        return 0;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setGroupNoteId(String groupNoteId) {
        this.groupNoteId = groupNoteId;
    }

    public String getGroupNoteId() {
        return groupNoteId;
    }

    public String getForwardStatus() {
        return forwardStatus;
    }

    public void setForwardStatus(String forwardStatus) {
        this.forwardStatus = forwardStatus;
    }

    /**
     * Returns the same fixed bracketed label for every message, whatever its fields hold.
     */
    public String getSummarySpannable() {
        return "[群接龙]";
    }

    /**
     * Only the title is offered for search, so a null title yields an empty list.
     */
    @Override
    public List<String> getSearchableWord() {
        List<String> wordList = new ArrayList<>();
        if (title != null)
            wordList.add(title);
        return wordList;
    }
}
