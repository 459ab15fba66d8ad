package com.valnovik.component.recordvoice.core;

/**
 * Gets the file of a finished recording.
 */
public interface RecordVoiceResultListener {
    void result(String filepath);
}
