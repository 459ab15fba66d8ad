/*
 * Stand-in for the patch SDK's com.dx168.patchsdk.IPatchManager (not served): the app's own
 * applier of a downloaded patch, given to PatchManager.init.
 */
package com.dx168.patchsdk;

import android.content.Context;

public interface IPatchManager {

    void patch(Context context, String patchPath);

    void cleanPatch(Context context);
}
