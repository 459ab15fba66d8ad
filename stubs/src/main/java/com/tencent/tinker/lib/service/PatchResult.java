/*
 * Stand-in for Tinker's com.tencent.tinker.lib.service.PatchResult (hot-patch library, not
 * served): the outcome of applying one patch file, handed to the result service.
 */
package com.tencent.tinker.lib.service;

import java.io.Serializable;

public class PatchResult implements Serializable {

    public boolean isSuccess;
    public String rawPatchFilePath;
    public long costTime;
    /** Why the patch failed, or null. */
    public Throwable e;

    @Override
    public String toString() {
        return "PatchResult{isSuccess=" + isSuccess + ", rawPatchFilePath=" + rawPatchFilePath
                + ", costTime=" + costTime + ", e=" + e + "}";
    }
}
