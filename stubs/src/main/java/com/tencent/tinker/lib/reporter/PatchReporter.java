/*
 * Stand-in for Tinker's com.tencent.tinker.lib.reporter.PatchReporter (hot-patch library, not
 * served): told the outcome of each patch attempt.
 */
package com.tencent.tinker.lib.reporter;

import java.io.File;

public interface PatchReporter {

    void onPatchResult(File patchFile, boolean success, long cost);
}
