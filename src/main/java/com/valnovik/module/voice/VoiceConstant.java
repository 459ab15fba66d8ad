/*
 * Names the voice commands the module recognizes, each carrying a string value equal to its own
 * constant name. getByValue maps an incoming string back to a constant.
 */
package com.valnovik.module.voice;

public enum VoiceConstant {
    VOICE_BOX("VOICE_BOX"),
    VOICE_OPEN_ADDRESS_LIST("VOICE_OPEN_ADDRESS_LIST"),
    VOICE_SUBSCRIBE("VOICE_SUBSCRIBE"),
    VOICE_MINE("VOICE_MINE"),
    VOICE_MSG("VOICE_MSG"),
    VOICE_OPEN_SCAN("VOICE_OPEN_SCAN"),
    VOICE_JOIN_MEETING("VOICE_JOIN_MEETING"),
    VOICE_RESERVE_ONLINE_MEETING("VOICE_RESERVE_ONLINE_MEETING"),
    VOICE_RESERVE_SPOT_MEETING("VOICE_RESERVE_SPOT_MEETING"),
    VOICE_RESERVE_MIX_MEETING("VOICE_RESERVE_MIX_MEETING"),
    VOICE_INITIATE_FAST_MEETING("VOICE_INITIATE_FAST_MEETING");

    private final String value;

    VoiceConstant(String value) {
        this.value = value;
    }

    /**
     * Linear scan of all constants. An unknown or null value returns null rather than throwing,
     * unlike valueOf.
     */
    public static VoiceConstant getByValue(String value) {
        for (VoiceConstant constant : VoiceConstant.values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        return null;
    }



}
