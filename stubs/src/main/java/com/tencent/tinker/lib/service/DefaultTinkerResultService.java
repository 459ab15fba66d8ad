/*
 * Stand-in for Tinker's com.tencent.tinker.lib.service.DefaultTinkerResultService (hot-patch
 * library, not served): the default result service and the helpers its subclasses use.
 */
package com.tencent.tinker.lib.service;

import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

public class DefaultTinkerResultService extends AbstractResultService {

    private static final String TAG = "Tinker.DefaultTinkerResultService";

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            return;
        }
        TinkerLog.i(TAG, "patch result: %s", result);
        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
        }
    }

    public void deleteRawPatchFile(File rawFile) {
        if (rawFile.isFile() && !rawFile.delete()) {
            TinkerLog.w(TAG, "cannot delete raw patch file %s", rawFile);
        }
    }

    /** A patch that was applied only takes effect after a restart. */
    public boolean checkIfNeedKill(PatchResult result) {
        return result.isSuccess;
    }
}
