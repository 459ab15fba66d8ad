/*
 * Plain Gson holder of one user setting as three strings. The JSON key setting_type maps to
 * settingType, and the other two fields keep their names. Value and extra are stored as given,
 * with no parsing.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * One setting kept for the user: its type, value and extra.
 */
public class SettingModel {
    @SerializedName("setting_type")
    private String settingType;
    private String value;
    private String extra;

    public String getSettingType() {
        return settingType;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
