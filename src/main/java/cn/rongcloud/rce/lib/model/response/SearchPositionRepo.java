/*
 * Gson record of one position hit from a keyword search: the position name, a count and the
 * keyword, each with a plain getter and setter.
 */
package cn.rongcloud.rce.lib.model.response;

/**
 * A position found by keyword, with how many hold it.
 */
public class SearchPositionRepo {
    private String name;
    /**
     * An int taken as given. It is zero when the JSON leaves it out.
     */
    private int count;
    private String keyword;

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
