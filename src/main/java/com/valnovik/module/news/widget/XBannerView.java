/*
 * Displays a looping banner: a vertical layout with a ViewPager above a row of indicator views. A
 * PageProvider supplies the items. Its notifyData builds the indicator and page views, measures
 * the tallest page, and calls updateView on the attached banner, which refills the indicator row
 * and the XPagerAdapter. The adapter reports a huge virtual count and maps each position back with
 * a modulo, so the pager can keep moving forward. Auto-scroll reposts this Runnable on the main
 * Handler, and it is paused by touch, by window detach and by the owner's destroy event.
 */
package com.valnovik.module.news.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XBannerView extends LinearLayout implements Runnable, LifecycleObserver {

    public XBannerView(Context context) {
        super(context);

        initView();

    }

    public XBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public XBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public XBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private XPagerAdapter adapter;
    /**
     * Requested auto-scroll state. It survives window detach, so reattaching resumes scrolling.
     */
    private boolean autoScroll = false;
    /**
     * Delay in milliseconds between automatic page advances. A change takes effect at the next
     * post.
     */
    private long duration = 3000;
    private PageProvider<?> pageProvider;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int indicatorContainerGravity = Gravity.BOTTOM;
    private int indicatorGravity = Gravity.CENTER;
    /**
     * Keeps autoScroll as it was at touch down, because pausing clears the flag.
     */
    private boolean resumeAfterTouch = false;

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);

        // viewPager
        viewPager = new ViewPager(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(params);
        adapter = new XPagerAdapter();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pageProvider != null) {
                    // Indicators exist once per item, while pages are doubled when there are two
                    // items, so the position is reduced modulo the indicator count. For example,
                    // with two items position 3 holds page 3, a copy of item 1, and 3 % 2 selects
                    // indicator 1. With no indicators the loop body never runs, so no modulo by
                    // zero happens.
                    int count = indicatorContainer.getChildCount();

                    for (int i = 0; i < count; i++) {
                        View v = indicatorContainer.getChildAt(i);
                        v.setSelected(i == position % count);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(adapter);
        addView(viewPager);

        // indicator container
        {
            indicatorContainer = new LinearLayout(getContext());
            indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params1.gravity = indicatorContainerGravity;
            indicatorContainer.setLayoutParams(params1);
            indicatorContainer.setGravity(indicatorGravity);
            addView(indicatorContainer);
        }

        // Lifecycle events are received only when the context is a LifecycleOwner. Otherwise
        // onDestroy is never called, and only window detach stops scrolling.
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
        }
    }

    /**
     * The provider must be non-null. Linking it back lets later notifyData calls refresh this
     * banner, and the immediate notifyData builds the first set of views.
     */
    public void setPageProvider(PageProvider<?> pageProvider) {
        this.pageProvider = pageProvider;
        this.pageProvider.bannerView = this;
        this.pageProvider.notifyData();
    }

    private void updateView() {
        // Auto-scroll is stopped while the views are swapped and then restored, so a queued
        // advance cannot fire mid-update and the new first page gets a full duration.
        boolean recoverAutoScroll = this.autoScroll;
        setAutoScroll(false);
        indicatorContainer.removeAllViews();
        if (pageProvider.indicators != null) {
            for (View view : pageProvider.indicators) {
                indicatorContainer.addView(view);
            }
        }
        LayoutParams layoutParams = (LayoutParams) viewPager.getLayoutParams();
        // The pager height is the tallest measured page, or 0 when there are no pages.
        layoutParams.height = pageProvider.maxHeight;
        viewPager.setLayoutParams(layoutParams);
        if (pageProvider.pages != null) {
            adapter.setViews(pageProvider.pages);

        } else {
            adapter.setViews(new ArrayList<>());
        }

        // start in the middle of the virtual range, aligned to the first page
        if (adapter.getCount() > 1) {
            // For example, with 3 pages MAX_VALUE / 3 is 715827882, half of that is 357913941, and
            // times 3 gives 1073741823. That is a multiple of 3, so the pager opens on page 0 with
            // about a billion positions on either side.
            viewPager.setCurrentItem((Integer.MAX_VALUE / adapter.getPageCount()) / 2 * adapter.getPageCount());
        }
        setAutoScroll(recoverAutoScroll);
    }



    private void startScroll() {
        // Removing any pending post first keeps at most one advance queued, however often this is
        // called.
        mainHandler.removeCallbacks(this);
        mainHandler.postDelayed(this, duration);
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        // Posts only when the flag is set and the provider has at least two items. Otherwise any
        // pending advance is dropped, while the flag still keeps the requested value.
        if (!(this.autoScroll && pageProvider != null && pageProvider.getCount() > 1)) {
            mainHandler.removeCallbacks(this);
        } else {
            startScroll();
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIndicatorContainerGravity(int gravity) {
        this.indicatorContainerGravity = gravity;
        LayoutParams layoutParams = (LayoutParams) indicatorContainer.getLayoutParams();
        layoutParams.gravity = this.indicatorContainerGravity;
        indicatorContainer.setLayoutParams(layoutParams);
    }

    public void setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        indicatorContainer.setGravity(indicatorGravity);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch down pauses auto-scroll and touch up or cancel resumes it if it was on, so the
        // pager does not advance under the user's finger.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resumeAfterTouch = autoScroll;
                setAutoScroll(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (resumeAfterTouch) {
                    setAutoScroll(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Clearing the flag stops a later window attach from restarting the scroll.
        setAutoScroll(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts scrolling that detach paused, since detaching drops the posts but not the flag.
        setAutoScroll(autoScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only pending posts are dropped here. autoScroll stays set so a reattach can resume.
        mainHandler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        if (autoScroll) {
            // Moves one virtual position forward and reposts. The flag check ends the chain once
            // auto-scroll is turned off.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            startScroll();
        }
    }

    /**
     * Supplies the banner's data: getItem and getCount describe the items, and createIndicator and
     * createPage build one view each. Null views are skipped, and notifyData must be called again
     * whenever the data changes.
     */
    public static abstract class PageProvider<T> {
        private XBannerView bannerView;
        private List<View> indicators;
        private List<View> pages;
        private int maxHeight;

        public abstract T getItem(int position);

        public abstract int getCount();

        public abstract View createIndicator(T model, int position);

        public abstract View createPage(T model, int position);

        public void notifyData() {
            maxHeight = 0;
            indicators = new ArrayList<>();
            // A single item gets no indicators.
            if (getCount() > 1) {
                for (int i = 0; i < getCount(); i++) {
                    View indicator = createIndicator(getItem(i), i);
                    if (indicator != null) {
                        this.indicators.add(indicator);
                    }
                }
            }

            pages = new ArrayList<>();
            // with exactly two items the pages are created twice so the looping pager has enough distinct views
            int count = 1;
            if (getCount() == 2) count = 2;
            for (int j = 0; j < count; j++) {
                for (int i = 0; i < getCount(); i++) {
                    View view = createPage(getItem(i), i);
                    if (view != null) {
                        // Measuring with UNSPECIFIED in both directions lets each page report its
                        // natural height before it has a parent.
                        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        // The tallest page sets the pager height. maxHeight is reset on each
                        // call, so it reflects only the current pages.
                        maxHeight = Math.max(view.getMeasuredHeight(), maxHeight);
                        pages.add(view);
                    }
                }
            }

            // Before setPageProvider the views are built but shown nowhere; setPageProvider links
            // the banner and rebuilds them.
            if (bannerView != null) {
                bannerView.updateView();
            }
        }
    }

    /**
     * Shares a fixed set of page views across a virtual range. With two or more views it reports
     * Integer.MAX_VALUE positions and maps each one back by modulo.
     */
    private static class XPagerAdapter extends PagerAdapter {
        private final List<View> views = new ArrayList<>();

        public void setViews(List<View> views) {
            this.views.clear();
            this.views.addAll(views);
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Page views are reused, so they are only detached from the pager and never rebuilt
            // here.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = null;
            if (position < views.size()) {
                v = views.get(position);
            } else {
                // For example, with 3 views position 1073741824 maps to 1073741824 % 3 = 1.
                v = views.get(position % views.size());
            }
            // A view can have only one parent. With just two views, the neighbours on both sides
            // of the current page would be the same view, which is why notifyData doubles two
            // items into four pages.
            container.addView(v);
            return v;
        }

        @Override
        public int getCount() {
            // Zero or one view gives the real count, so a single page does not loop.
            return views.size() < 2 ? views.size() : Integer.MAX_VALUE;
        }

        public int getPageCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager destroy and re-instantiate every page on
            // notifyDataSetChanged, so the new views replace the old ones.
            return POSITION_NONE;
        }


    }
}
