/*
 * Stand-in for BannerViewPager's com.zhpan.bannerview.BannerViewPager (not served): pages through
 * its adapter's items by swipe (a ViewPager2) and, with auto play on, every interval, wrapping
 * from the last to the first; dots at the bottom show the current page when there are two or
 * more. Given a lifecycle, it plays only while resumed.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {

    public static final int INDICATOR_CENTER = 0;
    public static final int INDICATOR_START = 2;
    public static final int INDICATOR_END = 4;

    private final ViewPager2 pager;
    private final Dots dots;
    private BaseBannerAdapter<T> adapter;
    private boolean autoPlay = true;
    private final int interval = 3000;
    private boolean resumed = true;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                // Going from the last page to the first scrolls back across every page here. The
                // library's banner, with its loop on by default, carries on seamlessly through a
                // large virtual count of pages.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            schedule();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new Dots(context);
        int margin = Math.round(8 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.setMargins(margin, margin, margin, margin);
        addView(dots, params);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                dots.setCurrent(position);
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                resumed = true;
                schedule();
            } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                resumed = false;
                removeCallbacks(next);
            }
        });
        resumed = lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int width) {
        dots.size = width;
        dots.requestLayout();
        return this;
    }

    /** INDICATOR_CENTER, INDICATOR_START or INDICATOR_END. */
    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        LayoutParams params = (LayoutParams) dots.getLayoutParams();
        params.gravity = Gravity.BOTTOM | (gravity == INDICATOR_START ? Gravity.START
                : gravity == INDICATOR_END ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        dots.setLayoutParams(params);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        dots.normalColor = normalColor;
        dots.checkedColor = checkedColor;
        dots.invalidate();
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        schedule();
        return this;
    }

    public void create() {
        create(null);
    }

    public void create(List<T> data) {
        pager.setAdapter(adapter);
        refreshData(data);
    }

    public void refreshData(List<? extends T> data) {
        adapter.setData(data);
        dots.setCount(adapter.getItemCount());
        dots.setCurrent(pager.getCurrentItem());
        schedule();
    }

    private void schedule() {
        removeCallbacks(next);
        if (autoPlay && resumed && adapter != null && adapter.getItemCount() > 1) {
            postDelayed(next, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    /** The page dots. */
    private static final class Dots extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int size;
        int normalColor = Color.parseColor("#8C6C6D72");
        int checkedColor = Color.WHITE;
        private int count;
        private int current;

        Dots(Context context) {
            super(context);
            size = Math.round(6 * getResources().getDisplayMetrics().density);
        }

        void setCount(int count) {
            this.count = count;
            setVisibility(count > 1 ? VISIBLE : GONE);
            requestLayout();
        }

        void setCurrent(int current) {
            this.current = current;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(count == 0 ? 0 : size * (2 * count - 1), size);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = size / 2f;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? checkedColor : normalColor);
                canvas.drawCircle(r + i * 2 * size, r, r, paint);
            }
        }
    }
}
