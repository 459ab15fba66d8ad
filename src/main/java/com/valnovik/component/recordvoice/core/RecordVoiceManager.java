package com.valnovik.component.recordvoice.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Records a voice message on its own screen: the settings (style, longest duration in seconds,
 * folder) apply to the next recording, whose file goes to the result listener.
 */
public class RecordVoiceManager {

    private static final RecordVoiceManager INSTANCE = new RecordVoiceManager();

    String style;
    int maxVoiceDuration = 60;
    String path;
    RecordVoiceResultListener resultListener;
    Activity recordView;

    public static RecordVoiceManager getInstance() {
        return INSTANCE;
    }

    public RecordVoiceManager setStyle(String style) {
        this.style = style;
        return this;
    }

    public RecordVoiceManager setMaxVoiceDuration(Context context, int seconds) {
        this.maxVoiceDuration = seconds;
        return this;
    }

    public RecordVoiceManager setPath(String path) {
        this.path = path;
        return this;
    }

    public RecordVoiceManager setResultListener(RecordVoiceResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public void startActivity(Context context) {
        Intent intent = new Intent(context, RecordVoiceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void closeRecordVoiceView() {
        if (recordView != null) {
            recordView.finish();
        }
    }
}
