/*
 * Holds one public service app found by a search: its target id, name, portrait and home page,
 * plus the start and end of the matched part of the name.
 */
package cn.rongcloud.rce.lib.model;

/**
 * A public service app found by search.
 */
public class SearchAppInfo {
    /**
     * Two int offsets for the match, each set and read on its own. Nothing here checks that start
     * is at most end or within the name's length.
     */
    private int nameMatchStart;
    private int nameMatchEnd;

    private String targetId;
    private String name;
    private String portraitUrl;
    private String homePageUrl;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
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

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public int getNameMatchStart() {
        return nameMatchStart;
    }

    public void setNameMatchStart(int nameMatchStart) {
        this.nameMatchStart = nameMatchStart;
    }

    public int getNameMatchEnd() {
        return nameMatchEnd;
    }

    public void setNameMatchEnd(int nameMatchEnd) {
        this.nameMatchEnd = nameMatchEnd;
    }
}
