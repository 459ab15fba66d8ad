/*
 * Stand-in for Tinker's com.tencent.tinker.lib.reporter.LoadReporter (hot-patch library, not
 * served): told at install what was loaded.
 */
package com.tencent.tinker.lib.reporter;

import java.io.File;

public interface LoadReporter {

    int LOAD_OK = 0;
    /** No patch was loaded (there is no patch loader here). */
    int LOAD_NO_PATCH = -1;

    void onLoadResult(File patchDirectory, int loadCode, long cost);
}
