/*
 * Stores a list of Approval objects in one text column by writing each one as JSON followed by
 * "~". It rebuilds the list by splitting that text on "~" and parsing each piece back with Gson. A
 * null list maps to a null column value, and the reverse also holds.
 */
package com.valnovik.component.reportdatalib.greendao.Converter;

import com.google.gson.Gson;
import com.valnovik.component.reportdatalib.bean.report.Approval;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ApprovalConverter implements PropertyConverter<List<Approval>, String> {
    @Override
    public List<Approval> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // String.split drops the empty piece left after the final "~", so the text "{...}~{...}~"
        // gives two pieces.
        String[] databaseValueArray = databaseValue.split("~");
        List<Approval> approvals = new ArrayList<>();
        for (String approvalStr : databaseValueArray) {
            Approval push = new Gson().fromJson(approvalStr, Approval.class);
            approvals.add(push);
        }
        return approvals;
    }
    @Override
    public String convertToDatabaseValue(List<Approval> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Approval list : entityProperty) {
            builder.append(new Gson().toJson(list,Approval.class));
            builder.append("~");
        }
        return builder.toString();
    }
}
