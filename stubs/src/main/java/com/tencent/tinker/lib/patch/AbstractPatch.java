/*
 * Stand-in for Tinker's com.tencent.tinker.lib.patch.AbstractPatch (hot-patch library, not
 * served): applies one patch file and fills in the result.
 */
package com.tencent.tinker.lib.patch;

import android.content.Context;

import com.tencent.tinker.lib.service.PatchResult;

public abstract class AbstractPatch {

    public abstract boolean tryPatch(Context context, String patchPath, PatchResult result);
}
