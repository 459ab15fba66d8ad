/*
 * Stand-in for PictureSelector's com.luck.picture.lib.basic.PictureSelector (not served): starts
 * picking media from the system's picker, or capturing it with the system's camera or recorder.
 * The activity must be a FragmentActivity.
 */
package com.luck.picture.lib.basic;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public final class PictureSelector {

    private final FragmentActivity activity;

    private PictureSelector(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector((FragmentActivity) activity);
    }

    /** Picks media of a SelectMimeType kind. */
    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel(activity, selectMimeType);
    }

    /** Captures media of a SelectMimeType kind. */
    public PictureSelectionCameraModel openCamera(int selectMimeType) {
        return new PictureSelectionCameraModel(activity, selectMimeType);
    }
}
