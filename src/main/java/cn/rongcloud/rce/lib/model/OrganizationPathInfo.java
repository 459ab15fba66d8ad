package cn.rongcloud.rce.lib.model;

/**
 * One step of an organization path: the company, department or staff id, its name and type.
 */
public class OrganizationPathInfo {
    private String id;
    private String name;
    private int type;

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

    public void setType(int type) {
        this.type = type;
    }

    public OrganizationType getType() {
        return OrganizationType.valueOf(type);
    }

    public void setType(OrganizationType type) {
        this.type = type.getValue();
    }

}
