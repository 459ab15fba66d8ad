/*
 * Holds one favorited item, which Gson fills from snake_case keys and Android components pass
 * around as a Parcelable. The nested fav_content object becomes a FavoritesContentInfo, which is
 * itself written into the parcel. writeToParcel and the Parcel constructor must handle the eight
 * fields in the same order and with the same types, because a parcel carries no field names.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class FavoritesInfo implements Parcelable {
    private String uid;
    // Gson maps create_dt and update_dt onto these camel-case longs. Other keys, such as uid,
    // scope and type, match their field names directly.
    @SerializedName("create_dt")
    private long createDate;
    @SerializedName("update_dt")
    private long updateDate;
    private String scope;
    private String type;
    @SerializedName("search_content")
    private String searchContent;
    @SerializedName("fav_content")
    private FavoritesContentInfo favoritesContentInfo;
    @SerializedName("content_id")
    private String contentId;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setFavoritesContentInfo(FavoritesContentInfo favoritesContentInfo) {
        this.favoritesContentInfo = favoritesContentInfo;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getUid() {
        return uid;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public String getScope() {
        return scope;
    }

    public String getType() {
        return type;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public FavoritesContentInfo getFavoritesContentInfo() {
        return favoritesContentInfo;
    }

    public String getContentId() {
        return contentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The field order here is the wire format: uid, createDate, updateDate, scope, type,
    // searchContent, favoritesContentInfo, contentId. Adding or reordering a field means changing
    // the Parcel constructor the same way; otherwise the reads shift, and a string can land where
    // a long is expected.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeLong(this.createDate);
        dest.writeLong(this.updateDate);
        dest.writeString(this.scope);
        dest.writeString(this.type);
        dest.writeString(this.searchContent);
        // Writes the nested object together with its class name so readParcelable can rebuild it.
        // A null favoritesContentInfo is written as null and read back as null.
        dest.writeParcelable(this.favoritesContentInfo, 0);
        dest.writeString(this.contentId);
    }

    public FavoritesInfo() {
    }

    protected FavoritesInfo(Parcel in) {
        this.uid = in.readString();
        this.createDate = in.readLong();
        this.updateDate = in.readLong();
        this.scope = in.readString();
        this.type = in.readString();
        this.searchContent = in.readString();
        // Passes the class loader of FavoritesContentInfo so the class named in the parcel
        // resolves through the app's loader.
        this.favoritesContentInfo = in.readParcelable(FavoritesContentInfo.class.getClassLoader());
        this.contentId = in.readString();
    }

    // Android calls createFromParcel to rebuild an instance; newArray only allocates an empty
    // array of the given size.
    public static final Parcelable.Creator<FavoritesInfo> CREATOR = new Parcelable.Creator<FavoritesInfo>() {
        @Override
        public FavoritesInfo createFromParcel(Parcel source) {
            return new FavoritesInfo(source);
        }

        @Override
        public FavoritesInfo[] newArray(int size) {
            return new FavoritesInfo[size];
        }
    };

    @Override
    public String toString() {
        return "FavoritesInfo{" +
                "uid='" + uid + '\'' +
                ", createDate=" + createDate +
                ", updateDate=" + updateDate +
                ", scope='" + scope + '\'' +
                ", type='" + type + '\'' +
                ", searchContent='" + searchContent + '\'' +
                ", favoritesContentInfo=" + favoritesContentInfo +
                ", contentId='" + contentId + '\'' +
                '}';
    }
}
