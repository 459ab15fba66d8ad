/*
 * Static helpers that change how a window renders or how the app behaves: grayscale display,
 * screenshot blocking, enabling or disabling manifest components, and a root check that closes the
 * activity. None of them keep any state between calls.
 */
package com.valnovik.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.DeviceUtils;

public class SettingUtil {

    /**
     * A color matrix with saturation 0 maps every color to gray. Applying it as the paint of a
     * hardware layer on the decor view filters the whole window content, children included.
     */
    public static void setGrayView(Window window) {
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        window.getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * With FLAG_SECURE set, the window's content is blocked from screenshots and from non-secure
     * displays.
     */
    public static void setSecureScreen(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * name is a class name resolved against the context's package. DONT_KILL_APP keeps the process
     * running while the change takes effect.
     */
    public static void enableComponent(Context context, String name) {
        ComponentName componentName = new ComponentName(context, name);
        context.getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public static void disableComponent(Context context, String name) {
        ComponentName componentName = new ComponentName(context, name);
        context.getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Returns false at once when the device is rooted, while the dialog is still showing.
     * Dismissing the dialog, including through its button, finishes the activity.
     */
    public static boolean isDeviceNoRooted(@NonNull Activity activity) {
        if (DeviceUtils.isDeviceRooted()) {
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("本应用仅适用未root机，即将关闭")
                    .setOnDismissListener(di -> activity.finish())
                    .setPositiveButton("确定", (di, i) -> di.dismiss())
                    .create().show();
            return false;
        }
        return true;
    }
}
