/*
 * Shows one news column: a strip of pinned items above a paged list with pull-to-refresh and
 * load-more. getInstance stores the category id and newest flag as arguments, and
 * NewsListViewModel reads them. Its LiveData streams then drive the two adapters, the empty state
 * and the refresh layout. Tapping a pinned item first fetches the OA user info. It then opens the
 * item's external link with an ACTION_VIEW intent, or else a "subscribeDetail" sub-app page
 * reached through ARouter with the document id and the user's uid.
 */
package com.valnovik.module.news.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.component.router.SubAppService;
import com.valnovik.http.business.bean.OAUserInfoBean;
import com.valnovik.http.business.repository.OARepository;
import com.valnovik.module.news.R;
import com.valnovik.module.news.adapter.MultiNewsAdapter;
import com.valnovik.module.news.bean.NewsListBean;
import com.valnovik.module.news.databinding.FgNewsListBinding;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

public class NewsListFragment extends Fragment {

    private FgNewsListBinding binding;
    private NewsListViewModel newsListViewModel;

    /**
     * The keys "categoryId" and "isNewest" must match those read in NewsListViewModel.initData.
     */
    public static NewsListFragment getInstance(String categoryId, boolean isNewest) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putBoolean("isNewest", isNewest);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_news_list, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        newsListViewModel = new ViewModelProvider(this).get(NewsListViewModel.class);
        // Arguments take priority; saved state is only the fallback, and onSaveInstanceState
        // copies the arguments into it, so both carry the same keys.
        if (getArguments() != null) {
            newsListViewModel.initData(getArguments());
        } else if (savedInstanceState != null) {
            newsListViewModel.initData(savedInstanceState);
        }

        // Pinned items show only their subject in a banner row.
        BaseQuickAdapter topAdapter = new BaseQuickAdapter<NewsListBean, BaseViewHolder>(R.layout.news_banner_item) {

            @Override
            protected void convert(@NotNull BaseViewHolder holder, NewsListBean newsListBean) {
                holder.setText(R.id.tv_banner_title, newsListBean.docSubject);
            }
        };
        topAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // User info is fetched on every tap because the detail page needs the uid; on failure
            // the tap has no effect.
            OARepository.getInstance().getOAUserInfo(new OARepository.CallBack() {
                @Override
                public void onSuccess(OAUserInfoBean oaUserInfoBean) {
                    // The item is looked up by position only once the user info has arrived.
                    NewsListBean newsListBean = (NewsListBean) adapter.getItem(position);
                    if (!TextUtils.isEmpty(newsListBean.docexternallinks)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newsListBean.docexternallinks));
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Utils.getApp().startActivity(intent);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("docid", newsListBean.id);
                        map.put("userId", oaUserInfoBean.uid);
                        ((SubAppService) ARouter.getInstance().build("/home/subApp").navigation()).openSubApp("subscribeDetail", map);
                    }
                }

                @Override
                public void onFail(String msg) {
                }
            });

        });
        binding.recyclerViewTop.setAdapter(topAdapter);
        // Built after initData so the adapter gets the newest flag from the arguments, not the
        // default false.
        MultiNewsAdapter multiNewsAdapter = new MultiNewsAdapter(newsListViewModel.isNewest);

        binding.recyclerView.setAdapter(multiNewsAdapter);
        newsListViewModel.newsListBeansTop.observe(getViewLifecycleOwner(), newsListBeans -> {
            // Pinned items replace the strip's contents, and the strip is hidden when none remain.
            topAdapter.setNewInstance(newsListBeans);
            if (newsListBeans != null && newsListBeans.size() > 0) {
                binding.recyclerViewTop.setVisibility(View.VISIBLE);
            } else {
                binding.recyclerViewTop.setVisibility(View.GONE);
            }
        });

        // A refresh replaces the main list with its non-pinned items, while load-more appends each
        // new page.
        newsListViewModel.newsListBeansRefresh.observe(getViewLifecycleOwner(), multiNewsAdapter::setNewInstance);
        newsListViewModel.newsListBeansLoadMore.observe(getViewLifecycleOwner(), multiNewsAdapter::addData);

        // The empty state follows the whole accumulated list, pinned items included, so a page
        // holding only pinned items still hides it.
        newsListViewModel.newsListBeans.observe(getViewLifecycleOwner(), newsListBeans -> {
            if (newsListBeans != null && newsListBeans.size() > 0) {
                binding.ivNoData.setVisibility(View.GONE);
                binding.tvNoData.setVisibility(View.GONE);
            } else {
                binding.ivNoData.setVisibility(View.VISIBLE);
                binding.tvNoData.setVisibility(View.VISIBLE);
            }
        });

        // Maps each mode to one refresh-layout call: finish refresh or load-more with success or
        // failure, or turn load-more on or off.
        newsListViewModel.refreshMode.observe(getViewLifecycleOwner(), refreshMode -> {
            if (refreshMode == BaseViewModel.MODE_REFRESH_SUCCESS) {
                binding.refreshLayout.finishRefresh(true);
            } else if (refreshMode == BaseViewModel.MODE_REFRESH_FAIL) {
                binding.refreshLayout.finishRefresh(false);
            } else if (refreshMode == BaseViewModel.MODE_LOAD_MORE_SUCCESS) {
                binding.refreshLayout.finishLoadMore(true);
            } else if (refreshMode == BaseViewModel.MODE_LOAD_MORE_FAIL) {
                binding.refreshLayout.finishLoadMore(false);
            } else if (refreshMode == BaseViewModel.MODE_LOAD_MORE_ENABLE) {
                binding.refreshLayout.setEnableLoadMore(true);
            } else if (refreshMode == BaseViewModel.MODE_LOAD_MORE_DISABLE) {
                binding.refreshLayout.setEnableLoadMore(false);
            }
        });
        // Captured once, so both listeners keep using this category id.
        String categoryId = newsListViewModel.categoryId;
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            newsListViewModel.getNewsList(categoryId, false);// 下拉触发刷新数据
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            newsListViewModel.getNewsList(categoryId, true);// 加载更多更多数据
        });
        // First load of page one, as a refresh.
        newsListViewModel.getNewsList(categoryId, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getArguments() != null) {
            // Copies the arguments into the saved state so onViewCreated can fall back to them
            // when arguments are absent.
            outState.putAll(getArguments());
        }
    }


}
