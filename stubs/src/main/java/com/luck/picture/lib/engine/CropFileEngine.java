/*
 * Stand-in for PictureSelector's com.luck.picture.lib.engine.CropFileEngine (not served): the
 * app's cropper. It crops srcUri into destinationUri, then answers call with
 * (srcUri as text, the cropped file's path), or a null path when it made no crop.
 */
package com.luck.picture.lib.engine;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

public interface CropFileEngine {

    void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, OnKeyValueResultCallbackListener call);
}
