/*
 * Builds the full data board screen: the title bar's back button finishes the host activity, and a
 * ViewPager gets one child page per title in the home_data_board_titles array. Index 0 becomes an
 * exchange-price page, index 1 a middle-price page, and each later index an oil-price page. The
 * page list is built in the same order as the title list, so tab i labels page i.
 */
package com.valnovik.module.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.http.business.bean.NewsSubscribeBean;
import com.valnovik.module.home.R;
import com.valnovik.module.home.adapter.HomeDataPagerAdapter;
import com.valnovik.module.home.databinding.FragmentDataBoardBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据面板
 */
public class DataBoardFragment extends BaseBaseFragment {

    /**
     * Set in onCreateView and read in onViewCreated, so it is non-null for the life of the view.
     */
    private FragmentDataBoardBinding binding;

    public DataBoardFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_data_board, container, false);
        // Makes this fragment the binding's lifecycle owner, so LiveData bound in the layout
        // updates while the fragment is active.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.setOnBackClick(v -> requireActivity().finish());

        List<String> tabList = Arrays.asList(getResources().getStringArray(R.array.home_data_board_titles));

        List<Fragment> subscribeFragmentList = new ArrayList<>();
        // Walks the titles by index, so the number of pages always equals the number of titles in
        // the array.
        for (int i = 0; i < tabList.size(); i++) {
            NewsSubscribeBean newsSubscribeBean = new NewsSubscribeBean();
            // Category ids start at 3 here. The first two pages get a bean built from "3" and "4",
            // which differs from the preview's 0-based ids.
            newsSubscribeBean.categoryIds = String.valueOf(i + 3);
            newsSubscribeBean.title = tabList.get(i);
            if (i == 0) {
                subscribeFragmentList.add(ExchangePriceFragment.getInstance(newsSubscribeBean.getCategoryId()));
            } else if (i == 1) {
                subscribeFragmentList.add(MiddlePriceFragment.getInstance(newsSubscribeBean.getCategoryId()));
            } else {
                // Oil-price pages take no category id, so every title from index 2 onward shares
                // the same kind of page.
                subscribeFragmentList.add(OilPriceFragment.newInstance());
            }
        }

        // Uses the child fragment manager so the pages are nested in, and destroyed with, this
        // fragment.
        HomeDataPagerAdapter adapter = new HomeDataPagerAdapter(getChildFragmentManager());
        adapter.setData(tabList, subscribeFragmentList);
        binding.viewPager.setAdapter(adapter);
        // Attached only after the adapter is set, so the tab strip can read the titles from it.
        binding.smartTabLayout.setViewPager(binding.viewPager);
    }
}
