/*
 * Holds one department or company found by a search, with its name, portrait, full pinyin name,
 * member count and a path of OrganizationPathInfo steps. The match offsets and executive count sit
 * apart from the display fields. The node kind is held as an OrganizationType enum that stays null
 * until set.
 */
package cn.rongcloud.rce.lib.model;

import java.util.List;

/**
 * A department or company found by search, with its path and member count.
 */
public class SearchOrganizationInfo {
    /**
     * Start and end of the match in the name, stored as given with no link to the name's length
     * checked.
     */
    private int nameMatchStart;
    private int nameMatchEnd;
    private int excutiveCount;
    private OrganizationType organizationType;

    private String id;
    private String name;
    private int count;
    private String portraitUrl;
    /**
     * Kept next to name; nothing here derives it from name, so both must be set.
     */
    private String namePinYinFull;
    /**
     * setPath stores the caller's list itself rather than a copy.
     */
    private List<OrganizationPathInfo> path;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getNamePinYinFull() {
        return namePinYinFull;
    }

    public void setNamePinYinFull(String namePinYinFull) {
        this.namePinYinFull = namePinYinFull;
    }

    public List<OrganizationPathInfo> getPath() {
        return path;
    }

    public void setPath(List<OrganizationPathInfo> path) {
        this.path = path;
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

    public int getExcutiveCount() {
        return excutiveCount;
    }

    public void setExcutiveCount(int excutiveCount) {
        this.excutiveCount = excutiveCount;
    }

    public OrganizationType getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(OrganizationType organizationType) {
        this.organizationType = organizationType;
    }
}
