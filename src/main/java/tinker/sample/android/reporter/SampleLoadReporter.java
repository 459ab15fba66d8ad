/*
 * Tinker's default handling runs first, then each load result is mapped to one report key: loaded,
 * no patch, or failed. A failure also reports its load code as text.
 */
package tinker.sample.android.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.LoadReporter;

import java.io.File;

/**
 * Reports what Tinker loaded at start.
 */
public class SampleLoadReporter extends DefaultLoadReporter {

    public SampleLoadReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        // Calling super first keeps Tinker's default handling of the load result.
        super.onLoadResult(patchDirectory, loadCode, cost);
        if (loadCode == LoadReporter.LOAD_OK) {
            SampleTinkerReport.onReport(SampleTinkerReport.KEY_LOADED);
        } else if (loadCode == LoadReporter.LOAD_NO_PATCH) {
            SampleTinkerReport.onReport(SampleTinkerReport.KEY_LOADED_NO_PATCH);
        } else {
            SampleTinkerReport.onReport(SampleTinkerReport.KEY_LOADED_FAIL);
            SampleTinkerReport.onReport("load fail, code " + loadCode);
        }
    }
}
