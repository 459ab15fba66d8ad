/*
 * Stand-in for ZlwAudioRecorder's com.zlw.main.recorderlib.RecordManager (not served): keeps the
 * record settings and listeners and drives RecordHelper, which does the recording.
 */
package com.zlw.main.recorderlib;

import android.app.Application;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

public class RecordManager {

    private static final RecordManager INSTANCE = new RecordManager();

    private RecordConfig config = new RecordConfig();

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /** Records go to the app's cache until a folder is given. */
    public void init(Application application, boolean showLog) {
        // showLog is not used here. The library uses it to turn its own logging on or off.
        if (config.getRecordDir() == null) {
            config.setRecordDir(application.getCacheDir().getPath() + "/record");
        }
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void changeRecordDir(String recordDir) {
        config.setRecordDir(recordDir);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        config = recordConfig;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        helper().stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        helper().resultListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        helper().soundSizeListener = listener;
    }

    public void setRecordDataListener(RecordDataListener listener) {
        helper().dataListener = listener;
    }

    public RecordHelper.RecordState getState() {
        return helper().getState();
    }

    public void start() {
        helper().start(config);
    }

    public void pause() {
        helper().pause();
    }

    public void resume() {
        helper().resume();
    }

    public void stop() {
        helper().stop();
    }

    private static RecordHelper helper() {
        return RecordHelper.getInstance();
    }
}
