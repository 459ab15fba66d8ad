package tinker.sample.android.reporter;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;

/**
 * Checks a received patch as Tinker does and reports whether it is taken or rejected.
 */
public class SamplePatchListener extends DefaultPatchListener {

    public SamplePatchListener(Context context) {
        super(context);
    }

    @Override
    public int onPatchReceived(String path) {
        int code = super.onPatchReceived(path);
        if (code == PATCH_OK) {
            SampleTinkerReport.onReport(SampleTinkerReport.KEY_PATCH_RECEIVED);
        } else {
            SampleTinkerReport.onReport(SampleTinkerReport.KEY_PATCH_REJECTED);
            SampleTinkerReport.onReport("patch rejected, code " + code + ": " + path);
        }
        return code;
    }
}
