/*
 * Gson holder of a user's id, name, portrait URL and type, plus two match bounds that are plain
 * fields set by callers. The type is kept as the raw int from user_type and becomes a UserType
 * only when read.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user's id, name and portrait (staff, visitor or robot).
 */
public class UserBasicInfo {
    private int matchStart;
    private int matchEnd;

    private String id;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    /**
     * Stored as an int so Gson reads the JSON number directly. getUserType maps it with
     * UserType.valueOf(int), which returns STAFF for any value it does not know, so 7 reads back
     * as STAFF.
     */
    @SerializedName("user_type")
    private int userType;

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

    /**
     * A null type throws NullPointerException, since getValue is called on it.
     */
    public void setUserType(UserType userType) {
        this.userType = userType.getValue();
    }

    public UserType getUserType() {
        return UserType.valueOf(userType);
    }

    public int getMatchStart() {
        return matchStart;
    }

    public void setMatchStart(int matchStart) {
        this.matchStart = matchStart;
    }

    public int getMatchEnd() {
        return matchEnd;
    }

    public void setMatchEnd(int matchEnd) {
        this.matchEnd = matchEnd;
    }
}
