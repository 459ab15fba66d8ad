/*
 * Shows a compact preview of the data board inside the home page and opens DataBoardActivity when
 * the detail row is tapped. Its tabs and pages come from the same title array as the full board:
 * index 0 is exchange price, index 1 is middle price, and the rest are oil price. Here the
 * category ids are the plain indexes 0, 1 and so on. Each tab is drawn with a custom HomeTabView
 * instead of the default tab text.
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
import com.valnovik.component.router.RouterManager;
import com.valnovik.http.business.bean.NewsSubscribeBean;
import com.valnovik.module.home.R;
import com.valnovik.module.home.adapter.HomeDataPagerAdapter;
import com.valnovik.module.home.databinding.FgHomeDataBinding;
import com.valnovik.module.home.ui.activity.DataBoardActivity;
import com.valnovik.module.home.widget.HomeTabView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页-数据栏目预览
 */
public class DataBoardPreviewFragment extends BaseBaseFragment {

    private FgHomeDataBinding binding;

    public DataBoardPreviewFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_home_data, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lifecycle owner is set in onViewCreated, after inflation, but before any observers
        // are registered.
        binding.setLifecycleOwner(this);

        // The detail row is the only entry point from this preview to the full DataBoardActivity.
        binding.llDetail.setOnClickListener(v -> RouterManager.goActivity(getContext(), DataBoardActivity.class));

        List<String> tabList = Arrays.asList(getResources().getStringArray(R.array.home_data_board_titles));

        List<Fragment> subscribeFragmentList = new ArrayList<>();
        for (int i = 0; i < tabList.size(); i++) {
            NewsSubscribeBean newsSubscribeBean = new NewsSubscribeBean();
            // Ids here are 0-based, so ExchangePriceFragment receives a bean built from "0".
            // Because its id parses below 3, that page caps its list at four rows when it holds
            // more than four.
            newsSubscribeBean.categoryIds = String.valueOf(i);
            newsSubscribeBean.title = tabList.get(i);
            if (i == 0) {
                subscribeFragmentList.add(ExchangePriceFragment.getInstance(newsSubscribeBean.getCategoryId()));
            } else if (i == 1) {
                subscribeFragmentList.add(MiddlePriceFragment.getInstance(newsSubscribeBean.getCategoryId()));
            } else {
                subscribeFragmentList.add(OilPriceFragment.newInstance());
            }
        }

        // Child fragment manager ties the nested pages to this fragment's lifecycle.
        HomeDataPagerAdapter adapter = new HomeDataPagerAdapter(getChildFragmentManager());
        adapter.setData(tabList, subscribeFragmentList);
        binding.viewPagerData.setAdapter(adapter);
        // Registered before setViewPager, which builds the tab views. The factory ignores its
        // adapter argument and labels each tab from the outer HomeDataPagerAdapter's data at that
        // position.
        binding.smartTabLayoutData.setCustomTabView((container, position, adapter1) -> {
            HomeTabView tabView = new HomeTabView(requireContext());
            tabView.setTabName(adapter.getData(position));
            return tabView;
        });
        // Binding the pager last makes the tab strip use the custom tab factory above.
        binding.smartTabLayoutData.setViewPager(binding.viewPagerData);
    }

}
