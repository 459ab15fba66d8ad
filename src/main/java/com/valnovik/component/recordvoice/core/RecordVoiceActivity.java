/*
 * The activity registers itself with RecordVoiceManager and reads the folder, the longest duration
 * and the result listener from it. It keeps one MediaRecorder and its output file from a press
 * until the recording finishes. A press calls start; a release, a cancel or the duration limit
 * calls finishRecord, which stops and releases the recorder, gives the path to the listener and
 * closes the screen. onDestroy releases a recorder that is still open.
 */
package com.valnovik.component.recordvoice.core;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.valnovik.component.recordvoice.LogUtil;
import com.valnovik.component.recordvoice.R;

import java.io.File;
import java.io.IOException;

/**
 * The recording screen of RecordVoiceManager: hold the button to record (AAC in an .m4a file in the
 * manager's folder), release it or reach the longest duration to finish; the file goes to the
 * manager's listener.
 */
public class RecordVoiceActivity extends Activity {

    private MediaRecorder recorder;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_record_voice);
        // onDestroy clears this only if it still points here, so a newer screen is not
        // unregistered.
        RecordVoiceManager.getInstance().recordView = this;
        findViewById(R.id.bt_hold_record).setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                start();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                finishRecord();
            }
            // Returning true consumes the touch, so the button also receives the UP or CANCEL
            // event that ends the recording.
            return true;
        });
    }

    private void start() {
        RecordVoiceManager manager = RecordVoiceManager.getInstance();
        // Falls back to the app's cache directory when the manager has no path.
        File dir = new File(manager.path != null ? manager.path : getCacheDir().getPath());
        dir.mkdirs();
        // A millisecond timestamp in the name, for example voice_1000.m4a, gives each recording
        // its own file.
        file = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, output format, encoder and output file, then
        // prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // maxVoiceDuration is in seconds, so 60 becomes 60000 ms.
        recorder.setMaxDuration(manager.maxVoiceDuration * 1000);
        recorder.setOutputFile(file.getPath());
        recorder.setOnInfoListener((mr, what, extra) -> {
            // Reaching the limit ends the recording as if the button had been released.
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                finishRecord();
            }
        });
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            LogUtil.log("record: " + e.getMessage());
            // After a failure the recorder is released and cleared, so finishRecord returns at
            // once and no listener is called.
            recorder.release();
            recorder = null;
        }
    }

    private void finishRecord() {
        // Stops a second finish, for example a release after the time limit already ended the
        // recording, and covers a recorder that failed to start.
        if (recorder == null) {
            return;
        }
        try {
            // stop throws when no valid audio was captured; the error is logged, and the path is
            // still passed to the listener.
            recorder.stop();
        } catch (RuntimeException e) {
            LogUtil.log("record stop: " + e.getMessage());
        }
        recorder.release();
        recorder = null;
        RecordVoiceResultListener listener = RecordVoiceManager.getInstance().resultListener;
        if (listener != null) {
            listener.result(file.getPath());
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a recorder that is still open when the screen goes away without finishRecord;
        // no result is reported in that case.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (RecordVoiceManager.getInstance().recordView == this) {
            RecordVoiceManager.getInstance().recordView = null;
        }
    }
}
