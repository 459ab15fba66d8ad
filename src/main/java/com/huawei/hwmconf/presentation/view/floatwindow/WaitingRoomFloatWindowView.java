/*
 * A draggable waiting-room float window that inflates its layout into itself and reports that
 * layout's width and height for sizing its window. Touches are passed to FloatWindowUtils together
 * with the window manager and the layout params set from outside.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

public class WaitingRoomFloatWindowView extends LinearLayout implements FloatWindowInterface {
    private static final String TAG = WaitingRoomFloatWindowView.class.getSimpleName();

    /**
     * Copied from the inner layout's declared layout params, which FloatWindowParamFactory uses as
     * the window's width and height.
     */
    public int mViewWidth;

    public int mViewHeight;

    private int mStatusBarHeight;

    private float xDownInScreen;

    private float xInScreen;

    private float yDownInScreen;

    private float yInScreen;

    private float xInView = -1.0f;

    private float yInView = -1.0f;

    private WindowManager mWindowManager;

    private View mWaitingRoomFloatLayout;

    /**
     * Supplied through setParams and passed to the touch handler, which receives whatever params
     * were last set.
     */
    private WindowManager.LayoutParams mParams;

    private int defaultX;

    private int defaultY;

    @Override
    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    @Override
    public void onRelease() {
        HCLog.i(TAG, "onRelease called");
    }

    @Override
    public int getViewWidth() {
        return mViewWidth;
    }

    @Override
    public int getViewHeight() {
        return mViewHeight;
    }

    public WaitingRoomFloatWindowView(Context context) {
        super(context);
        HCLog.i(TAG, "enter WaitingRoomFloatWindowView create " + this);
        // With a null context the constructor stops here, leaving mWindowManager null and both
        // sizes at 0.
        if (context == null) {
            return;
        }
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Passing this as the root attaches the inflated layout as a child of this LinearLayout.
        mWaitingRoomFloatLayout = LayoutInflater.from(context).inflate(R.layout.hwmconf_waiting_room_float_layout, this);
        View view = mWaitingRoomFloatLayout.findViewById(R.id.waiting_room_float_layout);
        mViewWidth = view.getLayoutParams().width;
        mViewHeight = view.getLayoutParams().height;
        // Read from the application context rather than the passed one.
        mStatusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
    }

    @Override
    public void addListener() {

    }

    @Override
    public void removeListener() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The null last argument is passed straight to the shared handler; returning true consumes
        // every touch event.
        FloatWindowUtils.handleTouchEvent(this, event, mWindowManager, mParams, null);
        return true;
    }

}
