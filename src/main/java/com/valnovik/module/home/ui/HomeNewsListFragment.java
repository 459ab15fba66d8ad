/*
 * Shows one news category's latest items as a swipeable banner whose pages each hold up to five
 * items. The category comes in through getInstance and is fetched once in onCreate from a
 * NewsListViewModel scoped to this fragment. onViewCreated then registers an observer on the view
 * model's homeNewsListBeans, which splits each emission into pages and hands them to the banner.
 * The banner itself is configured once in init, with manual paging and a dot indicator.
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
import com.valnovik.module.home.adapter.HomeNewsListAdapter;
import com.valnovik.module.home.databinding.FgHomeNewsListBinding;
import com.valnovik.module.news.bean.NewsListBean;
import com.valnovik.module.news.ui.NewsListViewModel;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsListFragment extends Fragment {

    private FgHomeNewsListBinding binding;
    private HomeNewsListAdapter homeNewsListAdapter;
    /**
     * Set only by getInstance, not through arguments. A fragment the system recreates with its
     * default constructor therefore has null here and skips the fetch in onCreate.
     */
    private NewsTabBean newsTabBean;
    private NewsListViewModel newsListViewModel;
    /**
     * Banner pages, one inner list per page; cleared and refilled on each emission, so the banner
     * always receives the same outer list object.
     */
    private List<List<NewsListBean>> newsList;

    public static HomeNewsListFragment getInstance(NewsTabBean newsTabBean) {
        HomeNewsListFragment newsListFragment = new HomeNewsListFragment();
        newsListFragment.newsTabBean = newsTabBean;
        return newsListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsListViewModel = new ViewModelProvider(this).get(NewsListViewModel.class);
        // Requests up to 25 items, the same cap the observer applies before paging.
        if (newsTabBean != null)
            newsListViewModel.getNewsList(newsTabBean.getCategoryId(), 25, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_home_news_list, container, false);
        // Lets LiveData used in the layout's binding expressions follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        homeNewsListAdapter = new HomeNewsListAdapter();
        newsList = new ArrayList<>();
        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed and
        // added again on the next onViewCreated.
        newsListViewModel.homeNewsListBeans.observe(getViewLifecycleOwner(), newsListBeans -> {
            // Null and empty results are both turned into an empty list, so the code below never
            // has to check for null.
            if (newsListBeans == null || newsListBeans.size() <= 0) {
                newsListBeans = new ArrayList<>();
            }
            if (newsListBeans.size() == 0) {
                binding.llHomeNewsNoData.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the banner's space in the layout while the
                // no-data placeholder shows.
                binding.bannerViewNews.setVisibility(View.INVISIBLE);
            } else {
                binding.llHomeNewsNoData.setVisibility(View.GONE);
                binding.bannerViewNews.setVisibility(View.VISIBLE);
            }
            newsList.clear();
            // Caps the input at 25 items, which is five full pages of five.
            if (newsListBeans.size() >= 25) {
                newsListBeans = newsListBeans.subList(0, 25);
            }
            // 每页5条
            int i = 0, k = 0, m = 0;
            // Builds only full pages: k counts pages and m is the next item index. With 12 items,
            // 12 / 5 = 2 passes fill items 0-4 and 5-9, leaving m = 10.
            while (i < newsListBeans.size() / 5) {
                k = k + 1;
                List<NewsListBean> list = new ArrayList<>();
                for (; m < k * 5; m++) {
                    list.add(newsListBeans.get(m));
                }
                newsList.add(list);
                i++;
            }
            // Adds the leftover partial page. For 12 items, subList(10, 12) becomes a third page
            // of two. At exactly 25 items nothing is left over, so this step is skipped.
            if (newsListBeans.size() > 0 && newsListBeans.size() < 25) {
                List<NewsListBean> last = newsListBeans.subList(m, newsListBeans.size());
                if (last.size() > 0) newsList.add(last);
            }
            binding.bannerViewNews.refreshData(newsList);
        });
        // The observer first fires only once the view lifecycle reaches STARTED, after init
        // returns, so the banner is fully set up before refreshData runs. Auto-play is off, so the
        // user pages by hand.
        binding.bannerViewNews.setAdapter(homeNewsListAdapter)
                .setLifecycleRegistry(getLifecycle())
                .setIndicatorSliderWidth(ScreenUtil.dp2px(getContext(), 6))//小圆点宽度
                .setIndicatorGravity(4)
                .setIndicatorSliderColor(getResources().getColor(R.color.banner_indicator_normal), getResources().getColor(R.color.banner_indicator_selected))//小圆点颜色
                .setAutoPlay(false)
                .create();
    }
}
