package cn.rongcloud.rce.lib.model;

/**
 * The kind of an organization node, by the number kept in t_organization_member.type: staff (0),
 * department (1), company (2), and a company that stands on its own (3).
 */
public enum OrganizationType {
    STAFF(0),
    DEPARTMENT(1),
    NORMAL_COMPANY(2),
    INDEPENDENT_COMPANY(3);

    private final int value;

    OrganizationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static OrganizationType valueOf(int value) {
        for (OrganizationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return STAFF;
    }
}
