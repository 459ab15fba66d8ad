/*
 * Detects vertical swipes on a linear layout and reports them through a
 * ViewSlideUpDown.OnSlideListener. onTouchEvent compares the lift position with the press position
 * that onInterceptTouchEvent recorded. handleMotion then picks the callback from the sign and size
 * of that difference.
 */
package com.valnovik.module.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.valnovik.module.main.utils.ViewSlideUpDown;

public class SlideUpDownLinearLayout extends LinearLayout  {

    // 记录首次按下位置
    private float mPosY;
    // 是否正在滑动
    private boolean mScrolling;
    /**
     * This is the minimum travel, in raw pixels rather than dp, for a lift to count as a swipe.
     */
    private final static  int FLING_MIN_DISTANCE = 5;
    public ViewSlideUpDown.OnSlideListener onSlideListener;
    float x1 = 0;
    float mCurPosY = 0;

    public SlideUpDownLinearLayout(Context context) {
        this(context,null);
    }


    public SlideUpDownLinearLayout(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SlideUpDownLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 记录按下时的坐标
                // 此时还不确定是否是滑动行为，所以还应该继续向下传递事件
                mPosY = ev.getY();
                mScrolling = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Interception starts once vertical travel in either direction reaches the system
                // touch slop, which takes the gesture away from child views.
                if (Math.abs(mPosY - ev.getY()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mScrolling = true;
                } else {
                    mScrolling = false;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                mScrolling = false;
                break;
        }

        return mScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning true for down makes this view receive the matching up event.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mCurPosY = event.getY();
            handleMotion();
        }
        return super.onTouchEvent(event);
    }


    /**
     * A positive difference means the finger moved down: a press at 100 and a lift at 150 give 50,
     * which is above 5, so onSlideDown fires; a lift at 103 fires nothing.
     */
    private void handleMotion() {
        if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > FLING_MIN_DISTANCE)) {
            if (onSlideListener != null){
                onSlideListener.onSlideDown();
            }
        } else if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > FLING_MIN_DISTANCE)) {
            if (onSlideListener != null){
                onSlideListener.onSlideUp();
            }
        }
    }

    /**
     * The parameter type is ViewSlideUpDown.OnSlideListener, not the interface nested in this
     * class.
     */
    public void setOnSlideListener(ViewSlideUpDown.OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    public interface OnSlideListener{
        void onSlideUp();
        void onSlideDown();
    }
}
