/*
 * Stand-in for PictureSelector's com.luck.picture.lib.basic.PictureSelectionModel (not served):
 * the options of one pick from the gallery. forResult opens the system's picker (several items
 * in MULTIPLE mode with a maximum above 1, at most that many kept), then crops and compresses
 * images through the engines given, and hands the items to the listener.
 */
package com.luck.picture.lib.basic;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public class PictureSelectionModel {

    final FragmentActivity activity;
    final int mimeType;
    int selectionMode = SelectModeConfig.MULTIPLE;
    int maxSelectNum = 9;
    boolean gif = true;
    ImageEngine imageEngine;
    CropFileEngine cropEngine;
    CompressFileEngine compressEngine;

    PictureSelectionModel(FragmentActivity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel isAllFilesAccessOf11(boolean allFilesAccess) {
        return this;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setCropEngine(CropFileEngine engine) {
        cropEngine = engine;
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressFileEngine engine) {
        compressEngine = engine;
        return this;
    }

    public PictureSelectionModel setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /** The system picker shows its own previews, in its own layout: these only keep the call. */
    public PictureSelectionModel isPreviewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel isPreviewFullScreenMode(boolean fullScreen) {
        return this;
    }

    public PictureSelectionModel isDirectReturnSingle(boolean directReturn) {
        return this;
    }

    public PictureSelectionModel setImageSpanCount(int spanCount) {
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        SelectorFragment.start(activity, new SelectorFragment.Request(this, null, listener));
    }
}
