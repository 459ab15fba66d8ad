/*
 * Supplies the in-meeting watermark as a bitmap decoded from a drawable resource through the given
 * activity's resources, decoding a new bitmap on every call.
 */
package com.valnovik.hwmeeting.demo.dependency;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hwmconf.presentation.dependency.IWatermarkHandle;
import com.valnovik.hwmeeting.R;

public class CustomWatermarkHandle implements IWatermarkHandle {
    @Override
    public Bitmap getWatermarkBitMap(Activity activity) {
        //从资源中获取bitmap
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.watermark);

        return bitmap;
    }
}
