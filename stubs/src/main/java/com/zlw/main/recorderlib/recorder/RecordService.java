/*
 * Stand-in for ZlwAudioRecorder's com.zlw.main.recorderlib.recorder.RecordService (not served):
 * the service that keeps the app alive while it records. The recording itself runs in
 * RecordHelper, in the app's process, so the service has nothing more to do.
 */
package com.zlw.main.recorderlib.recorder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RecordService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
