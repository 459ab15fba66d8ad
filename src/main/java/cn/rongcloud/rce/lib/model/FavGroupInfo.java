/*
 * Holds one favorited group as read from JSON by Gson and presents it through the ContactsPickBean
 * contract so it can be listed beside contacts. Identity, name and portrait come from the stored
 * fields. The person-only attributes have no group value, so they return null or zero. Item and
 * conversation type are fixed constants.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;
import com.valnovik.component.router.bean.ContactsPickBean;

public class FavGroupInfo extends ContactsPickBean {
    private String id;
    private String name;
    private String portrait_url;
    private GroupInfo.GroupType type;
    /**
     * Gson fills this field from the member_count key rather than from a key named count.
     */
    @SerializedName("member_count")
    private int count;
    private int version;
    private long create_dt;
    private long update_dt;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portrait_url;
    }

    public void setPortraitUrl(String portrait_url) {
        this.portrait_url = portrait_url;
    }

    public long getCreateDt() {
        return create_dt;
    }

    public void setCreate_dt(long create_dt) {
        this.create_dt = create_dt;
    }

    public long getUpdateDt() {
        return update_dt;
    }

    public void setUpdate_dt(long update_dt) {
        this.update_dt = update_dt;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public GroupInfo.GroupType getType() {
        return type;
    }

    public void setType(GroupInfo.GroupType type) {
        this.type = type;
    }


    /**
     * Lists all eight fields, including type through the enum's own toString.
     */
    @Override
    public String toString() {
        return "FavGroupInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", portrait_url='" + portrait_url + '\'' +
                ", create_dt=" + create_dt +
                ", update_dt=" + update_dt +
                ", count=" + count +
                ", version=" + version +
                ", type=" + type +
                '}';
    }

    /**
     * A fixed zero that never depends on the fields.
     */
    @Override
    public int getUserType() {
        return 0;
    }

    /**
     * Returns the same portrait_url as getPortraitUrl, so the picker shows the group's image.
     */
    @Override
    public String getPortrait() {
        return portrait_url;
    }

    /**
     * Company, department and duty return null for every group, so callers through
     * ContactsPickBean must handle null.
     */
    @Override
    public String getCompany() {
        return null;
    }

    @Override
    public String getDepartment() {
        return null;
    }

    @Override
    public String getDuty() {
        return null;
    }

    /**
     * Returns a fixed zero; the member count read from JSON is only reachable through getCount.
     */
    @Override
    public long getAllMemberCount() {
        return 0;
    }

    @Override
    public long getMemberP1() {
        return 0;
    }

    /**
     * Item and conversation types are constants shared by every instance, whatever the group's
     * type field holds.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public int getConversationType() {
        return 3;
    }
}
