/*
 * Stand-in for ZlwAudioRecorder's com.zlw.main.recorderlib.recorder.listener.RecordStateListener
 * (not served): each state the recorder enters, and errors.
 */
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

public interface RecordStateListener {

    void onStateChange(RecordHelper.RecordState state);

    void onError(String error);
}
