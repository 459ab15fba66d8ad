/*
 * Wraps a staff member for a meeting participant list, and can also mark a row as an add or delete
 * button instead of a person. It implements Parcelable so it can be passed in a Bundle or Intent.
 */
package com.valnovik.hwmeeting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.rce.lib.model.StaffInfo;

public class MeetingPersonBean implements Parcelable {
    public StaffInfo staffInfo;
    public boolean isCreatedBy;
    public MeetingShowType type = MeetingShowType.USER;

    public enum MeetingShowType {
        USER,
        //显示添加按钮
        ADD,
        //显示删除按钮
        DELETE
    }

    public MeetingPersonBean() {

    }
    protected MeetingPersonBean(Parcel in) {
        // Must read in the same order writeToParcel writes: the creator flag as one byte, then the
        // StaffInfo.
        isCreatedBy = in.readByte() != 0;
        staffInfo = in.readParcelable(StaffInfo.class.getClassLoader());
    }

    public static final Creator<MeetingPersonBean> CREATOR = new Creator<MeetingPersonBean>() {
        @Override
        public MeetingPersonBean createFromParcel(Parcel in) {
            return new MeetingPersonBean(in);
        }

        @Override
        public MeetingPersonBean[] newArray(int size) {
            return new MeetingPersonBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as a byte, 1 for true and 0 for false, to match the read in the
        // Parcel constructor.
        dest.writeByte((byte) (isCreatedBy ? 1 : 0));
        dest.writeParcelable(staffInfo, flags);
    }
}
