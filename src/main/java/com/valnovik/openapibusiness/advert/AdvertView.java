/*
 * Builds a splash advert in code. One URL gives one full-screen ImageView, and several give a
 * ViewPager whose adapter makes an ImageView per page, with pictures loaded by Glide. A
 * CountDownTimer of countdown seconds updates the skip label, and its end or a skip tap calls
 * finish(). A picture tap with a non-empty linkUrl calls stop() and then goLink. The finished flag
 * keeps onSkipped to at most once, and never after a link was opened or onDestory ran.
 */
package com.valnovik.openapibusiness.advert;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.valnovik.openapibusiness.bean.AdvertBean;
import com.valnovik.openapibusiness.listener.IAdvertViewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A splash advert: its picture (or pictures in a pager), a skip button that counts down the
 * advert's seconds, and a share button when the advert may be shared. A tap on a picture opens the
 * advert's link; the end of the countdown, or skip, ends the advert.
 */
public class AdvertView extends FrameLayout {

    private final AdvertBean advertBean;
    private final IAdvertViewListener listener;
    private CountDownTimer timer;
    /**
     * Set by the first stop(). finish() checks it, so onSkipped is delivered at most once.
     */
    private boolean finished;

    public AdvertView(Context context, String url, AdvertBean advertBean, IAdvertViewListener listener) {
        // The one URL goes in a one-item list, which takes the non-pager branch.
        this(context, new ArrayList<>(Collections.singletonList(url)), advertBean, listener);
    }

    public AdvertView(Context context, ArrayList<String> urls, AdvertBean advertBean, IAdvertViewListener listener) {
        super(context);
        this.advertBean = advertBean;
        this.listener = listener;
        // urls must not be null. An empty list takes the pager branch, which has no pages.
        if (urls.size() == 1) {
            addView(picture(urls.get(0)), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            ViewPager pager = new ViewPager(context);
            pager.setAdapter(new PictureAdapter(urls));
            addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The button is built even when hidden, because the timer updates its text.
        TextView skip = button("跳过", Gravity.TOP | Gravity.END);
        skip.setOnClickListener(v -> finish());
        // Any value but "0", null included, shows skip.
        if (!"0".equals(advertBean.isSkipped)) {
            addView(skip, skip.getLayoutParams());
        }
        // Share appears only when isShare is exactly "1". Tapping it does not stop the countdown.
        if ("1".equals(advertBean.isShare)) {
            TextView share = button("分享", Gravity.BOTTOM | Gravity.END);
            share.setOnClickListener(v -> listener.onShare());
            addView(share, share.getLayoutParams());
        }
        // For example, countdown "5" gives a 5000 ms timer, while null or "abc" falls back to 3
        // seconds.
        int seconds = parse(advertBean.countdown, 3);
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This rounds up: 4998 ms left at the first tick reads 5, and 200 ms left reads 1.
                skip.setText("跳过 " + (millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    private ImageView picture(String url) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(url).into(imageView);
        imageView.setOnClickListener(v -> {
            // With no link the tap does nothing and the countdown goes on.
            if (!TextUtils.isEmpty(advertBean.linkUrl)) {
                stop();
                listener.goLink(advertBean.linkUrl);
            }
        });
        return imageView;
    }

    private TextView button(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        // This is 8 dp in pixels. At density 2.0, pad is 16, giving padding 32/16/32/16 and
        // margins of 32 at the sides and 64 at top and bottom.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        params.setMargins(pad * 2, pad * 4, pad * 2, pad * 4);
        view.setLayoutParams(params);
        return view;
    }

    private void finish() {
        if (!finished) {
            stop();
            listener.onSkipped();
        }
    }

    private void stop() {
        // Set before the cancel, so any later finish() cannot report onSkipped.
        finished = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Cancels the timer so onFinish cannot reach the listener, and reports nothing itself.
     */
    public void onDestory() {
        stop();
    }

    private static int parse(String text, int fallback) {
        try {
            // parseInt throws NumberFormatException for null as well as for non-numeric text, so
            // both return fallback.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private class PictureAdapter extends PagerAdapter {
        private final List<String> urls;

        PictureAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the ImageView itself, as instantiateItem returns it.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages are made on demand and removed in destroyItem. Each one gets the same
            // tap-to-link handling as the single picture.
            ImageView view = picture(urls.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
