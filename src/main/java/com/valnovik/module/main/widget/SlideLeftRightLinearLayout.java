/*
 * Detects horizontal swipes across a linear layout and reports them to an OnSlideListener.
 * onInterceptTouchEvent records where the finger went down and takes over the gesture once
 * horizontal travel reaches the system touch slop. onTouchEvent then measures the distance when
 * the finger lifts and fires a callback if it exceeds 40dp. Both handlers share the down position.
 */
package com.valnovik.module.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.valnovik.common.util.ScreenUtil;

public class SlideLeftRightLinearLayout extends LinearLayout {

    // 记录首次按下位置
    private float touchDownX;
    // 是否正在滑动
    private boolean mScrolling;
    float x1 = 0;
    float x2 = 0;
    private OnSlideListener mOnSlideListener;

    public SlideLeftRightLinearLayout(Context context) {
        this(context,null);
    }


    public SlideLeftRightLinearLayout(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SlideLeftRightLinearLayout(Context context, AttributeSet attrs) {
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
                touchDownX  = ev.getX();
                // Resetting on each new press stops a previous gesture from keeping events
                // intercepted.
                mScrolling = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Despite its name, downY holds horizontal travel, and its sign is ignored, so a
                // move in either direction can start interception.
                float downY  = touchDownX  - ev.getX();
                if (Math.abs(downY ) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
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
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event keeps the later move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                x2 = event.getX();
                // A positive difference means the finger moved left; at density 2, 40dp is 80px,
                // so a press at 300 and a lift at 200 give 100 and fire onRightToLeftSlide.
                if (touchDownX  - x2 > ScreenUtil.dp2px(getContext(),40)) {
                    if(mOnSlideListener!=null){
                        mOnSlideListener.onRightToLeftSlide();
                    }
                }
                // This is the mirror case: a lift more than 40dp to the right of the press fires
                // onLeftToRightSlide, and travel within 40dp fires nothing.
                if (touchDownX  - x2 < -ScreenUtil.dp2px(getContext(),40)) {
                    if(mOnSlideListener!=null){
                        mOnSlideListener.onLeftToRightSlide();
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public OnSlideListener getOnSlideListener() {
        return mOnSlideListener;
    }

    public void setOnSlideListener(OnSlideListener mOnSlideListener) {
        this.mOnSlideListener = mOnSlideListener;
    }

    public interface OnSlideListener{
        void onRightToLeftSlide();
        void onLeftToRightSlide();
    }
}
