package com.huawei.hwmconf.presentation.view.floatwindow;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Stand-in for the meeting SDK's FloatWindowUtils (vendor AAR, not served): a floating window
 * follows the finger; a touch that does not move is a click.
 */
public class FloatWindowUtils {
    private static float downX;

    private static float downY;

    private static int startX;

    private static int startY;

    public static void handleTouchEvent(View view, MotionEvent event, WindowManager windowManager,
                                        WindowManager.LayoutParams params, View.OnClickListener clickListener) {
        if (params == null || windowManager == null) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                break;
            case MotionEvent.ACTION_MOVE:
                params.x = startX + (int) (event.getRawX() - downX);
                params.y = startY + (int) (event.getRawY() - downY);
                windowManager.updateViewLayout(view, params);
                break;
            case MotionEvent.ACTION_UP:
                if (clickListener != null && params.x == startX && params.y == startY) {
                    clickListener.onClick(view);
                }
                break;
            default:
                break;
        }
    }
}
