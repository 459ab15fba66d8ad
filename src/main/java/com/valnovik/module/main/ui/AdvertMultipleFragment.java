/*
 * Shows the multi-image advert and keeps its page indicator and the parent's skip button in step
 * with the banner. It watches the shared imageList. With one image or none, the indicator hides
 * and skip is set at once; otherwise the indicator starts at page 0. Each page change moves the
 * indicator and shows skip only on the last page.
 */
package com.valnovik.module.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.module.main.R;
import com.valnovik.module.main.databinding.FragmentAdvertMultipleBinding;
import com.valnovik.module.main.viewmodel.SplashViewModel;

import java.util.ArrayList;
import java.util.List;

public class AdvertMultipleFragment extends BaseBaseFragment {

    private FragmentAdvertMultipleBinding binding;

    /**
     * Replaced by each observed list, and the page listener reads its size; before the first value
     * arrives it is an empty list.
     */
    private List<String> imageList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_advert_multiple, container, false);
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SplashViewModel viewModel = new ViewModelProvider(requireActivity()).get(SplashViewModel.class);
        binding.setViewModel(viewModel);

        viewModel.imageList.observe(getViewLifecycleOwner(), imageList -> {

            this.imageList = imageList;

            if (this.imageList.size() <= 1) {
                // With one image, position 0 is the last index, so skip shows; with an empty list
                // the last index is -1, so skip stays hidden.
                setSkipStatus(0);
                binding.advertIndicator.setVisibility(View.GONE);
                return;
            }

            binding.advertIndicator.setVisibility(View.VISIBLE);
            binding.advertIndicator.setCurrentIdx(0, this.imageList.size());
        });

        binding.advertBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                binding.advertIndicator.setCurrentIdx(position, imageList.size());

                setSkipStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    // 调用父Fragment的setSkipStatus，设置是否显示跳过按钮
    private void setSkipStatus(int position) {
        Fragment parentFragment = getParentFragment();
        // Skip shows only on the last page; with 3 images only position 2 qualifies. Nothing
        // happens if the parent is not an AdvertFragment.
        if (parentFragment instanceof AdvertFragment)
            ((AdvertFragment) parentFragment).setSkipStatus(position == imageList.size() - 1);
    }

}
