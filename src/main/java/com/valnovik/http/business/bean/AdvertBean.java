/*
 * Carries one advert record and moves it between Android components as a Parcelable. Most fields
 * are public Strings, with showCount as an int and a nested FileInfo. writeToParcel,
 * readFromParcel and the Parcel constructor must all use the same field order, because that order
 * is the only format of the parcel. A copy rebuilt from a Parcel keeps only the fields that are
 * written, so the Object-typed fields come back as null.
 */
package com.valnovik.http.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertBean implements Parcelable {

    /**
     * id : 1113
     * pageId : appStartPage
     * title : 启动页权重
     * countdown : 3
     * isSkipped : 1
     * description : 启动页权重
     * resolution : 720*1280
     * fileNumber : 1
     * isShare : 0
     * enable : null
     * createTime : null
     * zipurl : null
     * countdown1 : null
     * backgroundColor : null
     * resolutionIds : null
     * filePath : null
     * type : OSS
     * effectMode : fadeIn
     * displayMode : 0
     * showMode : LOOPSHOW
     * showCount : 1
     */

    public String id;
    /**
     * pageId, title and the other string fields up to isShare are parceled in the order they are
     * declared here.
     */
    public String pageId;
    public String title;
    public String countdown;
    public String isSkipped;
    public String description;
    public String resolution;
    public String fileNumber;
    public String isShare;
    /**
     * None of the Object-typed fields from here to filePath is written to or read from a Parcel.
     */
    public Object enable;
    public Object createTime;
    public Object zipurl;
    public Object countdown1;
    public Object backgroundColor;
    public Object resolutionIds;
    public Object filePath;
    public String type;
    public String linkUrl;
    public String effectMode;
    public String displayMode;
    public String showMode;
    public FileInfo fileInfo;
    /**
     * showCount is the only primitive field, so it goes through writeInt and reads back as 0 if it
     * was never set.
     */
    public int showCount;

    /**
     * appId and effectOrShowModeType do not appear in the sample record above, yet both are
     * parceled: appId sits between type and linkUrl, and effectOrShowModeType comes last.
     */
    public String appId;
    public String effectOrShowModeType;

    @Override
    public String toString() {
        return "AdvertBean{" +
                "effectOrShowModeType='" + effectOrShowModeType + '\'' +
                "id='" + id + '\'' +
                ", pageId='" + pageId + '\'' +
                ", countdown='" + countdown + '\'' +
                ", isSkipped='" + isSkipped + '\'' +
                ", isShare='" + isShare + '\'' +
                ", countdown1=" + countdown1 +
                ", type='" + type + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", effectMode='" + effectMode + '\'' +
                ", displayMode='" + displayMode + '\'' +
                ", showMode='" + showMode + '\'' +
                ", filePath=" + filePath +
                ", fileInfo=" + fileInfo +
                ", showCount=" + showCount +
                '}';
    }

    /**
     * Its parcel format is the single filePictureUrl string.
     */
    public static class FileInfo implements Parcelable {

        public String filePictureUrl;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.filePictureUrl);
        }

        /**
         * Fills an existing instance in place, while the protected constructor builds a new one;
         * both read the same single string.
         */
        public void readFromParcel(Parcel source) {
            this.filePictureUrl = source.readString();
        }

        public FileInfo() {
        }

        protected FileInfo(Parcel in) {
            this.filePictureUrl = in.readString();
        }

        /**
         * Parcelable requires this CREATOR to unmarshal the type; newArray only allocates an array
         * of nulls.
         */
        public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
            @Override
            public FileInfo createFromParcel(Parcel source) {
                return new FileInfo(source);
            }

            @Override
            public FileInfo[] newArray(int size) {
                return new FileInfo[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout, and readFromParcel and the Parcel constructor
        // read in exactly the same order. A new field must be inserted at the same position in all
        // three, or every later value is read into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.pageId);
        dest.writeString(this.title);
        dest.writeString(this.countdown);
        dest.writeString(this.isSkipped);
        dest.writeString(this.description);
        dest.writeString(this.resolution);
        dest.writeString(this.fileNumber);
        dest.writeString(this.isShare);
        dest.writeString(this.type);
        dest.writeString(this.appId);
        dest.writeString(this.linkUrl);
        // displayMode is written before effectMode, which is the reverse of their declaration
        // order; the readers follow the write order.
        dest.writeString(this.displayMode);
        dest.writeString(this.effectMode);
        dest.writeString(this.showMode);
        // writeParcelable records the class name with the value, so a null fileInfo is allowed and
        // reads back as null. The readers pass the FileInfo class loader so the nested type can be
        // resolved.
        dest.writeParcelable(this.fileInfo, flags);
        dest.writeInt(this.showCount);
        dest.writeString(this.effectOrShowModeType);
    }

    /**
     * Overwrites the parceled fields in place; fields that are not in the parcel keep whatever
     * values they already had.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.pageId = source.readString();
        this.title = source.readString();
        this.countdown = source.readString();
        this.isSkipped = source.readString();
        this.description = source.readString();
        this.resolution = source.readString();
        this.fileNumber = source.readString();
        this.isShare = source.readString();
        this.type = source.readString();
        this.appId = source.readString();
        this.linkUrl = source.readString();
        this.displayMode = source.readString();
        this.effectMode = source.readString();
        this.showMode = source.readString();
        this.fileInfo = source.readParcelable(FileInfo.class.getClassLoader());
        this.showCount = source.readInt();
        this.effectOrShowModeType = source.readString();
    }

    public AdvertBean() {
    }

    /**
     * Called by CREATOR; it mirrors readFromParcel step for step on a new instance.
     */
    protected AdvertBean(Parcel in) {
        this.id = in.readString();
        this.pageId = in.readString();
        this.title = in.readString();
        this.countdown = in.readString();
        this.isSkipped = in.readString();
        this.description = in.readString();
        this.resolution = in.readString();
        this.fileNumber = in.readString();
        this.isShare = in.readString();
        this.type = in.readString();
        this.appId = in.readString();
        this.linkUrl = in.readString();
        this.displayMode = in.readString();
        this.effectMode = in.readString();
        this.showMode = in.readString();
        this.fileInfo = in.readParcelable(FileInfo.class.getClassLoader());
        this.showCount = in.readInt();
        this.effectOrShowModeType = in.readString();
    }

    public static final Parcelable.Creator<AdvertBean> CREATOR = new Parcelable.Creator<AdvertBean>() {
        @Override
        public AdvertBean createFromParcel(Parcel source) {
            return new AdvertBean(source);
        }

        @Override
        public AdvertBean[] newArray(int size) {
            return new AdvertBean[size];
        }
    };
}
