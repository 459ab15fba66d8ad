package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Stand-in for the meeting SDK's DragToolbarView (vendor AAR, not served): a toolbar the user
 * drags; its touches go to the scroll listener.
 */
public class DragToolbarView extends LinearLayout {
    private GestureDetector gestureDetector;

    private ToolbarScrollListener listener;

    public DragToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureDetectorListener(ToolbarScrollListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return gestureDetector != null && gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onTouchEventUp();
        }
        return gestureDetector != null && gestureDetector.onTouchEvent(event);
    }

    /**
     * Drags of the toolbar, and the end of a drag.
     */
    public abstract static class ToolbarScrollListener extends GestureDetector.SimpleOnGestureListener {
        public void onTouchEventUp() {
        }
    }
}
