package com.valnovik.component.reportdatalib.greendao.Converter;

import com.google.gson.Gson;
import com.valnovik.component.reportdatalib.bean.report.User;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of User as JSON objects, each one followed by "~", like ApprovalConverter.
 */
public class UserConverter implements PropertyConverter<List<User>, String> {
    @Override
    public List<User> convertToEntityProperty(String databaseValue) {
        return ApprovalConverter.read(databaseValue, User.class);
    }

    @Override
    public String convertToDatabaseValue(List<User> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (User item : entityProperty) {
            builder.append(new Gson().toJson(item, User.class));
            builder.append("~");
        }
        return builder.toString();
    }
}
