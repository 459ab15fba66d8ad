/*
 * Turns the Device block into one JSON text column with Gson and back. Null stays null in both
 * directions.
 */
package com.valnovik.component.reportdatalib.greendao.Converter;

import com.google.gson.Gson;
import com.valnovik.component.reportdatalib.bean.report.Device;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores the Device block as one JSON object.
 */
public class DeviceConverter implements PropertyConverter<Device, String> {
    @Override
    public Device convertToEntityProperty(String databaseValue) {
        // Any field missing from the stored JSON keeps the value that Gson's construction gives
        // it.
        return databaseValue == null ? null : new Gson().fromJson(databaseValue, Device.class);
    }

    @Override
    public String convertToDatabaseValue(Device entityProperty) {
        return entityProperty == null ? null : new Gson().toJson(entityProperty, Device.class);
    }
}
