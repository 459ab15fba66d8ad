/*
 * Carries one picked target's identity and display fields through plain getters and setters, and
 * flattens them into a Parcel and back. A Parcel is read by position, so writeToParcel and the
 * Parcel constructor must handle the ten fields in the same order and with the same encodings.
 * CREATOR is the hook the platform uses to rebuild single instances and arrays from that data.
 */
package cn.rongcloud.group;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

/**
 * A picked contact or conversation target: its id, name, portrait and kind, carried between the
 * pick screens in intents (as a Parcelable) and as JSON.
 */
public class SelectedContactInfo implements Parcelable {
    private String id;
    private String name;
    private String portraitUrl;
    private int defaultIcon;
    /**
     * May be null; the parcel stores it as its ordinal, with -1 standing for null.
     */
    private Conversation.ConversationType conversationType;
    /**
     * Starts true, so an instance made with the no-argument constructor is checkable until told
     * otherwise.
     */
    private boolean checkable = true;
    private String pathIds;
    private String departName;
    private String phoneNumber;
    private boolean executive;

    public SelectedContactInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A new field has to go at the
     * same position in both methods, or every later field is read from the wrong place.
     */
    protected SelectedContactInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        portraitUrl = in.readString();
        defaultIcon = in.readInt();
        int type = in.readInt();
        // Maps -1 back to null; any other value indexes the enum's constants, so it only
        // round-trips while both sides share the same constant order.
        conversationType = type < 0 ? null : Conversation.ConversationType.values()[type];
        // Any non-zero byte reads as true, matching the 1 or 0 written for the flags.
        checkable = in.readByte() != 0;
        pathIds = in.readString();
        departName = in.readString();
        phoneNumber = in.readString();
        executive = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(portraitUrl);
        dest.writeInt(defaultIcon);
        dest.writeInt(conversationType == null ? -1 : conversationType.ordinal());
        dest.writeByte((byte) (checkable ? 1 : 0));
        dest.writeString(pathIds);
        dest.writeString(departName);
        dest.writeString(phoneNumber);
        dest.writeByte((byte) (executive ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<SelectedContactInfo> CREATOR = new Creator<SelectedContactInfo>() {
        @Override
        public SelectedContactInfo createFromParcel(Parcel in) {
            return new SelectedContactInfo(in);
        }

        @Override
        public SelectedContactInfo[] newArray(int size) {
            return new SelectedContactInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public String getPathIds() {
        return pathIds;
    }

    public void setPathIds(String pathIds) {
        this.pathIds = pathIds;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isExecutive() {
        return executive;
    }

    public void setExecutive(boolean executive) {
        this.executive = executive;
    }
}
