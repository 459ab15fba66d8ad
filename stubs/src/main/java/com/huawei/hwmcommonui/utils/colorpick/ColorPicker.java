package com.huawei.hwmcommonui.utils.colorpick;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hwmfoundation.callback.HwmCallback;

/**
 * Stand-in for the meeting SDK's ColorPicker (vendor AAR, not served): the theme colour of a
 * picture, the average of its pixels.
 */
public class ColorPicker {
    public static void pickThemeColor(Bitmap bitmap, HwmCallback<Integer> callback) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            callback.onFailed(-1, "no picture");
            return;
        }
        long red = 0;
        long green = 0;
        long blue = 0;
        int step = Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 16);
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x += step) {
            for (int y = 0; y < bitmap.getHeight(); y += step) {
                int pixel = bitmap.getPixel(x, y);
                red += Color.red(pixel);
                green += Color.green(pixel);
                blue += Color.blue(pixel);
                count++;
            }
        }
        callback.onSuccess(Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count)));
    }
}
