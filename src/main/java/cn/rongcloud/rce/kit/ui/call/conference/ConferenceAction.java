package cn.rongcloud.rce.kit.ui.call.conference;

/**
 * Why the conference screen opens (the Const.CONFERENCE_ACTION extra): this user starts a
 * conference, was invited to one, or is taken back to one that is still going on.
 */
public enum ConferenceAction {
    ACTION_CONFERENCE_INITIATOR(0),
    ACTION_CONFERENCE_ACCEPTOR(1),
    ACTION_CONFERENCE_RECEIVED_RESUME(2);

    private final int value;

    ConferenceAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ConferenceAction valueOf(int value) {
        for (ConferenceAction action : values()) {
            if (action.value == value) {
                return action;
            }
        }
        return ACTION_CONFERENCE_INITIATOR;
    }
}
