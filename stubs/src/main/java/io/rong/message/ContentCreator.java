/*
 * Part of the IM SDK stand-in: the Parcelable creator that the standard contents share. A
 * standard content goes into a Parcel as its encoded bytes and comes back through its byte[]
 * constructor.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.function.Function;
import java.util.function.IntFunction;

public final class ContentCreator<T> implements Parcelable.Creator<T> {
    private final Function<byte[], T> decode;
    private final IntFunction<T[]> array;

    public ContentCreator(Function<byte[], T> decode, IntFunction<T[]> array) {
        this.decode = decode;
        this.array = array;
    }

    @Override
    public T createFromParcel(Parcel source) {
        return decode.apply(source.createByteArray());
    }

    @Override
    public T[] newArray(int size) {
        return array.apply(size);
    }

    static byte[] bytes(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The JSON object in data; an empty one when data is null or broken. */
    static JSONObject json(byte[] data) {
        if (data == null) return new JSONObject();
        try {
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
