/*
 * Re-encodes an image file as a JPEG at a given quality and writes the copy next to the original.
 */
package com.valnovik.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public class ImageFactory {

    /**
     * 按质量压缩图片，写到原图旁的 "_compress.jpg" 文件，返回其路径；读不到图片时返回原路径。
     */
    public static String compressByQuality(String path, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A file that cannot be decoded, or that does not exist, gives a null bitmap.
        if (bitmap == null) {
            return path;
        }
        // The suffix is appended to the whole path, so photo.png becomes photo.png_compress.jpg.
        // An existing file of that name is overwritten.
        File out = new File(path + "_compress.jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            // This path is returned whenever the stream opens and closes without an IOException.
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }
}
