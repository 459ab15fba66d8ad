/*
 * Holds a starred contact's id, name and timestamps, plus two public fields that callers fill in
 * after loading.
 */
package cn.rongcloud.rce.lib.model;

/**
 * A starred contact: the staff id, when it was starred, and the staff record once loaded.
 */
public class FavContactInfo {
    private String id;
    private String name;
    /**
     * The snake_case field names and accessors are used as they stand. Renaming them changes any
     * reflection-based mapping that depends on them.
     */
    private long create_dt;
    private long update_dt;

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

    public long getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(long create_dt) {
        this.create_dt = create_dt;
    }

    public long getUpdate_dt() {
        return update_dt;
    }

    public void setUpdate_dt(long update_dt) {
        this.update_dt = update_dt;
    }

    /**
     * Neither staffInfo nor mobile is set by anything in this class. Both stay null until a caller
     * assigns them.
     */
    public StaffInfo staffInfo;
    public String mobile;

}
