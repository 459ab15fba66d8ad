/*
 * Holds a public service's menu settings as Gson reads them, with uid mapped to id. The menu
 * itself stays a raw string under the menu key and is not parsed here. Two flags tell whether the
 * menu and the text input are enabled.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A public service's menu (as JSON) and whether the menu and the input box are on.
 */
public class PublicServiceMenuInfo {
    @SerializedName("uid")
    private String id;
    @SerializedName("menu")
    private String menuContent;
    /**
     * If menu_enable or input_enable is missing from the JSON, that flag stays false.
     */
    @SerializedName("menu_enable")
    private boolean menuEnable;
    @SerializedName("input_enable")
    private boolean inputEnable;
    @SerializedName("update_dt")
    private long updateDt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenuContent() {
        return menuContent;
    }

    public void setMenuContent(String menuContent) {
        this.menuContent = menuContent;
    }

    public boolean isMenuEnable() {
        return menuEnable;
    }

    public void setMenuEnable(boolean menuEnable) {
        this.menuEnable = menuEnable;
    }

    public boolean isInputEnable() {
        return inputEnable;
    }

    public void setInputEnable(boolean inputEnable) {
        this.inputEnable = inputEnable;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }
}
