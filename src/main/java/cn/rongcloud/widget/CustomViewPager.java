package cn.rongcloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose height is set from outside to fit the page shown (e.g. visible rows times a row
 * height); with none set it measures as a ViewPager does.
 */
public class CustomViewPager extends ViewPager {

    private int currentPositionHeight;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPositionHeight(int height) {
        currentPositionHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (currentPositionHeight > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(currentPositionHeight, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
