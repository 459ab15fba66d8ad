/*
 * Extends Tinker's default patch reporter so that, after the default handling runs, each apply
 * result also goes to SampleTinkerReport as a success or failure key. On failure, a message naming
 * the patch file and its cost is sent as well.
 */
package tinker.sample.android.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;

import java.io.File;

/**
 * Reports whether each received patch was applied.
 */
public class SamplePatchReporter extends DefaultPatchReporter {

    public SamplePatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        SampleTinkerReport.onReport(success ? SampleTinkerReport.KEY_APPLIED_SUCCESS : SampleTinkerReport.KEY_APPLIED_FAIL);
        if (!success) {
            SampleTinkerReport.onReport("patch fail: " + patchFile + " cost " + cost);
        }
    }
}
