/*
 * Stand-in for the RongCloud RTC SDK's RCRTCEngine (not served). The app only asks whether an
 * audio/video room is joined; no room can be joined here (there is no media engine), so none is.
 */
package cn.rongcloud.rtc.api;

public class RCRTCEngine {
    private static final RCRTCEngine INSTANCE = new RCRTCEngine();

    private RCRTCRoom room;

    public static RCRTCEngine getInstance() {
        return INSTANCE;
    }

    /**
     * The joined room, or null.
     */
    public RCRTCRoom getRoom() {
        return room;
    }
}
