/*
 * Stand-in for Tinker's com.tencent.tinker.lib.service.AbstractResultService (hot-patch library,
 * not served): the app's service that receives each PatchResult (started with it as an extra).
 */
package com.tencent.tinker.lib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class AbstractResultService extends Service {

    private static final String EXTRA_RESULT = "tinker_patch_result";

    /** Starts the given result service with the result. */
    public static void runResultService(Context context, PatchResult result, Class<? extends AbstractResultService> service) {
        context.startService(new Intent(context, service).putExtra(EXTRA_RESULT, result));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onPatchResult((PatchResult) intent.getSerializableExtra(EXTRA_RESULT));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onPatchResult(PatchResult result);
}
