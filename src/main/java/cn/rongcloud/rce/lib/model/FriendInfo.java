/*
 * Holds one friend record as Gson reads it from JSON, filling the private fields directly by
 * reflection, with @SerializedName fixing the snake_case keys such as portrait_url, user_type and
 * update_dt. Each field has a plain getter and setter except user type, which is stored as the raw
 * number from the JSON and turned into a UserType only when read.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A friend (an outside contact): id, name, portrait, phone and user type.
 */
public class FriendInfo {
    private String id;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    private String tel;
    private String mobile;
    @SerializedName("user_type")
    private int userType;
    private int status;
    @SerializedName("update_dt")
    private long updateDt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }

    /**
     * The setter takes the raw int while this getter returns UserType, so the stored number is
     * never replaced and is converted again on every call.
     */
    public UserType getUserType() {
        return UserType.valueOf(userType);
    }

}
