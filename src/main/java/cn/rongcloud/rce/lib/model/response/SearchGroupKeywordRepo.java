/*
 * Gson record of one group hit from a keyword search: id, name, and portrait URL from
 * portrait_url. It also holds the member count from member_count and the keyword text. All fields
 * are plain values, and nothing checks the count against any member list.
 */
package cn.rongcloud.rce.lib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A group found by keyword.
 */
public class SearchGroupKeywordRepo {
    private String id;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    @SerializedName("member_count")
    private int memberCount;
    /**
     * Stored as given in the response. The class does not check it against the name.
     */
    private String keyword;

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

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
