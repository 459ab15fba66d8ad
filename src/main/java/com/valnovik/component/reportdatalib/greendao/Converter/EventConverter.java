package com.valnovik.component.reportdatalib.greendao.Converter;

import com.google.gson.Gson;
import com.valnovik.component.reportdatalib.bean.report.Event;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of Event as JSON objects, each one followed by "~", like ApprovalConverter.
 */
public class EventConverter implements PropertyConverter<List<Event>, String> {
    @Override
    public List<Event> convertToEntityProperty(String databaseValue) {
        return ApprovalConverter.read(databaseValue, Event.class);
    }

    @Override
    public String convertToDatabaseValue(List<Event> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Event item : entityProperty) {
            builder.append(new Gson().toJson(item, Event.class));
            builder.append("~");
        }
        return builder.toString();
    }
}
