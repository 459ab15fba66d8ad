package com.huawei.hwmconf.presentation.dependency;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Stand-in for the meeting SDK's IWatermarkHandle (vendor AAR, not served): the watermark laid
 * over the meeting screen.
 */
public interface IWatermarkHandle {
    Bitmap getWatermarkBitMap(Activity activity);
}
