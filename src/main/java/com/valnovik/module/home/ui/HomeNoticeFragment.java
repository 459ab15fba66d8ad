/*
 * Shows a notice section as a pager of list pages, one page per category of the tab whose modeId
 * is "1". The tab list can arrive through setHomeTabData either before or after the view exists.
 * The list is always stored, and it is applied once the view is usable, either at once or from
 * onViewCreated. Two flags track this: initViewCreated says the binding can be used, and initData
 * says the stored list was already applied to the current view. onDestroyView clears both flags,
 * so a new view gets the list again.
 */
package com.valnovik.module.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.http.business.bean.HomeNewsTabBean;
import com.valnovik.http.business.bean.NewsSubscribeBean;
import com.valnovik.module.home.R;
import com.valnovik.module.home.adapter.HomeNewsPagerAdapter;
import com.valnovik.module.home.databinding.FgHomeNoticeBinding;
import com.valnovik.module.home.viewmodel.HomeNewsViewModel;
import com.valnovik.module.home.widget.HomeTabView;

import java.util.ArrayList;
import java.util.List;

public class HomeNoticeFragment extends BaseBaseFragment {
    FgHomeNoticeBinding binding;
    private HomeNewsViewModel homeNewsViewModel;
    /**
     * Holds the latest list, so onViewCreated can apply it to a view created later.
     */
    private List<HomeNewsTabBean> homeNewsTabList;
    /**
     * True between onViewCreated and onDestroyView; while it is false, setHomeTabData only stores
     * the list.
     */
    private boolean initViewCreated;
    /**
     * Set once the list is applied to a live view, even when no tab matches, so onViewCreated does
     * not apply it again.
     */
    private boolean initData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_home_notice, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewCreated = true;
        // Owned by the fragment, not by its view, so the same ViewModel is reused when the view is
        // recreated.
        homeNewsViewModel = new ViewModelProvider(this).get(HomeNewsViewModel.class);
        binding.setViewModel(homeNewsViewModel);
        binding.setLifecycleOwner(this);
        binding.tvNewsName.setText("通知公告");
        // 布局创建前收到的数据在此补设
        if (!initData)
            if (homeNewsTabList != null)
                setHomeTabData(homeNewsTabList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initViewCreated = false;
        initData = false;
    }

    private void initData() {
        homeNewsViewModel.getSubscribeList();
    }

    public void setHomeTabData(List<HomeNewsTabBean> homeNewsTabList) {
        Log.d("HomeNews", "setHomeTabData: HomeNoticeFragment 布局初始化：" + initViewCreated + " 数据初始化：" + initData);
        this.homeNewsTabList = homeNewsTabList;
        if (!initViewCreated) {
            return;
        }
        initData = true;
        HomeNewsTabBean tabBean = null;
        // Only the first tab with modeId "1" is used; with no match, the screen is left unchanged.
        for (HomeNewsTabBean tab : homeNewsTabList) {
            if (TextUtils.equals(tab.modeId, "1")) {
                tabBean = tab;
                break;
            }
        }
        if (tabBean == null) {
            return;
        }
        List<NewsSubscribeBean> newsSubscribeList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        // Each category becomes a pair at the same index: a NewsSubscribeBean carrying its id and
        // title, and a page built from that bean. For example, three categories give three titles
        // and three pages.
        for (HomeNewsTabBean.ListBean newsTabBean : tabBean.list) {
            NewsSubscribeBean subscribeBean = new NewsSubscribeBean();
            subscribeBean.categoryIds = newsTabBean.categoryId;
            subscribeBean.title = newsTabBean.categoryName;
            newsSubscribeList.add(subscribeBean);
            fragmentList.add(HomeNoticeListFragment.getInstance(subscribeBean));
        }
        // With zero or one page there is nothing to switch between, so the tab strip is GONE.
        binding.smartTabLayoutNews.setVisibility(fragmentList.size() > 1 ? View.VISIBLE : View.GONE);
        HomeNewsPagerAdapter<NewsSubscribeBean> adapter = new HomeNewsPagerAdapter<>(getChildFragmentManager());
        adapter.setData(newsSubscribeList, fragmentList);
        binding.viewPagerNotice.setAdapter(adapter);
        // Each tab label is a HomeTabView showing the title the adapter holds at that position, so
        // labels line up with the pages. This is set before setViewPager, so the tabs built when
        // the pager is attached use it.
        binding.smartTabLayoutNews.setCustomTabView((container, position, adapter1) -> {
            NewsSubscribeBean pagerData = adapter.getData(position);
            HomeTabView homeTabView = new HomeTabView(requireContext());
            homeTabView.setTabName(pagerData.title);
            return homeTabView;
        });
        binding.smartTabLayoutNews.setViewPager(binding.viewPagerNotice);
    }
}
