package com.valnovik.component.reportdatalib.greendao.Converter;

import com.google.gson.Gson;
import com.valnovik.component.reportdatalib.bean.report.Error;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of Error as JSON objects, each one followed by "~", like ApprovalConverter.
 */
public class ErrorConverter implements PropertyConverter<List<Error>, String> {
    @Override
    public List<Error> convertToEntityProperty(String databaseValue) {
        return ApprovalConverter.read(databaseValue, Error.class);
    }

    @Override
    public String convertToDatabaseValue(List<Error> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Error item : entityProperty) {
            builder.append(new Gson().toJson(item, Error.class));
            builder.append("~");
        }
        return builder.toString();
    }
}
