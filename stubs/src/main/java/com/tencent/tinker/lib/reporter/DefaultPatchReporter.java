/*
 * Stand-in for Tinker's com.tencent.tinker.lib.reporter.DefaultPatchReporter (hot-patch library,
 * not served): logs each patch outcome.
 */
package com.tencent.tinker.lib.reporter;

import android.content.Context;

import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

public class DefaultPatchReporter implements PatchReporter {

    protected final Context context;

    public DefaultPatchReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        TinkerLog.i("Tinker.DefaultPatchReporter", "patch %s: success %b, cost %d", patchFile, success, cost);
    }
}
