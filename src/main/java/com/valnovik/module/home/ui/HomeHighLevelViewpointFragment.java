/*
 * Builds a paged notice view from the tab group whose modeId is "2", with a tab strip above a view
 * pager. Tab data may arrive before the view exists, so setHomeTabData stores the list and
 * onViewCreated applies it once the binding is ready. onDestroyView clears both flags, so a
 * recreated view applies the stored list again. Each category becomes a NewsSubscribeBean plus a
 * HomeNoticeListFragment page, and both lists go to HomeNewsPagerAdapter by matching index.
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

public class HomeHighLevelViewpointFragment extends BaseBaseFragment {
    /**
     * Set in onCreateView and used by setHomeTabData only while initViewCreated is true.
     */
    FgHomeNoticeBinding binding;
    private List<HomeNewsTabBean> homeNewsTabList;
    private HomeNewsViewModel homeNewsViewModel;
    /**
     * True once the stored list has been applied to the current view, so onViewCreated does not
     * apply it a second time.
     */
    private boolean initData;
    /**
     * True from onViewCreated until onDestroyView, which is the span in which the binding's views
     * can be touched.
     */
    private boolean initViewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_home_notice, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewCreated = true;
        homeNewsViewModel = new ViewModelProvider(this).get(HomeNewsViewModel.class);
        binding.setViewModel(homeNewsViewModel);
        binding.setLifecycleOwner(this);
        binding.tvNewsName.setText("高层视点");
        // Applies a list that arrived while no view existed.
        if (!initData && homeNewsTabList != null) setHomeTabData(homeNewsTabList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initViewCreated = false;
        // Both flags drop with the view while homeNewsTabList is kept, so the next onViewCreated
        // rebuilds the pages from it.
        initData = false;
    }

    private void initData() {
        homeNewsViewModel.getSubscribeList();
    }

    public void setHomeTabData(List<HomeNewsTabBean> homeTabData) {
        Log.d("HomeNews", "setHomeTabData: HomeHighLevelViewpointFragment 布局初始化：" + initViewCreated + " 数据初始化：" + initData);
        // Stored before the view check so that a call made before the view exists is not lost.
        this.homeNewsTabList = homeTabData;
        if (!initViewCreated) {//布局未初始化,缓存数据
            return;
        }
        //如果布局已初始化，则进入以下逻辑
        initData = true;
        // Takes the first group whose modeId equals "2"; TextUtils.equals gives false for a null
        // modeId, so such groups are skipped.
        HomeNewsTabBean list = null;
        for (HomeNewsTabBean homeNewsTabBean : homeTabData) {
            if (TextUtils.equals(homeNewsTabBean.modeId, "2")) {
                list = homeNewsTabBean;
                break;
            }
        }
        // With no matching group, the pager and tab strip keep whatever they showed, yet initData
        // stays true.
        if (list == null) return;

        List<NewsSubscribeBean> data = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        // Bean and page are added together, so index i in data and in fragmentList describes the
        // same category.
        for (HomeNewsTabBean.ListBean beans : list.list) {
            NewsSubscribeBean subscribeBean = new NewsSubscribeBean();
            subscribeBean.categoryIds = beans.categoryId;
            subscribeBean.title = beans.categoryName;
            data.add(subscribeBean);
            fragmentList.add(HomeNoticeListFragment.getInstance(subscribeBean));
        }
        // For example, one category gives one page and hides the strip, while three categories
        // show it.
        if (fragmentList.size() > 1)//没有分类或者只有一个分类,不展示
            binding.smartTabLayoutNews.setVisibility(View.VISIBLE);
        else
            binding.smartTabLayoutNews.setVisibility(View.GONE);
        // Child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        HomeNewsPagerAdapter adapter = new HomeNewsPagerAdapter(getChildFragmentManager());
        adapter.setData(data, fragmentList);
        binding.viewPagerNotice.setAdapter(adapter);

        //设置SmartTab
        binding.smartTabLayoutNews.setCustomTabView((container, position, pagerAdapter) -> {
            // The tab title is read back from the adapter's data at the same position as the page.
            NewsSubscribeBean bean = (NewsSubscribeBean) adapter.getData(position);
            HomeTabView homeTabView = new HomeTabView(requireContext());
            homeTabView.setTabName(bean.title);
            return homeTabView;
        });
        // Attached after the custom tab provider is set, so the tabs built for this pager use
        // HomeTabView.
        binding.smartTabLayoutNews.setViewPager(binding.viewPagerNotice);
    }
}
