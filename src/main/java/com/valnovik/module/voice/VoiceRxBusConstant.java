/*
 * Holds the string identifier for the voice module's main RxBus channel.
 */
package com.valnovik.module.voice;

public class VoiceRxBusConstant {
    public static String VOICE_RXBUS_MAIN = "Voice_RxBus_Main";
}
