package com.valnovik.component.reportdatalib.util;

import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

/**
 * The device's name as its owner set it, or else its maker and model.
 */
public class ReportDeviceUtil {

    public static String getDeviceName() {
        String name = Settings.Global.getString(Utils.getApp().getContentResolver(), Settings.Global.DEVICE_NAME);
        return name == null || name.isEmpty() ? Build.MANUFACTURER + " " + Build.MODEL : name;
    }
}
