/*
 * Holds one search hit for a position: the position text, a staff count, two int bounds for the
 * matched part, and a growing list of staff entries. Callers set every value and the class
 * computes nothing. Nothing ties staffCount to the size of the list.
 */
package cn.rongcloud.rce.lib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A position (duty) found by search, with the staff who hold it.
 */
public class SearchPositionInfo {
    private int positionMatchStart;
    private int positionMatchEnd;

    private String position;
    private int staffCount;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getStaffCount() {
        return staffCount;
    }

    public void setStaffCount(int staffCount) {
        this.staffCount = staffCount;
    }

    /**
     * The list is created empty and never replaced. The getter hands out this same list, so
     * callers see every addition and can change it. Duplicate entries are kept.
     */
    private final List<SearchStaffInfo> searchStaffInfos = new ArrayList<>();

    public void addSearchStaffInfos(SearchStaffInfo info) {
        searchStaffInfos.add(info);
    }

    public List<SearchStaffInfo> getSearchStaffInfos() {
        return searchStaffInfos;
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
}
