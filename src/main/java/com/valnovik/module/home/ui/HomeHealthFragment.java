/*
 * Shows a health banner carousel whose size follows the screen width. onCreateView sizes the
 * banner, and onViewCreated takes the activity-scoped HealthViewModel, observes its banner
 * LiveData and then asks it to load the banners. When data arrives, only the first BannerBean is
 * used: the pictures of its items become the image URLs, and its rotateDuration and carousel flag
 * set the delay and autoplay. onStart and onStop resume and pause autoplay as the fragment becomes
 * visible and hidden.
 */
package com.valnovik.module.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.http.business.bean.BannerBean;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.module.home.BaseHomeChildFragment;
import com.valnovik.module.home.R;
import com.valnovik.module.home.databinding.FgHomeHealthBinding;
import com.valnovik.module.home.viewmodel.HealthViewModel;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class HomeHealthFragment extends BaseHomeChildFragment{

    private FgHomeHealthBinding binding;
    HealthViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_home_health,container,false);
        binding.setLifecycleOwner(this);
        binding.bannerHealth.setClipToOutline(true);
        setBannerLayoutParams();
        return binding.getRoot();

    }
    //动态更改banner高度
    private void setBannerLayoutParams() {
        // The cast requires the banner's parent in fg_home_health to be a FrameLayout; any other
        // parent type throws ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.bannerHealth.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        // Height is 2/9 of the width, with integer division: a 1080 px screen at density 3 gives
        // 1080 - 90 = 990 px wide and 990 * 2 / 9 = 220 px high.
        params.height = params.width * 2 / 9;
        binding.bannerHealth.setLayoutParams(params);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The provider is scoped to the activity, so the same HealthViewModel instance and its
        // banner data are shared with any other fragment of that activity that asks for it, and
        // they survive this fragment's view.
        viewModel = new ViewModelProvider(requireActivity()).get(HealthViewModel.class);
        binding.setViewModel(viewModel);
        //获取banner
        viewModel.getBannerBeansLD().observe(getViewLifecycleOwner(), new Observer<List<BannerBean>>() {
            @Override
            public void onChanged(List<BannerBean> bannerBeans) {
                setBanner(bannerBeans);
            }
        });
        initData();
    }

    private void initData() {
        viewModel.getBannerList();
    }

    private void setBanner(List<BannerBean> bannerBeans) {
        // An empty list leaves the banner as it was; only element 0 is ever read.
        if (bannerBeans.size() > 0) {
            BannerBean health = bannerBeans.get(0);
            XLog.d("健康banner: " + GsonUtils.toJson(health));
            List<String> imgUrls = new ArrayList<>();
            for (WorkbenchList item : health.list) {
                imgUrls.add(item.picture);
            }
            //轮播时间
            int number = 3000;
            if (!TextUtils.isEmpty(health.rotateDuration)) {
                try {
                    number = Integer.parseInt(health.rotateDuration);
                    number *= 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            binding.bannerHealth.setDelayTime(number)
                    .setOnBannerListener(viewModel.healthBannerListener)
                    .setImageLoader(viewModel.imageLoader)
                    .setImages(imgUrls)
                    .isAutoPlay(health.carousel)
                    .setIndicatorGravity(7)
                    .start();
        }
    }

    /**
     * Sets up the banner from the view model's own image list instead of server data, with a fixed
     * 3-second delay and autoplay on.
     */
    private void setLocalBanner(HealthViewModel viewModel) {
        binding.bannerHealth.setDelayTime(3000)
                .setOnBannerListener(viewModel.healthBannerListener)
                .setImageLoader(viewModel.imageLoader)
                .setImages(viewModel.getImageList())
                .isAutoPlay(true)
                .setIndicatorGravity(7)
                .start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so the carousel only scrolls while the fragment is started.
        binding.bannerHealth.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.bannerHealth.stopAutoPlay();
    }
}
