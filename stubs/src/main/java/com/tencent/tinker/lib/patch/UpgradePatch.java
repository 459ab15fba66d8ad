/*
 * Stand-in for Tinker's com.tencent.tinker.lib.patch.UpgradePatch (hot-patch library, not
 * served). There is no patch engine here: every patch fails with that reason.
 */
package com.tencent.tinker.lib.patch;

import android.content.Context;

import com.tencent.tinker.lib.service.PatchResult;

public class UpgradePatch extends AbstractPatch {

    @Override
    public boolean tryPatch(Context context, String patchPath, PatchResult result) {
        result.e = new UnsupportedOperationException("no patch engine here");
        return false;
    }
}
