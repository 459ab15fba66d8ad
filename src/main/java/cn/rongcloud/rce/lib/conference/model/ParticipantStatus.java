package cn.rongcloud.rce.lib.conference.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One party of a phone conference as the server reports it: a staff id (internal) or a phone
 * number (external), whether its phone is being called, connected or hung up, and whether it is
 * muted.
 */
public class ParticipantStatus implements Parcelable {
    public static final int CALLING = 0;
    public static final int CONNECTED = 1;
    public static final int HANGUP = 2;

    private String id;
    private int status;
    private boolean muted;

    public ParticipantStatus(String id) {
        this.id = id;
    }

    protected ParticipantStatus(Parcel in) {
        id = in.readString();
        status = in.readInt();
        muted = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public boolean isMuted() {
        return muted;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(status);
        dest.writeByte((byte) (muted ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParticipantStatus> CREATOR = new Creator<ParticipantStatus>() {
        @Override
        public ParticipantStatus createFromParcel(Parcel in) {
            return new ParticipantStatus(in);
        }

        @Override
        public ParticipantStatus[] newArray(int size) {
            return new ParticipantStatus[size];
        }
    };
}
