package com.valnovik.component.reportdatalib.greendao.Converter;

import com.google.gson.Gson;
import com.valnovik.component.reportdatalib.bean.report.Active;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of Active as JSON objects, each one followed by "~", like ApprovalConverter.
 */
public class ActiveConverter implements PropertyConverter<List<Active>, String> {
    @Override
    public List<Active> convertToEntityProperty(String databaseValue) {
        return ApprovalConverter.read(databaseValue, Active.class);
    }

    @Override
    public String convertToDatabaseValue(List<Active> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Active item : entityProperty) {
            builder.append(new Gson().toJson(item, Active.class));
            builder.append("~");
        }
        return builder.toString();
    }
}
