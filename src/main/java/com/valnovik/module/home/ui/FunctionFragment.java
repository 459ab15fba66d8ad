/*
 * Shows all function groups in a list tied to a tab bar, with an app bar that collapses or expands
 * as tabs are tapped. Groups come from the activity-scoped HomeViewModel; initDataByLazy makes the
 * first request and pull-to-refresh makes later ones. Each arrival rebuilds the tabs in group
 * order and hands the groups to the adapter. Scrolling selects the tab of the first visible group,
 * tapping a tab jumps the list to that group, and the isStopRecyclerScroll and
 * isStopTabLayoutScroll flags keep either side from echoing the other's change.
 */
package com.valnovik.module.home.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valnovik.base.fragment.LazyFragment;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.WorkbenchBean;
import com.valnovik.module.home.R;
import com.valnovik.module.home.databinding.FragmentFunctionBinding;
import com.valnovik.module.home.event.FunctionEvent;
import com.valnovik.module.home.viewmodel.HomeViewModel;

import java.util.ArrayList;
import java.util.List;

public class FunctionFragment extends LazyFragment {

    private FragmentFunctionBinding binding;
    private String TAG = FunctionFragment.class.getSimpleName();

    /**
     * Tabs in group order; tab i stands for row i of the list.
     */
    private List<TabLayout.Tab> tabList = new ArrayList<>();
    private HomeViewModel viewModel;
    /**
     * Blocks tab syncing while the list is idle or being jumped by a tab tap; touch-down and any
     * non-idle scroll state clear it.
     */
    private boolean isStopRecyclerScroll;
    /**
     * Marks a tab select made by scrolling so that onTabSelected skips the jump back.
     */
    private boolean isStopTabLayoutScroll;
    /**
     * Tab last selected by scrolling or tapping; a tab is selected again only when the computed position
     * changes.
     */
    private int lastPosition;
    private AppBarStatus appBarStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_function;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDataByLazy() {
        // The first request passes false; the pull-to-refresh handler passes true.
        viewModel.getWorkbenchList(false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view returned by the base class instead of inflating a new one here.
        binding = DataBindingUtil.bind(view);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the groups and adapter are shared with other fragments of
        // that activity using HomeViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        binding.setViewModel(viewModel);
        // Pull-to-refresh only; loading more is turned off.
        binding.functionRefresh.setEnableLoadMore(false);
        binding.functionRefresh.setOnRefreshListener(refreshLayout -> {
            viewModel.getWorkbenchList(true);
            // Also tells other RxBus subscribers to reload, including the recommendation list,
            // which listens for FUNCTION_REFRESH.
            RxBus.getDefault().post(new FunctionEvent(FunctionEvent.Type.FUNCTION_REFRESH));
            // The refresh indicator closes after a 500 ms delay, whenever the reload itself
            // finishes.
            refreshLayout.finishRefresh(500);
        });

        viewModel.functionList.observe(getViewLifecycleOwner(), new Observer<List<WorkbenchBean>>() {
            @Override
            public void onChanged(List<WorkbenchBean> workbenchBeans) {

                // A null list leaves the current tabs and rows in place.
                if (workbenchBeans == null) return;
                binding.functionTabLayout.removeAllTabs();
                tabList.clear();
                // Tabs are rebuilt before the adapter gets the groups, so that tab i matches row
                // i.
                for (int i = 0; i < workbenchBeans.size(); i++) {
                    TabLayout.Tab tab = binding.functionTabLayout.newTab().setText(workbenchBeans.get(i).groupName);
                    tabList.add(tab);
                    binding.functionTabLayout.addTab(tab);
                }
                viewModel.functionAdapter1.setNewInstance(workbenchBeans);
            }
        });

        binding.rvWorkbenchList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    isStopRecyclerScroll = false;
                }
                return false;
            }
        });

        binding.rvWorkbenchList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Log.d(TAG, "onScrolled: "+isStopRecyclerScroll);

                if (isStopRecyclerScroll){
                    return;
                }

                // The adapter holds one item per group, so the first visible row index is compared
                // directly with tab indexes.
                int index = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                int position = 0;
                // While the list can still scroll down, position is the first visible index if
                // that index is below the tab count, and 0 otherwise; at the bottom, the last tab
                // is chosen. Example: with 4 tabs, first visible row 1 gives tab 1, and reaching
                // the end gives tab 3.
                if (recyclerView.canScrollVertically(1)) {
                    int size = tabList.size();
                    for (int i = 0; i < size; i++) {
                        if (index == i || (index > i && index < i)) {
                            position = i;
                            break;
                        }
                    }

                } else {
                    position = tabList.size() - 1;
                }

                Log.d(TAG, "onScrolled: " + position + " lastPosition:" + lastPosition);
                // The tab is selected only when the position changes, and the flag makes
                // onTabSelected skip the jump back.
                if (lastPosition != position) {
                    isStopTabLayoutScroll = true;
                    lastPosition = position;
                    binding.functionTabLayout.getTabAt(position).select();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isStopRecyclerScroll = true;
                    return;
                }
                isStopRecyclerScroll = false;
            }
        });



        binding.functionTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This select came from onScrolled, so the flag is consumed and the list is not
                // moved.
                if (isStopTabLayoutScroll){
                    isStopTabLayoutScroll = false;
                    return;
                }

                int position = tab.getPosition();
                lastPosition = position;

                // A tab past the first collapses a fully expanded app bar, and the first tab
                // expands a fully collapsed one; a bar caught midway is left alone.
                if (position > 0) {
                    if (appBarStatus == AppBarStatus.EXPANDED){
                        binding.functionAppbarLayout.setExpanded(false);
                    }

                } else if (position == 0){
                    if (appBarStatus == AppBarStatus.COLLAPSED){
                        binding.functionAppbarLayout.setExpanded(true);
                    }
                }

                // Blocks tab syncing for the jump, so its scroll events do not pick a different
                // tab.
                isStopRecyclerScroll = true;
                moveToPosition(binding.rvWorkbenchList, position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.functionAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // An offset of 0 means fully expanded, an absolute offset at or past the total
                // scroll range means fully collapsed, and anything between is intermediate.
                if (i == 0) {
                    if (appBarStatus != AppBarStatus.EXPANDED) {
                        appBarStatus = AppBarStatus.EXPANDED;
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    if (appBarStatus != AppBarStatus.COLLAPSED) {
                        appBarStatus = AppBarStatus.COLLAPSED;
                    }
                } else {
                    if (appBarStatus != AppBarStatus.INTERNEDIATE) {
                        appBarStatus = AppBarStatus.INTERNEDIATE;
                    }
                }
            }
        });
    }

    public void moveToPosition(RecyclerView recyclerView, int position) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Puts the group's row at the top edge of the list, with offset 0.
        linearLayoutManager.scrollToPositionWithOffset(position, 0);

        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
    }

    private enum AppBarStatus {
        EXPANDED,COLLAPSED,INTERNEDIATE
    }

}
