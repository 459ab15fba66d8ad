/*
 * Converts a list of Approval beans to and from one greenDAO column string: each item is written
 * as Gson JSON followed by "~", and reading parses the objects back in the same order. Null maps
 * to null in both directions, and an empty list round-trips through the empty string.
 */
package com.valnovik.component.reportdatalib.greendao.Converter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.valnovik.component.reportdatalib.bean.report.Approval;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ApprovalConverter implements PropertyConverter<List<Approval>, String> {
    @Override
    public List<Approval> convertToEntityProperty(String databaseValue) {
        return read(databaseValue, Approval.class);
    }

    /**
     * Reads a list stored as "{..}~{..}~"; the other list converters of the report table read
     * theirs through this too.
     */
    static <T> List<T> read(String databaseValue, Class<T> type) {
        if (databaseValue == null) {
            return null;
        }
        List<T> items = new ArrayList<>();
        if (databaseValue.isEmpty()) {
            return items;
        }
        // Values are read one by one; each "~" separator is read as a lenient literal and skipped.
        JsonReader reader = new JsonReader(new StringReader(databaseValue));
        reader.setLenient(true);
        try {
            // For "{..}~{..}~", the loop sees an object, then the "~" string, then another object
            // and string, so it collects two items.
            while (reader.peek() != JsonToken.END_DOCUMENT) {
                if (reader.peek() == JsonToken.STRING) {
                    reader.skipValue();
                } else {
                    // Gson reads exactly one value from the shared reader and leaves it positioned
                    // at the next token.
                    T item = new Gson().fromJson(reader, type);
                    items.add(item);
                }
            }
        } catch (IOException e) {
            // Wrapped unchecked because read declares no checked exceptions.
            throw new JsonIOException(e);
        }
        return items;
    }
    @Override
    public String convertToDatabaseValue(List<Approval> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Approval list : entityProperty) {
            builder.append(new Gson().toJson(list,Approval.class));
            // Every item gets a trailing "~", including the last one.
            builder.append("~");
        }
        return builder.toString();
    }
}
