package cn.rongcloud.rce.lib.model;

/**
 * A company of the group (0) or one that stands on its own (1), as kept in t_company.type.
 */
public enum CompanyType {
    NORMAL(0),
    INDEPENDENT(1);

    private final int value;

    CompanyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CompanyType getCompanyType(int value) {
        return value == INDEPENDENT.value ? INDEPENDENT : NORMAL;
    }
}
