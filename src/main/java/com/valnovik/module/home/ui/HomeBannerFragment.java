/*
 * Shows the home banner at a 3:1 size and keeps a page indicator in step with it. onCreateView
 * inflates the data-bound layout and sets the banner size before the view is returned.
 * onViewCreated then binds the activity-scoped HomeViewModel, so the banner works from the same
 * model as other fragments of the activity. The image list from the model is cached in a field,
 * and both the list observer and the page-change listener read it to give the indicator its page
 * count. The banner list is requested last, after both listeners exist, so its first result resets
 * the indicator to page 0.
 */
package com.valnovik.module.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.component.log.LogUtil;
import com.valnovik.module.home.R;
import com.valnovik.module.home.databinding.FgHomeBannerBinding;
import com.valnovik.module.home.viewmodel.HomeViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeBannerFragment extends BaseBaseFragment {

    private FgHomeBannerBinding binding;

    private List<String> imageList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_home_banner, container, false);
        binding.setLifecycleOwner(this);
        // banner剪切圆角
        binding.bannerHome.setClipToOutline(true);
        // Runs before the root is returned, so the first layout pass already uses the computed
        // size.
        setBannerLayoutParams();
        return binding.getRoot();
    }

    /**
     * 设置 banner 布局参数， 比例 3:1
     */
    private void setBannerLayoutParams() {
        // The cast requires the banner's parent in the layout to be a FrameLayout; any other
        // parent type throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.bannerHome.getLayoutParams();
        // Screen width minus a 30dp margin; for example a 1080px screen at density 3 gives 1080 -
        // 90 = 990px wide and 990 / 3 = 330px high after integer division.
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f);
        LogUtil.log("width: " + width);
        layoutParams.width = width;
        layoutParams.height = width / 3;
        binding.bannerHome.setLayoutParams(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HomeViewModel homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        binding.setViewModel(homeViewModel);

        homeViewModel.imageList.observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> imageList) {
                // The cached list is replaced even when it is null, and in that case
                // onPageSelected below skips indicator updates.
                HomeBannerFragment.this.imageList = imageList;
                if (Objects.nonNull(imageList)) {
                    binding.bannerIndicator.setCurrentIdx(0, HomeBannerFragment.this.imageList.size());
                }
            }
        });

        binding.bannerHome.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (Objects.nonNull(imageList)) {
                    binding.bannerIndicator.setCurrentIdx(position, imageList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Called after both listeners are registered, so no result can arrive before the indicator
        // is wired.
        homeViewModel.getBannerList();

    }
}
