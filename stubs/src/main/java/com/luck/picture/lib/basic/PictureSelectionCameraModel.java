/*
 * Stand-in for PictureSelector's com.luck.picture.lib.basic.PictureSelectionCameraModel (not
 * served): the options of one capture. forResult opens the system's camera (image or video) or
 * recorder (audio; the intercept listener records instead when set) and hands the captured item,
 * saved in the output folder, to the listener.
 */
package com.luck.picture.lib.basic;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnRecordAudioInterceptListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public class PictureSelectionCameraModel {

    final FragmentActivity activity;
    final int mimeType;
    String outputCameraDir;
    String outputAudioDir;
    OnRecordAudioInterceptListener recordAudioInterceptListener;

    PictureSelectionCameraModel(FragmentActivity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionCameraModel isAllFilesAccessOf11(boolean allFilesAccess) {
        return this;
    }

    public PictureSelectionCameraModel setOutputCameraDir(String dir) {
        outputCameraDir = dir;
        return this;
    }

    public PictureSelectionCameraModel setOutputAudioDir(String dir) {
        outputAudioDir = dir;
        return this;
    }

    public PictureSelectionCameraModel setRecordAudioInterceptListener(OnRecordAudioInterceptListener listener) {
        recordAudioInterceptListener = listener;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        SelectorFragment.start(activity, new SelectorFragment.Request(null, this, listener));
    }
}
