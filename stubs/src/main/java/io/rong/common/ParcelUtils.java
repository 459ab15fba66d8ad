/*
 * Stand-in for the IM SDK's Parcel helper (io.rong.common.ParcelUtils): each value is written
 * behind a presence flag, so nulls survive the round trip.
 */
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ParcelUtils {
    private static final int NULL = 0;
    private static final int PRESENT = 1;

    public static void writeToParcel(Parcel out, String value) {
        out.writeInt(value == null ? NULL : PRESENT);
        if (value != null) out.writeString(value);
    }

    public static void writeToParcel(Parcel out, Integer value) {
        out.writeInt(value == null ? NULL : PRESENT);
        if (value != null) out.writeInt(value);
    }

    public static void writeToParcel(Parcel out, Long value) {
        out.writeInt(value == null ? NULL : PRESENT);
        if (value != null) out.writeLong(value);
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        out.writeInt(value == null ? NULL : PRESENT);
        if (value != null) out.writeParcelable(value, 0);
    }

    public static <T extends Parcelable> void writeToParcel(Parcel out, List<T> value) {
        out.writeInt(value == null ? NULL : PRESENT);
        if (value != null) out.writeList(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readString() : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readInt() : null;
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readLong() : null;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> type) {
        return in.readInt() == PRESENT ? in.readParcelable(type.getClassLoader()) : null;
    }

    public static <T> List<T> readListFromParcel(Parcel in, Class<T> type) {
        if (in.readInt() != PRESENT) return null;
        List<T> list = new ArrayList<>();
        in.readList(list, type.getClassLoader());
        return list;
    }
}
