/*
 * Defines a custom chat message type whose payload is an app card: identifying strings (id, type,
 * typeName, typeSubAppId, url) plus an optional body of title, subtitle, a list of content rows
 * and a button, each with optional text styling. Two serialization paths run side by side and must
 * stay in step. encode() and the String constructor with its parseJsonTo* helpers turn the message
 * into JSON and back for sending. writeToParcel() and the Parcel constructor (reached through
 * CREATOR) copy it between Android components. Both paths also carry fields kept by the base
 * class: extra, user info, mention info and the burn-after-read flag and duration.
 */
package com.valnovik.custommessage.card;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two flags are OR-ed together so both apply to every message of this tag, and the tag string
 * is the type key a receiver needs to pick this class.
 */
@MessageTag(value = "Easy:LightAppMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class EasyLightAppMessage extends MessageContent {
    private String id;
    private String type;
    private String typeName;
    private String typeSubAppId;
    private String url;
    /**
     * Stays null when the JSON has no "data" key or when any part of it fails to parse.
     */
    private EasyLightAppMessage.DataBean data;
    public EasyLightAppMessage() {
    }

    /**
     * The bytes become text through the platform default charset, and all parsing is left to the
     * String constructor.
     */
    public EasyLightAppMessage(byte[] data) {
        this(new String(data));
    }

    /**
     * Each key is optional, and a missing key leaves its field null or at its default. A
     * JSONException stops parsing where it occurs and keeps what was set before it. For
     * {"id":"7","data":"x"}, id becomes "7", getJSONObject fails on the string "x", and user,
     * mention and burn fields are never read.
     */
    public EasyLightAppMessage(String data) {

        try {
            JSONObject jsonObj = new JSONObject(data);
            if (jsonObj.has("id"))
                this.id = jsonObj.getString("id");
            if (jsonObj.has("type"))
                this.type = jsonObj.getString("type");
            if (jsonObj.has("typeName"))
                this.typeName = jsonObj.getString("typeName");
            if (jsonObj.has("typeSubAppId"))
                this.typeSubAppId = jsonObj.getString("typeSubAppId");
            if (jsonObj.has("url"))
                this.url = jsonObj.getString("url");

            if (jsonObj.has("extra"))
                this.setExtra(jsonObj.getString("extra"));
            if (jsonObj.has("data"))
                this.data = parseJsonToData(jsonObj.getJSONObject("data"));
            if (jsonObj.has("user"))
                this.setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if (jsonObj.has("mentionedInfo"))
                this.setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            if (jsonObj.has("isBurnAfterRead"))
                this.setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            // The duration is read as a long, and a non-numeric value throws and ends parsing
            // here.
            if (jsonObj.has("burnDuration"))
                this.setDestructTime(jsonObj.getLong("burnDuration"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null argument or when any nested read throws, so a body with one bad
     * content row is lost whole rather than in part. When "contents" is absent the list stays
     * null. When it is present but empty the list is empty.
     */
    private DataBean parseJsonToData(JSONObject data) {
        if (data != null) {
            try {
                DataBean d = new DataBean();
                if (data.has("title"))
                    d.title = parseJsonToContent(data.getJSONObject("title"));
                if (data.has("subTitle"))
                    d.subTitle = parseJsonToContent(data.getJSONObject("subTitle"));
                if (data.has("contents")) {
                    List<ContentBean> list = new ArrayList<>();
                    JSONArray array = data.getJSONArray("contents");
                    for (int i = 0; i < array.length(); i++) {
                        // parseJsonToContent can return null, so the list may hold null entries.
                        // DataBean.getJsonObj skips them when encoding.
                        list.add(parseJsonToContent(array.getJSONObject(i)));
                    }
                    d.contents = list;
                }
                if (data.has("button"))
                    d.button = parseJsonToContent(data.getJSONObject("button"));
                return d;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds one row: "content" becomes the text and "style" becomes a nested StyleBean. On
     * failure it returns null rather than a partial row.
     */
    private ContentBean parseJsonToContent(JSONObject content) {
        if (content != null) {
            try {
                ContentBean c = new ContentBean();
                if (content.has("content"))
                    c.content = content.getString("content");
                if (content.has("style"))
                    c.style = parseJsonToStyle(content.getJSONObject("style"));
                return c;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * All four style values are kept as strings, so "fontSize":14 is stored as "14". Unknown keys
     * are ignored.
     */
    private StyleBean parseJsonToStyle(JSONObject style) {
        if (style != null) {
            try {
                StyleBean s = new StyleBean();
                if (style.has("fontColor"))
                    s.fontColor = style.getString("fontColor");
                if (style.has("fontSize"))
                    s.fontSize = style.getString("fontSize");
                if (style.has("numberOfLines"))
                    s.numberOfLines = style.getString("numberOfLines");
                if (style.has("bgColor"))
                    s.bgColor = style.getString("bgColor");
                return s;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeSubAppId() {
        return typeSubAppId;
    }

    public void setTypeSubAppId(String typeSubAppId) {
        this.typeSubAppId = typeSubAppId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 设置消息内容，将消息内容转化为json格式字符串，并将字符串转化为byte数组返回，用于消息发送。
     *
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // With Android's org.json, put with a null value removes the key. A field that was
            // never set is left out of the JSON instead of being written as null.
            jsonObj.put("id", this.getId());
            jsonObj.put("type", this.getType());
            jsonObj.put("typeName", this.getTypeName());
            jsonObj.put("typeSubAppId", this.getTypeSubAppId());
            jsonObj.put("url", this.getUrl());
            jsonObj.put("extra", this.getExtra());
            // The body is added only when it serializes. A JSONException inside it drops the
            // "data" key but keeps the rest of the message.
            if (getData() != null) {
                JSONObject o = getData().getJsonObj();
                if (o != null) {
                    jsonObj.putOpt("data", o);
                }
            }
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            // The burn flag and duration are always written, even when false and zero, and the
            // String constructor reads them back.
            jsonObj.put("isBurnAfterRead", this.isDestruct());
            jsonObj.put("burnDuration", this.getDestructTime());

            // Any failure ends in an empty byte array instead of an exception, so callers must
            // allow a zero-length payload.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[]{};
        }
    }

    @Override
    public List<String> getSearchableWord() {
        // Only the card title text is offered to search. A title whose content is null adds a null
        // entry.
        List<String> wordlist = new ArrayList<String>();
        if (data != null && data.title != null)
            wordlist.add(data.title.content);
        return wordlist;
    }

    public String getSummarySpannable() {
        // Used as the one-line preview. For example, typeName "Approval" gives "[Approval]", and a
        // null typeName gives "[null]" through string concatenation.
        return "[" + typeName + "]";
    }

    /**
     * Rebuilds messages through the protected Parcel constructor, so the read order there must
     * match writeToParcel.
     */
    public static final Creator<EasyLightAppMessage> CREATOR = new Creator<EasyLightAppMessage>() {

        public EasyLightAppMessage createFromParcel(Parcel source) {
            return new EasyLightAppMessage(source);
        }

        public EasyLightAppMessage[] newArray(int size) {
            return new EasyLightAppMessage[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The write order is five strings, body, user, mention, extra, burn flag and duration.
     * readFromParcel and the Parcel constructor read in exactly this order, so any change must be
     * made in all three.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.typeName);
        dest.writeString(this.typeSubAppId);
        dest.writeString(this.url);
        // writeParcelable records the class name or a null marker, so a null body or user comes
        // back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeParcelable(this.getUserInfo(), flags);
        dest.writeParcelable(this.getMentionedInfo(), flags);
        dest.writeString(this.getExtra());
        // Parcel has no plain boolean write here, so the flag is stored as byte 1 or 0 and read
        // back as "not zero".
        dest.writeByte((byte) (this.isDestruct() ? 1 : 0));
        dest.writeLong(this.getDestructTime());

    }

    /**
     * Fills an existing instance with the same reads in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel dest) {
        this.id = dest.readString();
        this.type = dest.readString();
        this.typeName = dest.readString();
        this.typeSubAppId = dest.readString();
        this.url = dest.readString();
        // The class loader lets the Parcel resolve the nested class named in the stream.
        this.data = dest.readParcelable(DataBean.class.getClassLoader());
        this.setUserInfo(dest.readParcelable(UserInfo.class.getClassLoader()));
        this.setMentionedInfo(dest.readParcelable(MentionedInfo.class.getClassLoader()));
        this.setExtra(dest.readString());
        this.setDestruct(dest.readByte() != 0);
        this.setDestructTime(dest.readLong());
    }

    protected EasyLightAppMessage(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.typeName = in.readString();
        this.typeSubAppId = in.readString();
        this.url = in.readString();
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.setUserInfo(in.readParcelable(UserInfo.class.getClassLoader()));
        this.setMentionedInfo(in.readParcelable(MentionedInfo.class.getClassLoader()));
        this.setExtra(in.readString());
        this.setDestruct(in.readByte() != 0);
        this.setDestructTime(in.readLong());
    }

    /**
     * Holds the card body, and every part of it may be null. It is encoded through getJsonObj and
     * parcelled through writeToParcel and its Parcel constructor, with the same field order.
     */
    public static class DataBean implements Parcelable {
        public ContentBean title;
        public ContentBean subTitle;
        public List<ContentBean> contents;
        public ContentBean button;

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.title, flags);
            dest.writeParcelable(subTitle, flags);
            // writeList writes each row along with its class name. Because the readers always make
            // a fresh list before readList, a null contents comes back as an empty list.
            dest.writeList(this.contents);
            dest.writeParcelable(this.button, flags);
        }

        public void readFromParcel(Parcel dest) {
            this.title = dest.readParcelable(ContentBean.class.getClassLoader());
            subTitle = dest.readParcelable(ContentBean.class.getClassLoader());
            this.contents = new ArrayList<>();
            dest.readList(this.contents, ContentBean.class.getClassLoader());
            this.button = dest.readParcelable(ContentBean.class.getClassLoader());
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.title = in.readParcelable(ContentBean.class.getClassLoader());
            subTitle = in.readParcelable(ContentBean.class.getClassLoader());
            this.contents = new ArrayList<EasyLightAppMessage.ContentBean>();
            in.readList(this.contents, EasyLightAppMessage.ContentBean.class.getClassLoader());
            this.button = in.readParcelable(ContentBean.class.getClassLoader());
        }

        /**
         * Uses the same keys that parseJsonToData reads, and null parts are left out. "contents"
         * is written whenever the list exists, even if it is empty. Returns null only on a
         * JSONException.
         */
        public JSONObject getJsonObj() {
            try {
                JSONObject jsonObj = new JSONObject();

                if (title != null) {
                    JSONObject c = title.getJsonObj();
                    if (c != null) {
                        jsonObj.putOpt("title", c);
                    }
                }

                if (subTitle != null) {
                    JSONObject c = subTitle.getJsonObj();
                    if (c != null) {
                        jsonObj.putOpt("subTitle", c);
                    }
                }

                if (contents != null) {
                    JSONArray array = new JSONArray();
                    for (ContentBean c : this.contents) {
                        // Null rows and rows that fail to serialize are skipped, so the encoded
                        // array can be shorter than the list. Three rows with one null give two
                        // array entries.
                        JSONObject o = c == null ? null : c.getJsonObj();
                        if (o != null) {
                            array.put(o);
                        }
                    }
                    jsonObj.putOpt("contents", array);
                }


                if (this.button != null) {
                    JSONObject o = this.button.getJsonObj();
                    if (o != null) {
                        jsonObj.putOpt("button", o);
                    }
                }
                return jsonObj;

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<EasyLightAppMessage.DataBean> CREATOR = new Creator<EasyLightAppMessage.DataBean>() {
            public EasyLightAppMessage.DataBean createFromParcel(Parcel source) {
                return new EasyLightAppMessage.DataBean(source);
            }

            public EasyLightAppMessage.DataBean[] newArray(int size) {
                return new EasyLightAppMessage.DataBean[size];
            }
        };
    }

    /**
     * One line of card text with an optional style. The same class is used for title, subtitle,
     * rows and button.
     */
    public static class ContentBean implements Parcelable {
        public String content;
        public StyleBean style;


        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeParcelable(this.style, flags);
        }

        public void readFromParcel(Parcel dest) {
            this.content = dest.readString();
            this.style = dest.readParcelable(StyleBean.class.getClassLoader());
        }

        public ContentBean() {
        }

        protected ContentBean(Parcel in) {
            this.content = in.readString();
            this.style = in.readParcelable(StyleBean.class.getClassLoader());
        }

        public JSONObject getJsonObj() {

            try {
                JSONObject jsonObj = new JSONObject();

                // A null content removes the key, so the row may encode as just a style or as {}.
                jsonObj.put("content", this.content);
                if (this.style != null) {
                    JSONObject o = this.style.getJsonObj();
                    if (o != null) {
                        jsonObj.putOpt("style", o);
                    }
                }
                return jsonObj;

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<EasyLightAppMessage.ContentBean> CREATOR = new Creator<EasyLightAppMessage.ContentBean>() {
            public EasyLightAppMessage.ContentBean createFromParcel(Parcel source) {
                return new EasyLightAppMessage.ContentBean(source);
            }

            public EasyLightAppMessage.ContentBean[] newArray(int size) {
                return new EasyLightAppMessage.ContentBean[size];
            }
        };
    }

    /**
     * Display hints kept as raw strings. Nothing here checks their format or range.
     */
    public static class StyleBean implements Parcelable {
        public String fontColor;
        public String fontSize;
        public String numberOfLines;
        public String bgColor;

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fontColor);
            dest.writeString(this.fontSize);
            dest.writeString(this.numberOfLines);
            dest.writeString(this.bgColor);
        }

        public void readFromParcel(Parcel dest) {
            this.fontColor = dest.readString();
            this.fontSize = dest.readString();
            this.numberOfLines = dest.readString();
            this.bgColor = dest.readString();
        }

        public StyleBean() {
        }

        protected StyleBean(Parcel in) {
            this.fontColor = in.readString();
            this.fontSize = in.readString();
            this.numberOfLines = in.readString();
            this.bgColor = in.readString();
        }


        public JSONObject getJsonObj() {
            try {
                JSONObject jsonObj = new JSONObject();
                // TextUtils.isEmpty is true for both null and "", so empty values are left out.
                // After an encode and decode, "" comes back as null.
                if (!TextUtils.isEmpty(this.fontColor)) {
                    jsonObj.put("fontColor", this.fontColor);
                }
                if (!TextUtils.isEmpty(this.fontSize)) {
                    jsonObj.put("fontSize", this.fontSize);
                }
                if (!TextUtils.isEmpty(this.numberOfLines)) {
                    jsonObj.put("numberOfLines", this.numberOfLines);
                }
                if (!TextUtils.isEmpty(this.bgColor)) {
                    jsonObj.put("bgColor", this.bgColor);
                }

                return jsonObj;

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by ContentBean's readParcelable call for its style field, which rebuilds through
         * the protected constructor in the same four-string order as writeToParcel.
         */
        public static final Creator<StyleBean> CREATOR = new Creator<StyleBean>() {
            public StyleBean createFromParcel(Parcel source) {
                return new StyleBean(source);
            }

            public StyleBean[] newArray(int size) {
                return new StyleBean[size];
            }
        };
    }
}
