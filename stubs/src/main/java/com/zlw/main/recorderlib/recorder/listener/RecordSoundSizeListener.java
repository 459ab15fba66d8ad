/*
 * Stand-in for ZlwAudioRecorder's com.zlw.main.recorderlib.recorder.listener
 * .RecordSoundSizeListener (not served): the loudness of each chunk, in decibels (0 for silence).
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {

    void onSoundSize(int soundSize);
}
