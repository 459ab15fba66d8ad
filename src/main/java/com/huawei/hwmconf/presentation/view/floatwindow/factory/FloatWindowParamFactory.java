/*
 * Base for the float-window parameter factories: each subclass holds its view and computes a
 * position in create, then calls generateFloatingWindowParams. That method picks the overlay
 * window type from the SDK level and ROM, and takes the window size from the view.
 */
package com.huawei.hwmconf.presentation.view.floatwindow.factory;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.view.WindowManager;

import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowInterface;
import com.huawei.hwmfoundation.utils.rom.RomUtils;

public abstract class FloatWindowParamFactory<T> {
    /**
     * Subclasses pass this as the view argument, so their type must be a FloatWindowInterface.
     */
    protected T floatWindowView;

    public FloatWindowParamFactory(T floatWindowView) {
        this.floatWindowView = floatWindowView;
    }

    public abstract WindowManager.LayoutParams create(Context context);

    protected WindowManager.LayoutParams generateFloatingWindowParams(Context context, FloatWindowInterface view,
                                                                      int gravity, int x, int y) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.packageName = context.getPackageName();
        // API 26 and later use TYPE_APPLICATION_OVERLAY, API 24 to 25 use TYPE_PHONE, and older
        // levels use TYPE_TOAST.
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (VERSION.SDK_INT > VERSION_CODES.M) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        // Below API 25 on a non-MIUI ROM, the type is overridden to TYPE_TOAST; on API 24 only a
        // MIUI ROM keeps TYPE_PHONE.
        if (!RomUtils.checkIsMiuiRom() && VERSION.SDK_INT < VERSION_CODES.N_MR1) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        params.format = PixelFormat.RGBA_8888;
        // The window never takes key focus, and touches outside its bounds go to the windows
        // behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = gravity;
        // size
        params.width = view.getViewWidth();
        params.height = view.getViewHeight();
        // positions
        params.x = x;
        params.y = y;

        return params;
    }
}
