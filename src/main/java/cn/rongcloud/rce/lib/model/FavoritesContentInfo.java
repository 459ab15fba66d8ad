/*
 * Describes one saved favorite: content text, sender, integer source type, target id and send
 * time. It is filled by Gson from snake_case keys through @SerializedName, and it implements
 * Parcelable by hand so it can travel in Android intents and bundles. The parcel format is
 * positional: writeToParcel and the Parcel constructor must list the five fields in the same order
 * with matching types. CREATOR rebuilds instances through that constructor.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * What a favorite holds: the message content (JSON), who sent it, where it came from (source type and target) and when.
 */
public class FavoritesContentInfo implements Parcelable {
    private String content;
    @SerializedName("sender_id")
    private String senderId;
    /**
     * An integer with no constants defined here. Together with targetId it identifies where the
     * favorite was taken from.
     */
    @SerializedName("source_type")
    private int sourceType;
    @SerializedName("target_id")
    private String targetId;
    @SerializedName("sent_time")
    private long sentTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    /**
     * The no-arg constructor leaves every field null or 0. It is the path Gson and other callers
     * use.
     */
    public FavoritesContentInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: string, string, int, string,
     * long. Swapping any two misreads every field after them.
     */
    protected FavoritesContentInfo(Parcel in) {
        content = in.readString();
        senderId = in.readString();
        sourceType = in.readInt();
        targetId = in.readString();
        sentTime = in.readLong();
    }

    /**
     * readString and writeString accept null, so null content, senderId or targetId survive
     * parcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(senderId);
        dest.writeInt(sourceType);
        dest.writeString(targetId);
        dest.writeLong(sentTime);
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors, which is true, since only strings and
        // numbers are written.
        return 0;
    }

    public static final Creator<FavoritesContentInfo> CREATOR = new Creator<FavoritesContentInfo>() {
        @Override
        public FavoritesContentInfo createFromParcel(Parcel in) {
            return new FavoritesContentInfo(in);
        }

        @Override
        public FavoritesContentInfo[] newArray(int size) {
            // The array is created empty, so every element is null until filled.
            return new FavoritesContentInfo[size];
        }
    };

}
