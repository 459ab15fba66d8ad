package cn.rongcloud.contactx.portal;

/**
 * A department (or organization) entry of the contacts home: its id and the label shown.
 */
public class ContactDepartItemInfo {
    public String id;
    public String name;
    /** The entry opens the whole organization rather than one department. */
    public boolean isOrganization;

    public ContactDepartItemInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
