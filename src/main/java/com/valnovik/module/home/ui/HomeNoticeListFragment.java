/*
 * Shows one notice category as a swipeable banner whose pages each hold up to three items. The
 * category comes in through getInstance and is fetched in onCreate from a NewsListViewModel scoped
 * to this fragment. onViewCreated registers an observer on homeNewsListBeans that splits each
 * emission into pages and hands them to the banner, which init configures once.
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
import androidx.lifecycle.ViewModelProvider;

import com.valnovik.common.util.ScreenUtil;
import com.valnovik.http.business.bean.NewsTabBean;
import com.valnovik.module.home.R;
import com.valnovik.module.home.adapter.HomeNoticeListAdapter;
import com.valnovik.module.home.databinding.FgHomeNoticeListBinding;
import com.valnovik.module.news.bean.NewsListBean;
import com.valnovik.module.news.ui.NewsListViewModel;

import java.util.ArrayList;
import java.util.List;

public class HomeNoticeListFragment extends Fragment {
    private FgHomeNoticeListBinding binding;
    private HomeNoticeListAdapter homeNoticeListAdapter;
    /**
     * Set only by getInstance, so a fragment recreated by the system sees null here and fetches
     * nothing.
     */
    private NewsTabBean newsTabBean;
    private NewsListViewModel newsListViewModel;
    /**
     * Banner pages, one inner list per page, refilled in place on every emission.
     */
    private List<List<NewsListBean>> newsList;

    public static HomeNoticeListFragment getInstance(NewsTabBean newsTabBean) {
        HomeNoticeListFragment newsListFragment = new HomeNoticeListFragment();
        newsListFragment.newsTabBean = newsTabBean;
        return newsListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsListViewModel = new ViewModelProvider(this).get(NewsListViewModel.class);
        // Unlike the five-per-page list, this call passes no item count; the page cap below is
        // applied locally.
        if (newsTabBean != null)
            newsListViewModel.getNewsList(newsTabBean.getCategoryId(), false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_home_notice_list, container, false);
        // Lets LiveData in the layout's bindings follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        homeNoticeListAdapter = new HomeNoticeListAdapter();
        newsList = new ArrayList<>();
        // Observes with the view lifecycle, so recreating the view does not stack a second
        // observer on this view model.
        newsListViewModel.homeNewsListBeans.observe(getViewLifecycleOwner(), newsListBeans -> {
            // Null or empty input becomes an empty list; that case shows the no-data placeholder
            // and hides the banner without collapsing its space.
            if (newsListBeans == null || newsListBeans.size() <= 0) {
                newsListBeans = new ArrayList<>();
            }
            if (newsListBeans.size() == 0) {
                binding.llHomeNewsNoData.setVisibility(View.VISIBLE);
                binding.bannerViewNews.setVisibility(View.INVISIBLE);
            } else {
                binding.llHomeNewsNoData.setVisibility(View.GONE);
                binding.bannerViewNews.setVisibility(View.VISIBLE);
            }
            newsList.clear();
            // Caps the input at 15 items, five pages of three.
            if (newsListBeans.size() >= 15) {
                newsListBeans = newsListBeans.subList(0, 15);
            }
            // 每页3条
            int i = 0, k = 0, m = 0;
            // Fills only complete pages of three: k is the page count and m the next index. With 8
            // items, 8 / 3 = 2 passes take items 0-2 and 3-5, leaving m = 6.
            while (i < newsListBeans.size() / 3) {
                k = k + 1;
                List<NewsListBean> list = new ArrayList<>();
                for (; m < k * 3; m++) {
                    list.add(newsListBeans.get(m));
                }
                newsList.add(list);
                i++;
            }
            // Appends the remainder: for 8 items, subList(6, 8) becomes a third page of two. At
            // exactly 15 items nothing remains, so this step is skipped; with 0 items it is
            // skipped too.
            if (newsListBeans.size() > 0 && newsListBeans.size() < 15) {
                List<NewsListBean> last = newsListBeans.subList(m, newsListBeans.size());
                if (last.size() > 0) newsList.add(last);
            }
            // An empty page list still goes to the banner, clearing pages from an earlier
            // emission.
            binding.bannerViewNews.refreshData(newsList);
        });
        // The first observer delivery happens only after the view lifecycle starts, after this
        // setup. Auto-play is off, so the user pages manually.
        binding.bannerViewNews.setAdapter(homeNoticeListAdapter)
                .setLifecycleRegistry(getLifecycle())
                .setIndicatorSliderWidth(ScreenUtil.dp2px(getContext(), 6))//小圆点宽度
                .setIndicatorGravity(4)
                .setIndicatorSliderColor(getResources().getColor(R.color.banner_indicator_normal), getResources().getColor(R.color.banner_indicator_selected))//小圆点颜色
                .setAutoPlay(false)
                .create();
    }
}
