/*
 * Stand-in for Tinker's com.tencent.tinker.lib.listener.DefaultPatchListener (hot-patch library,
 * not served): accepts a patch file that exists and can be read.
 */
package com.tencent.tinker.lib.listener;

import android.content.Context;

import java.io.File;

public class DefaultPatchListener implements PatchListener {

    protected final Context context;

    public DefaultPatchListener(Context context) {
        this.context = context;
    }

    @Override
    public int onPatchReceived(String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() && file.canRead() ? PATCH_OK : PATCH_NOT_EXIST;
    }
}
