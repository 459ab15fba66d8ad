package cn.rongcloud.common.router;

/**
 * Which screen opened a contact picker, passed to it as the "from" extra.
 */
public enum From {
    CREATE_GROUP(1),
    FORWARD_SELECT(2),
    FORWARD_SELECT_SINGLE(3),
    CALL_CONTACT_PICK(4),
    SIMPLE_CONTACT_MULTIPICK(5);

    private final int from;

    From(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }
}
