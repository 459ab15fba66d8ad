/*
 * Callback the voice fragment fires to ask its host to close.
 */
package com.valnovik.module.voice.listener;

public interface SecondFloorListener {

    /**
     * 退出
     */
    void onClose();

}
