/*
 * Shows one news tab's sub-channels as ViewPager pages with a tab strip above them. The tab bean
 * is handed in through getInstance and kept in a field, not in arguments. onViewCreated keeps only
 * the usable elements, sorts them by order and feeds them to a NewsPagerAdapter built on the child
 * fragment manager.
 */
package com.valnovik.module.news.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnovik.http.business.bean.NewsSubscribeBean;
import com.valnovik.http.business.bean.NewsTabBean;
import com.valnovik.module.news.R;
import com.valnovik.module.news.adapter.NewsPagerAdapter;
import com.valnovik.module.news.databinding.FgNewsPagerBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsPagerFragment extends Fragment {
    private FgNewsPagerBinding binding;
    /**
     * Only getInstance sets this; when it is null, onViewCreated leaves the pager without an
     * adapter.
     */
    private NewsTabBean newsTabBean;
    
    public static NewsPagerFragment getInstance(NewsTabBean newsTabBean) {
        NewsPagerFragment newsPagerFragment = new NewsPagerFragment();
        newsPagerFragment.newsTabBean = newsTabBean;
        return newsPagerFragment;
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_news_pager, container, false);
        // This lets LiveData bound in the layout follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (newsTabBean != null) {
            List<NewsSubscribeBean.ElementsBean> pageList = new ArrayList<>();
            List<NewsSubscribeBean.ElementsBean> subList = newsTabBean.getElements();
            for (NewsSubscribeBean.ElementsBean elementsBean : subList) {
                if (elementsBean.usable == 1) {
                    pageList.add(elementsBean);
                }
            }
            // The sort is ascending by order, e.g. orders 3, 1, 2 become 1, 2, 3.
            Collections.sort(pageList, (o1, o2) -> o1.order - o2.order);
            
            // The child manager is used because the pages are fragments nested inside this one.
            FragmentManager childFragmentManager = getChildFragmentManager();
            NewsPagerAdapter pagerAdapter = new NewsPagerAdapter(childFragmentManager);
            binding.viewPager.setAdapter(pagerAdapter);
            // The data is set after setAdapter, so the adapter is already attached when its
            // contents change.
            pagerAdapter.setData(pageList);
            // 必须放在ViewPager设置 Adapter之后
            binding.smartTabLayout.setViewPager(binding.viewPager);
        }
    }
}
