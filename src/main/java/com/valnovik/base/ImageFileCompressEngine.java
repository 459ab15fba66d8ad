package com.valnovik.base;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.valnovik.common.util.ImageFactory;

import java.util.ArrayList;

/**
 * 图片选择器的压缩：按质量压缩每张图片，回调压缩后的文件路径
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    private static final int QUALITY = 80;

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        for (Uri uri : source) {
            call.onCallback(uri.toString(), ImageFactory.compressByQuality(uri.getPath(), QUALITY));
        }
    }
}
