/*
 * Stand-in for Tinker's com.tencent.tinker.lib.library.TinkerLoadLibrary (hot-patch library, not
 * served). Native libraries come only from a loaded patch, and no patch is ever loaded here.
 */
package com.tencent.tinker.lib.library;

import android.content.Context;

import com.tencent.tinker.lib.tinker.Tinker;

public class TinkerLoadLibrary {

    /** Whether the loaded patch's libraries of this ABI were installed: never, as none is loaded. */
    public static boolean installNavitveLibraryABI(Context context, String currentABI) {
        return Tinker.with(context).isTinkerLoaded();
    }
}
