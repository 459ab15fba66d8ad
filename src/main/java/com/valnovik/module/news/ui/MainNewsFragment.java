/*
 * Shows the user's subscribed news columns as tabs over a view pager, backed by NewsMainViewModel.
 * Each emission of newsSubscribeList toggles the empty-state views, sorts the columns by their
 * order field and puts a synthetic "newest" tab first that joins every element's category ids. The
 * first load happens lazily through initDataByLazy; a SubscribeBean bus event only marks the list
 * stale so the next onStart reloads it, while a SUBSCRIBE_COLUMN RefreshEvent reloads at once.
 * initData needs the view model that onViewCreated assigns.
 */
package com.valnovik.module.news.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.elvishew.xlog.XLog;
import com.valnovik.base.fragment.LazyFragment;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.NewsSubscribeBean;
import com.valnovik.module.news.R;
import com.valnovik.module.news.adapter.NewsPagerAdapter;
import com.valnovik.module.news.bean.SubscribeBean;
import com.valnovik.module.news.databinding.FgMainNewsBinding;
import com.valnovik.module.news.widget.NewsTabView;
import com.valnovik.module.web.event.RefreshEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainNewsFragment extends LazyFragment {

    private FgMainNewsBinding binding;
    NewsMainViewModel newsMainViewModel;
    /**
     * Set by the SubscribeBean bus event and cleared in onStart after the reload, so several
     * events before the fragment starts again cause one reload.
     */
    boolean refresh = false;
    Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.fg_main_news;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initDataByLazy() {
        initData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view the base class inflated from getLayoutId, so the returned root is that
        // same view.
        binding = DataBindingUtil.bind(view);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the view model and its LiveData live as long as the
        // fragment, not just its view.
        newsMainViewModel = new ViewModelProvider(this).get(NewsMainViewModel.class);
        binding.setLifecycleOwner(this);
        binding.ivEditSubscribe.setOnClickListener(v -> newsMainViewModel.goSubScribeEdit());

        FragmentManager childFragmentManager = getChildFragmentManager();
        NewsPagerAdapter<NewsSubscribeBean> newsPagerAdapter = new NewsPagerAdapter<NewsSubscribeBean>(childFragmentManager);
        binding.viewPagerNews.setAdapter(newsPagerAdapter);
        // Tabs read their titles from the adapter's data, so setData must run before setViewPager
        // builds the tabs, as the observer below does.
        binding.smartTabLayoutNews.setCustomTabView((container, position, adapter) -> {
            NewsSubscribeBean a = newsPagerAdapter.getData(position);
            NewsTabView ntv = new NewsTabView(requireContext());
            ntv.setTabName(a.title);
            return ntv;
        });

        // Observed with the view lifecycle, so updates stop when the view is destroyed even if the
        // fragment stays.
        newsMainViewModel.newsSubscribeList.observe(getViewLifecycleOwner(), newsSubscribeBeans -> {
            if (newsSubscribeBeans != null && newsSubscribeBeans.size() > 0) {
                binding.ivNoData.setVisibility(View.GONE);
                binding.tvNoData.setVisibility(View.GONE);
            } else {
                binding.ivNoData.setVisibility(View.VISIBLE);
                binding.tvNoData.setVisibility(View.VISIBLE);
            }

            // 排序
            List<NewsSubscribeBean> newsSubscribeList = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (NewsSubscribeBean subscribeBean : newsSubscribeBeans) {
                if (subscribeBean.elements != null) {
                    for (NewsSubscribeBean.ElementsBean element : subscribeBean.elements) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(element.categoryIds);
                    }
                }
                newsSubscribeList.add(subscribeBean);
            }
            // Ascending by order: with orders 3 and 1 the comparator gives 2, so the column with
            // order 3 goes after the one with 1.
            Collections.sort(newsSubscribeList, (o1, o2) -> o1.order - o2.order);

            // The newest tab appears only if at least one element contributed ids; elements with
            // "5" and "7,8" give "5,7,8". It is inserted after sorting so it always stays first.
            if (sb.length() > 0) {
                NewsSubscribeBean metaBean = new NewsSubscribeBean();
                metaBean.categoryIds = sb.toString();
                metaBean.isNewest = true;
                metaBean.title = "最新";
                newsSubscribeList.add(0, metaBean);
            }

            newsPagerAdapter.setData(newsSubscribeList);
            // Attaching the pager again rebuilds the tab strip from the adapter's new data.
            binding.smartTabLayoutNews.setViewPager(binding.viewPagerNews);

        });
        newsMainViewModel.loadingStatus.observe(getViewLifecycleOwner(), aBoolean -> {
            // The Boolean from loadingStatus decides whether the loading dialog is shown or
            // hidden.
            LoadingUtils.showDialog(requireActivity(), aBoolean);
        });
        initRxBus();

    }

    private void initData() {
        newsMainViewModel.getSubscribeList(false);
    }

    private void initRxBus() {
        // Both subscriptions are keyed on this fragment and removed together by unregister in
        // onDestroy.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<SubscribeBean>() {
            @Override
            public void onEvent(SubscribeBean news) {
                refresh = true;
                XLog.d("MainNewsFragment.refresh = true");
            }
        });
        RxBus.getDefault().subscribe(this, new RxBus.Callback<RefreshEvent>() {
            @Override
            public void onEvent(RefreshEvent refreshEvent) {
                if (refreshEvent.type == RefreshEvent.Type.SUBSCRIBE_COLUMN) {
                    newsMainViewModel.getSubscribeList(true);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads only after a SubscribeBean event, so ordinary returns to the screen make no
        // request.
        if (refresh) {
            initData();
            refresh = false;
            XLog.d("MainNewsFragment.refresh");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

}
