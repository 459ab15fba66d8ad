package com.valnovik.component.reportdatalib.greendao.Converter;

import com.google.gson.Gson;
import com.valnovik.component.reportdatalib.bean.report.Push;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of Push as JSON objects, each one followed by "~", like ApprovalConverter.
 */
public class PushConverter implements PropertyConverter<List<Push>, String> {
    @Override
    public List<Push> convertToEntityProperty(String databaseValue) {
        return ApprovalConverter.read(databaseValue, Push.class);
    }

    @Override
    public String convertToDatabaseValue(List<Push> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Push item : entityProperty) {
            builder.append(new Gson().toJson(item, Push.class));
            builder.append("~");
        }
        return builder.toString();
    }
}
