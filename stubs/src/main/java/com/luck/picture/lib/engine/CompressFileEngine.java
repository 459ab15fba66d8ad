/*
 * Stand-in for PictureSelector's com.luck.picture.lib.engine.CompressFileEngine (not served): the
 * app's compressor. For each source it answers call with (source as text, the compressed file's
 * path), or a null path when it made none.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.util.ArrayList;

public interface CompressFileEngine {

    void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call);
}
