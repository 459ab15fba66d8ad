/*
 * Stand-in for Tinker's com.tencent.tinker.lib.tinker.TinkerInstaller (hot-patch library, not
 * served). install() keeps the app's reporters, listener, result service and patcher; a received
 * patch is checked by the listener, tried by the patcher (which fails: no patch engine here), told
 * to the patch reporter and handed as a PatchResult to the app's result service.
 */
package com.tencent.tinker.lib.tinker;

import android.os.SystemClock;
import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;

import java.io.File;
import java.io.FileNotFoundException;

public class TinkerInstaller {

    public static Tinker install(ApplicationLike applicationLike) {
        Tinker tinker = Tinker.with(applicationLike.getApplication());
        // Always LOAD_NO_PATCH with no cost; Tinker reports what its loader found, read from the
        // result intent.
        tinker.getLoadReporter().onLoadResult(tinker.getPatchDirectory(), LoadReporter.LOAD_NO_PATCH, 0);
        return tinker;
    }

    public static Tinker install(ApplicationLike applicationLike, LoadReporter loadReporter, PatchReporter patchReporter,
                                 PatchListener listener, Class<? extends AbstractResultService> resultServiceClass,
                                 AbstractPatch upgradePatchProcessor) {
        Tinker tinker = Tinker.with(applicationLike.getApplication());
        tinker.loadReporter = loadReporter;
        tinker.patchReporter = patchReporter;
        tinker.patchListener = listener;
        tinker.resultServiceClass = resultServiceClass;
        tinker.upgradePatch = upgradePatchProcessor;
        return install(applicationLike);
    }

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        Tinker tinker = Tinker.with(context);
        long start = SystemClock.elapsedRealtime();
        PatchResult result = new PatchResult();
        result.rawPatchFilePath = patchLocation;
        int code = tinker.getPatchListener().onPatchReceived(patchLocation);
        if (code == PatchListener.PATCH_OK) {
            // Tried at once on the caller's thread here; in Tinker the listener starts a patch
            // service in its own process instead.
            result.isSuccess = tinker.getUpgradePatch().tryPatch(tinker.getContext(), patchLocation, result);
        } else {
            result.e = new FileNotFoundException("patch check failed (" + code + "): " + patchLocation);
        }
        result.costTime = SystemClock.elapsedRealtime() - start;
        tinker.getPatchReporter().onPatchResult(new File(String.valueOf(patchLocation)), result.isSuccess, result.costTime);
        AbstractResultService.runResultService(tinker.getContext(), result, tinker.getResultServiceClass());
    }
}
