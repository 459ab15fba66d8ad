/*
 * Stand-in for the IM SDK's article of a public service message (io.rong.message.RichContentItem).
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

public class RichContentItem implements Parcelable {
    private String title;
    private String digest;
    private String imageUrl;
    private String url;

    public RichContentItem(String title, String digest, String imageUrl, String url) {
        this.title = title;
        this.digest = digest;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDigest() {
        return digest;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(digest);
        dest.writeString(imageUrl);
        dest.writeString(url);
    }

    public static final Creator<RichContentItem> CREATOR = new Creator<RichContentItem>() {
        @Override
        public RichContentItem createFromParcel(Parcel in) {
            return new RichContentItem(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public RichContentItem[] newArray(int size) {
            return new RichContentItem[size];
        }
    };
}
