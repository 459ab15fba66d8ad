/*
 * Holds one contact picked for a phone conference: an id, a name, a number and a photo URI,
 * carried between Android components as a Parcelable. Identity rests on the number alone, so
 * equals and hashCode agree and a set or map keeps one entry per number.
 */
package cn.rongcloud.rce.lib.conference.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A number from the device's contacts, picked as an outside participant of a phone conference.
 * Two entries with the same number are the same participant.
 */
public class PhoneContact implements Parcelable {
    private long contactId;
    private String displayName;
    private String phoneNum;
    private String photoUri;

    public PhoneContact(long contactId, String displayName, String phoneNum, String photoUri) {
        this.contactId = contactId;
        this.displayName = displayName;
        this.phoneNum = phoneNum;
        this.photoUri = photoUri;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (id, name, number, photo), so adding
     * or moving a field means changing both.
     */
    protected PhoneContact(Parcel in) {
        contactId = in.readLong();
        displayName = in.readString();
        phoneNum = in.readString();
        photoUri = in.readString();
    }

    public long getContactId() {
        return contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    @Override
    public boolean equals(Object o) {
        // True only when both carry the same non-null number; id, name and photo are ignored, so
        // two picks of one number from different contacts count as one.
        return o instanceof PhoneContact && phoneNum != null && phoneNum.equals(((PhoneContact) o).phoneNum);
    }

    @Override
    public int hashCode() {
        return phoneNum == null ? 0 : phoneNum.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(contactId);
        dest.writeString(displayName);
        dest.writeString(phoneNum);
        dest.writeString(photoUri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoneContact> CREATOR = new Creator<PhoneContact>() {
        @Override
        public PhoneContact createFromParcel(Parcel in) {
            return new PhoneContact(in);
        }

        @Override
        public PhoneContact[] newArray(int size) {
            return new PhoneContact[size];
        }
    };
}
