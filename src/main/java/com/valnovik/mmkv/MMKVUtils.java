/*
 * Stores strings, booleans and Parcelables in SharedPreferences files named by id, and init
 * supplies the context every call needs. A Parcelable is written to a Parcel, Base64-encoded and
 * saved as a string in the default store, then rebuilt through its class's CREATOR. Every write
 * uses apply, so the new value is visible in memory at once and reaches disk later.
 */
package com.valnovik.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/**
 * 本地键值存储。每个存储 id 是一个 SharedPreferences 文件，不带 id 的方法用默认存储。
 */
public class MMKVUtils {

    private static final String DEFAULT_ID = "mmkv.default";

    private static Context context;

    /**
     * init must run before any other method, because store dereferences this context. Keeping the
     * application context avoids holding an Activity.
     */
    public static void init(Context context) {
        MMKVUtils.context = context.getApplicationContext();
    }

    /**
     * The file is opened on each call, and the framework returns the same cached instance for a
     * given name.
     */
    private static SharedPreferences store(String id) {
        return context.getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    public static void encode(String key, String value) {
        encode(DEFAULT_ID, key, value);
    }

    public static void encode(String key, boolean value) {
        encode(DEFAULT_ID, key, value);
    }

    /**
     * Parcelable 以其 Parcel 字节保存，{@link #decodeParcelable} 用该类的 CREATOR 读回。
     */
    public static void encode(String key, Parcelable value) {
        // A null value deletes the key instead of storing an empty entry, so decodeParcelable then
        // returns null.
        if (value == null) {
            remove(key);
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // NO_WRAP keeps the Base64 text on one line, and decodeParcelable decodes with the
            // same flag.
            encode(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            // The Parcel is recycled even when writeToParcel throws.
            parcel.recycle();
        }
    }

    public static void encode(String id, String key, CharSequence value) {
        // Passing null to putString removes the key, so decodeString then returns null.
        store(id).edit().putString(key, value == null ? null : value.toString()).apply();
    }

    public static void encode(String id, String key, boolean value) {
        store(id).edit().putBoolean(key, value).apply();
    }

    public static String decodeString(String key) {
        return decodeString(DEFAULT_ID, key);
    }

    public static String decodeString(String id, String key) {
        return store(id).getString(key, null);
    }

    public static boolean decodeBool(String key) {
        return decodeBool(DEFAULT_ID, key);
    }

    public static boolean decodeBool(String id, String key) {
        // A missing key reads as false, so use contain to tell a stored false from an absent key.
        return store(id).getBoolean(key, false);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String value = decodeString(key);
        if (value == null) {
            return null;
        }
        byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end, so it must be rewound to 0 before
            // CREATOR reads.
            parcel.setDataPosition(0);
            // The class's static CREATOR field is read by reflection. A class without one throws
            // NoSuchFieldException, which the catch below turns into a null result.
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public static boolean contain(String key) {
        return contain(DEFAULT_ID, key);
    }

    public static boolean contain(String id, String key) {
        return store(id).contains(key);
    }

    public static void remove(String key) {
        remove(DEFAULT_ID, key);
    }

    public static void remove(String id, String key) {
        store(id).edit().remove(key).apply();
    }

    public static void clear() {
        clear(DEFAULT_ID);
    }

    public static void clear(String id) {
        store(id).edit().clear().apply();
    }
}
