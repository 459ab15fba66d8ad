/*
 * Stand-in for PictureSelector's com.luck.picture.lib.interfaces.OnRecordAudioInterceptListener
 * (not served): records audio in the app's own way; the recording comes back to the fragment as
 * an activity result under requestCode.
 */
package com.luck.picture.lib.interfaces;

import androidx.fragment.app.Fragment;

public interface OnRecordAudioInterceptListener {

    void onRecordAudio(Fragment fragment, int requestCode);
}
