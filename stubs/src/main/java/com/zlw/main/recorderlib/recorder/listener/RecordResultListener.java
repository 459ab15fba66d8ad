/*
 * Stand-in for ZlwAudioRecorder's com.zlw.main.recorderlib.recorder.listener.RecordResultListener
 * (not served): the file of a finished recording.
 */
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {

    void onResult(File result);
}
