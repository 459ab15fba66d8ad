/*
 * Turns image files into Base64 text, smaller JPEG bytes or Bitmaps. The compression path first
 * reads only the image bounds. It derives a subsampling factor from the longer side so that side
 * lands near the target size, then decodes at that factor. Finally it re-encodes as JPEG at
 * falling quality until the output fits a kilobyte budget. compressToBase64 and both
 * compressToBitmap overloads build on compressToByte, while imageToBase64 encodes the file's raw
 * bytes with no resizing.
 */
package com.valnovik.webcomponent.commonbusiness.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * <p>[Compress]</br>
 *
 */
public class ImageCompressUtils {

    /**
     * Floor for the target edge length in pixels; smaller requested sizes are raised to this
     * value.
     */
    private static final int DEFAULT_SIZE = 64;
    /**
     * Floor for the output budget in kilobytes; smaller budgets are raised to this value.
     */
    private static final int DEFAULT_KB = 32;

    /**
     * Returns null for an empty path, or when opening or reading fails, because the exception is
     * printed and swallowed and imgStr stays null.
     */
    public static String imageToBase64(String imgPath) {
        String imgStr = null;
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(imgPath);
            // The buffer is sized from available() and filled by a single read call.
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            // Base64编码
            imgStr = Base64.encodeToString(data, Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                //关闭流
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imgStr;
    }

    /**
     * @param path 被压缩图片的路径
     * @return 被压缩后的Base64位的图片[String]
     */
    public static String compressToBase64(String path) {
        // A null or empty path yields an empty string rather than null, unlike imageToBase64.
        if (path == null || path.isEmpty()) {
            return "";
        }

        byte[] result = compressToByte(path, DEFAULT_SIZE, DEFAULT_KB);
        // compressToByte returns null when the file cannot be decoded, and that case is also
        // mapped to an empty string.
        if (result == null || result.length == 0) {
            return "";
        }

        // NO_WRAP keeps the encoded text on one line with no newline characters.
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public static Bitmap compressBase64ToBitmap(String base64) {
        // DEFAULT decoding tolerates line breaks in the input; decodeByteArray returns null if the
        // bytes are not a decodable image.
        byte[] decode = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    /**
     * 压缩图片
     *
     * @param path
     * @param size 压缩图片宽高的大小 the min value is 64 if size less than 64.
     * @param kb   压缩图片文件的大小 the min value is 32 if kb less than 32.
     */
    public static byte[] compressToByte(String path, int size, int kb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // real decode below can apply a sample factor.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(path, options);

        int width = options.outWidth;
        int height = options.outHeight;

        // Both dimensions stay -1 when the file is missing or is not a decodable image.
        if (width == -1 || height == -1) {
            return null;
        }

        size = Math.max(size, DEFAULT_SIZE);
        // Despite its name, outWidth holds the subsampling factor from computeSize, not a width.
        int outWidth = computeSize(width, height, size);

        // A fresh Options object drops inJustDecodeBounds, so this second decode returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = outWidth;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        kb = Math.max(kb, DEFAULT_KB);
        return compress(bitmap, kb);
    }

    /**
     * @param path 被压缩图片的路径
     * @return 被压缩后的图片[Bitmap]
     */
    public static Bitmap compressToBitmap(String path) {
        // Uses the floor values: 64 px for the edge and 32 KB for the budget.
        return compressToBitmap(path, DEFAULT_SIZE, DEFAULT_KB);
    }

    /**
     * 压缩图片
     *
     * @param path
     * @param size 压缩图片宽高的大小 the min value is 64 if size less than 64.
     * @param kb   压缩图片文件的大小 the min value is 32 if kb less than 32.
     */
    public static Bitmap compressToBitmap(String path, int size, int kb) {
        byte[] data = compressToByte(path, size, kb);

        // Null means the source could not be decoded.
        if (data == null) {
            return null;
        }

        return BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, null);
    }

    /**
     * Divides the longer side by size using integer division. For example, 4000x3000 with size 64
     * gives 4000/64 = 62. Images whose longer side is at most size keep factor 1, and the guard
     * below also keeps the result at least 1.
     */
    private static int computeSize(int width, int height, int size) {
        int inSampleSize = 1;
        if (width >= height && width > size) {
            inSampleSize = width / size;
        } else if (width < height && height > size) {
            inSampleSize = height / size;
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        return inSampleSize;
    }

    /**
     * 压缩图片
     *
     * @param bitmap 传入Bitmap对象
     * @param kb     压缩图片文件的大小 the min value is 32 if kb less than 32.
     * @return 被压缩后的图片二进制数组[byte[]]
     */
    private static byte[] compress(Bitmap bitmap, int kb) {
        if (bitmap == null) {
            return null;
        }
        // Starts at full quality and steps down by 10 per pass, so there are at most 11 encodes
        // (100 down to 0).
        int quality = 100;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Size is compared in whole kilobytes, so 33,700 bytes counts as 32 and passes a 32 KB
        // budget. At quality 0 the loop stops even if the output is still over budget.
        while ((bos.toByteArray().length / 1024) > kb && quality > 0) {
            // The reset discards the previous attempt, so the stream holds only the latest encode.
            bos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        return bos.toByteArray();
    }
}
