package com.valnovik.base;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import com.tencent.smtt.sdk.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valnovik.base.util.PortraitUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;
import com.valnovik.base.view.CheckImageView;

/**
 * 布局里使用的公共绑定属性
 */
public class BindingAdapters {

    /**
     * 输入框文字变化
     */
    public interface OnTextChangedListener {
        void onTextChanged(Editable editable);
    }

    @BindingAdapter("onTextChanged")
    public static void onTextChanged(TextView textView, OnTextChangedListener listener) {
        if (listener == null) {
            return;
        }
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onTextChanged(s);
            }
        });
    }

    @BindingAdapter("onFocusChanged")
    public static void onFocusChanged(View view, View.OnFocusChangeListener listener) {
        view.setOnFocusChangeListener(listener);
    }

    @BindingAdapter("onCheckedChanged")
    public static void onCheckedChanged(CompoundButton button, CompoundButton.OnCheckedChangeListener listener) {
        button.setOnCheckedChangeListener(listener);
    }

    @BindingAdapter("onImageCheckedChanged")
    public static void onImageCheckedChanged(CheckImageView view, CheckImageView.OnCheckedChangeListener listener) {
        view.setOnCheckedChangeListener(listener);
    }

    @BindingAdapter("htmlUrl")
    public static void htmlUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    @BindingAdapter("listAdapter")
    public static void listAdapter(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    @BindingAdapter("loadPortrait")
    public static void loadPortrait(ImageView imageView, String url) {
        PortraitUtils.load(imageView, url);
    }

    @BindingAdapter("srcBitmap")
    public static void srcBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 轮播图：图片、标题（showTitle 为 true 时显示）、轮播间隔、指示器位置、点击和是否自动播放
     */
    @BindingAdapter(value = {"imageLoader", "delayTime", "indicatorGravity", "onBannerClick", "images", "titles", "showTitle", "autoPlay"}, requireAll = false)
    public static void bannerAdapter(Banner banner, ImageLoaderInterface<?> imageLoader, int delayTime, int indicatorGravity,
                                     OnBannerListener listener, List<String> images, List<String> titles,
                                     boolean showTitle, boolean autoPlay) {
        banner.setImageLoader(imageLoader)
                .setDelayTime(delayTime)
                .setIndicatorGravity(indicatorGravity)
                .setOnBannerListener(listener)
                .setImages(images)
                .setBannerTitles(showTitle ? titles : null)
                .isAutoPlay(autoPlay)
                .start();
    }

    @BindingAdapter("playStatus")
    public static void bannerPlayStatus(Banner banner, boolean play) {
        if (play) {
            banner.startAutoPlay();
        } else {
            banner.stopAutoPlay();
        }
    }

    /**
     * 下拉刷新与上拉加载；没有加载监听时不能上拉加载
     */
    @BindingAdapter(value = {"onRefreshListener", "onLoadMoreListener"}, requireAll = false)
    public static void smartListener(SmartRefreshLayout layout, OnRefreshListener onRefreshListener, OnLoadMoreListener onLoadMoreListener) {
        layout.setOnRefreshListener(onRefreshListener);
        layout.setOnLoadMoreListener(onLoadMoreListener);
        layout.setEnableLoadMore(onLoadMoreListener != null);
    }
}
