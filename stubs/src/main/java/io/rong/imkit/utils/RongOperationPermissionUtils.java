/*
 * Stand-in for the IM kit's media operation check (io.rong.imkit.utils.RongOperationPermissionUtils):
 * media can't be played while a call holds the audio.
 */
package io.rong.imkit.utils;

import android.content.Context;
import android.media.AudioManager;

public class RongOperationPermissionUtils {

    public static boolean isMediaOperationPermit(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am == null || am.getMode() != AudioManager.MODE_IN_COMMUNICATION;
    }
}
