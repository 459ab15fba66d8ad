package cn.rongcloud.rce.lib.model;

/**
 * The kind of user: staff of the organization (0), an outside visitor (1) or a robot (2).
 */
public enum UserType {
    STAFF(0),
    VISITOR(1),
    ROBOT(2);

    private final int value;

    UserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with this value; staff for an unknown one. */
    public static UserType valueOf(int value) {
        for (UserType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return STAFF;
    }
}
