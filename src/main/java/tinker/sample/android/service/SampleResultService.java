/*
 * Handles the outcome of a Tinker patch run: it stops the patch process and reports success or
 * failure to the PatchManager singleton. On success it also removes the raw patch file and, when
 * checkIfNeedKill says so, restarts the app either at once if it is in the background or later
 * when the screen turns off.
 */
package tinker.sample.android.service;

import android.os.Handler;
import android.os.Looper;

import com.dx168.patchsdk.PatchManager;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

import tinker.sample.android.util.Utils;

public class SampleResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.SampleResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result is only logged, and nothing is reported to PatchManager.
        if (result == null) {
            TinkerLog.e(TAG, "SampleResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "SampleResultService receive result: %s", result.toString());

        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        Handler handler = new Handler(Looper.getMainLooper());
        if (result.isSuccess) {
            // Success is reported with the raw patch path before that file is deleted below.
            PatchManager.getInstance().onPatchSuccess(getBaseContext(), result.rawPatchFilePath);
            deleteRawPatchFile(new File(result.rawPatchFilePath));

            if (checkIfNeedKill(result)) {
                // In the background the process restarts at once with isJustKill true; in the
                // foreground it waits for screen off and passes false.
                if (Utils.isBackground()) {
                    TinkerLog.i(TAG, "it is in background, just restart process");
                    restartProcess(true);
                } else {
                    //otherwise restart when the screen goes off
                    new Utils.ScreenState(getApplicationContext(), new Utils.ScreenState.IOnScreenOff() {
                        @Override
                        public void onScreenOff() {
                            restartProcess(false);
                        }
                    });
                }
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        } else {
            // Failures pass the raw patch path together with the fixed tag "PatchResult-4".
            PatchManager.getInstance().onPatchFailure(result.rawPatchFilePath, "PatchResult-4");
        }

    }

    private void restartProcess(boolean isJustKill) {
        PatchManager.getInstance().onRestartProcess(isJustKill);
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
    }
}
