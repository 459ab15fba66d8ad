package com.valnovik.base;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片选择器的裁剪：整张图片作为裁剪结果写到目标文件，回调其路径（写不成时为 null）
 */
public class ImageFileCropEngine implements CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, OnKeyValueResultCallbackListener call) {
        String result;
        ContentResolver resolver = fragment.requireContext().getContentResolver();
        try (InputStream in = resolver.openInputStream(srcUri);
             OutputStream out = resolver.openOutputStream(destinationUri)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            result = destinationUri.getPath();
        } catch (IOException e) {
            result = null;
        }
        call.onCallback(srcUri.toString(), result);
    }
}
