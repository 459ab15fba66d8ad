/*
 * Represents a staff member found by a search, with name, alias and position each paired with
 * start and end offsets of the matched text. It also holds department, portrait, count and an
 * organization path. It is Serializable, so Java serialization can write a whole result, including
 * staffInfo and the path list. That requires those referenced types to be serializable too.
 */
package cn.rongcloud.rce.lib.model;

import java.io.Serializable;
import java.util.List;

public class SearchStaffInfo implements Serializable {
    /**
     * The class does not override equals or hashCode, so two results with the same id remain
     * distinct objects in sets and maps.
     */
    private String id;
    private String name;
    private String alias;
    private String departName;
    /**
     * Each offset pair starts at -1; a getter that returns -1 means no match range was set for
     * that text.
     */
    private int nameMatchStart = -1;
    private int nameMatchEnd = -1;
    private int aliasMatchStart = -1;
    private int aliasMatchEnd = -1;
    private String portraitUrl;
    private boolean isExecutive;
    private int count;
    private String position;
    private int positionMatchStart = -1;
    private int positionMatchEnd = -1;

    /**
     * Held by reference: the getter returns the list the setter stored, and it is null until set.
     */
    private List<OrganizationPathInfo> organizationPathInfoList;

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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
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

    public int getAliasMatchStart() {
        return aliasMatchStart;
    }

    public void setAliasMatchStart(int aliasMatchStart) {
        this.aliasMatchStart = aliasMatchStart;
    }

    public int getAliasMatchEnd() {
        return aliasMatchEnd;
    }

    public void setAliasMatchEnd(int aliasMatchEnd) {
        this.aliasMatchEnd = aliasMatchEnd;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }


    /**
     * These four fields are public and bypass accessors, unlike the rest. phoneNumber is private,
     * with a getter and setter, and starts as an empty string rather than null.
     */
    public StaffInfo staffInfo;
    public String mobile;
    public String companyName;
    private String phoneNumber = "";
    public String duty;

    public boolean isExecutive() {
        return isExecutive;
    }

    public void setExecutive(boolean executive) {
        isExecutive = executive;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getPositionMatchStart() {
        return positionMatchStart;
    }

    public void setPositionMatchStart(int positionMatchStart) {
        this.positionMatchStart = positionMatchStart;
    }

    public int getPositionMatchEnd() {
        return positionMatchEnd;
    }

    public void setPositionMatchEnd(int positionMatchEnd) {
        this.positionMatchEnd = positionMatchEnd;
    }

    public List<OrganizationPathInfo> getOrganizationPathInfoList() {
        return organizationPathInfoList;
    }

    public void setOrganizationPathInfoList(List<OrganizationPathInfo> organizationPathInfoList) {
        this.organizationPathInfoList = organizationPathInfoList;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Accepts null, which replaces the empty default.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
