/*
 * Stand-in for Tinker's com.tencent.tinker.lib.reporter.DefaultLoadReporter (hot-patch library,
 * not served): logs the load result.
 */
package com.tencent.tinker.lib.reporter;

import android.content.Context;

import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

public class DefaultLoadReporter implements LoadReporter {

    protected final Context context;

    public DefaultLoadReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        TinkerLog.i("Tinker.DefaultLoadReporter", "load result: code %d, dir %s, cost %d", loadCode, patchDirectory, cost);
    }
}
