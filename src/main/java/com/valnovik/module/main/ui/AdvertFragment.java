/*
 * Hosts the advert screen on the activity's shared SplashViewModel. Each new advertCache value
 * swaps in a child fragment: the single-image one when its type is "0", otherwise the multi-image
 * one. Opening the view raises the advert show count by one. Child fragments call setSkipStatus to
 * show or hide the skip text.
 */
package com.valnovik.module.main.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.module.main.R;
import com.valnovik.module.main.databinding.FragmentAdvertBinding;
import com.valnovik.module.main.viewmodel.SplashViewModel;

public class AdvertFragment extends BaseBaseFragment {

    private FragmentAdvertBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_advert, container, false);
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so this fragment and its child fragments share one
        // SplashViewModel instance.
        SplashViewModel viewModel = new ViewModelProvider(requireActivity()).get(SplashViewModel.class);
        binding.setViewModel(viewModel);

        viewModel.advertCache.observe(getViewLifecycleOwner(), it -> {
            // The child is tagged with its type, so type 0 gives the tag advertType0.
            BaseBaseFragment advertContentFragment = "0".equals(it.type) ? new AdvertSingleFragment() : new AdvertMultipleFragment();

            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_advert_content, advertContentFragment, "advertType" + it.type)
                    .commit();
        });

        // 自增广告展示次数
        viewModel.increaseAdvertShowCount(1);
    }

    // 广告图片显示方法会调用此函数设置跳过按钮的显隐
    public void setSkipStatus(boolean isShow) {
        Log.d("Advert", "setSkipStatus: " + isShow);
        // Visibility is posted to the UI thread, so this method may be called from other threads.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.tvSkip.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

}
