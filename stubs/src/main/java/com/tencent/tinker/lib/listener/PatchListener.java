/*
 * Stand-in for Tinker's com.tencent.tinker.lib.listener.PatchListener (hot-patch library, not
 * served): checks a received patch file before it is applied.
 */
package com.tencent.tinker.lib.listener;

public interface PatchListener {

    int PATCH_OK = 0;
    int PATCH_NOT_EXIST = -2;

    /** PATCH_OK when the patch at path may be applied, else the reason's code. */
    int onPatchReceived(String path);
}
