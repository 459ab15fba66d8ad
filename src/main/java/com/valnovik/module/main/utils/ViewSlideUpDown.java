/*
 * Detects a vertical swipe on a view. It records where a touch starts and where it last moved,
 * then, when the finger lifts, reports up or down to the listener if the vertical distance exceeds
 * FLING_MIN_DISTANCE pixels. The constructor replaces the view's touch listener. Because onTouch
 * returns true, every event is consumed, so the view's own click handling does not run.
 */
package com.valnovik.module.main.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * 判定视图滑动方向
 */
public class ViewSlideUpDown {
  private static final String TAG = "ViewSlideUpDown";

  //开始位置x0,y0
  private float mPosX;
  private float mPosY;

  //当前位置x,y
  private float mCurPosX;
  private float mCurPosY;

  //移动设置的距离，默认是5个像素
  private final static int FLING_MIN_DISTANCE = 5;

  private View view;

  //初始化
  public ViewSlideUpDown(View view) {//根据传进来的视图做监听
    this.view = view;
    setTouchListener(view);
  }

  //视图监听
  private void setTouchListener(View view) {

    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

          case MotionEvent.ACTION_DOWN:

            mPosX = event.getX();
            mPosY = event.getY();
            // 重置当前位置，避免沿用上一次手势的坐标
            mCurPosX = mPosX;
            mCurPosY = mPosY;
            break;
          // Only the last move position is kept. ACTION_CANCEL is not handled, so a cancelled
          // gesture reports nothing.
          case MotionEvent.ACTION_MOVE:
            mCurPosX = event.getX();
            mCurPosY = event.getY();

            break;
          case MotionEvent.ACTION_UP:

            handleMotion();

            break;
        }

        return true;
      }
    });

  }


  /**
   * Only the Y difference counts, and a positive value means the finger moved down, since screen Y
   * grows downward. The end point comes from the last MOVE event, not the UP event. For example, a
   * press at y=100 that moves to 103 gives 3, which is not above 5, so nothing is reported; a move
   * to 90 gives -10 and calls onSlideUp.
   */
  private void handleMotion() {

    if (mCurPosY - mPosY > 0
        && (Math.abs(mCurPosY - mPosY) > FLING_MIN_DISTANCE)) {
      //向下滑动
      if (onSlideListener != null) {
        onSlideListener.onSlideDown();
      }

    } else if (mCurPosY - mPosY < 0
        && (Math.abs(mCurPosY - mPosY) > FLING_MIN_DISTANCE)) {
      //向上滑动
      if (onSlideListener != null) {
        onSlideListener.onSlideUp();
      }

    }

  }

  public interface OnSlideListener {
    //向上滑动
    void onSlideUp();

    //向下滑动
    void onSlideDown();
  }

  /**
   * The listener is null until it is set, and handleMotion skips the callback while it is null.
   */
  public OnSlideListener onSlideListener;//创建监听

  //设置接口回调
  public void setOnSlideListener(OnSlideListener onSlideListener) {
    this.onSlideListener = onSlideListener;
  }
}
