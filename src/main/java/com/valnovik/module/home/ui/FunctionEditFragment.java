/*
 * Lets the user choose which functions appear on the home screen by moving items between a capped
 * home list and a grouped list of all other functions, then saving the result. The home list
 * arrives first through homeFunctionBean, with placeholder entries dropped. When the grouped list
 * arrives, every entry already on the home list is taken out of its group, and the home entry
 * takes on that group's id and the item's icon. Taps then move items either way through
 * notifyData, which refreshes both adapters. The grouped list is tied to a tab bar, and two flags
 * stop a scroll-driven tab change and a tab-driven scroll from triggering each other.
 */
package com.valnovik.module.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.HomeFunctionBean;
import com.valnovik.http.business.bean.WorkbenchBean;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.module.home.R;
import com.valnovik.module.home.bean.HomeEvent;
import com.valnovik.module.home.databinding.FragmentFunctionEditBinding;
import com.valnovik.module.home.viewmodel.FunctionEditViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FunctionEditFragment extends Fragment {
    private FragmentFunctionEditBinding binding;

    private FunctionEditViewModel viewModel;

    /**
     * Attaches an empty arguments bundle; nothing in this fragment reads from it.
     */
    public static FunctionEditFragment newInstance() {

        Bundle args = new Bundle();

        FunctionEditFragment fragment = new FunctionEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String TAG = getClass().getSimpleName();

    /**
     * Tabs in the same order as the groups of allFunctionList, so tab i stands for group i;
     * rebuilt each time the grouped list arrives.
     */
    private List<TabLayout.Tab> tabList = new ArrayList<>();
    /**
     * Tab last selected by scrolling or tapping; a new tab is selected only when the computed position
     * differs from it.
     */
    private int lastPosition;
    /**
     * True while list scrolling must not move the tab selection: set when the list goes idle or a
     * tab tap starts a jump, cleared on touch-down and on any non-idle scroll state.
     */
    private boolean isStopRecyclerScroll;
    /**
     * Set just before a scroll-driven tab select so that onTabSelected consumes it and does not
     * jump the list back; that callback resets it.
     */
    private boolean isStopTabLayoutScroll;

    /**
     * 最大添加数量
     */
    public int maxSize = 9;

    /**
     * 最少添加数量
     */
    public int minSize = 1;

    /**
     * Groups of functions not on the home list; notifyData edits each group's list in place.
     */
    private List<WorkbenchBean> allFunctionList = new ArrayList<>();

    /**
     * Functions chosen for the home screen, without placeholders; notifyData refuses any move that
     * would take its size below minSize or above maxSize, and savaCustomFunction sends this list.
     */
    private List<WorkbenchList> homeFunctionList = new ArrayList<>();

    /**
     * Last app bar state reported by the offset listener; null until the first offset callback,
     * and while null a tab tap neither expands nor collapses the bar.
     */
    private AppBarStatus appBarStatus;

    private enum AppBarStatus {
        EXPANDED,COLLAPSED,INTERNEDIATE
    }

    public FunctionEditFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_function_edit, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the view model and its adapters are shared with any other
        // fragment of that activity that asks for FunctionEditViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(FunctionEditViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.homeFunctionBean.observe(getViewLifecycleOwner(), new Observer<HomeFunctionBean>() {
            @Override
            public void onChanged(HomeFunctionBean homeFunctionBean) {
                // Requests the grouped list whenever the home list changes, because the
                // functionList observer filters the groups against the home list.
                viewModel.getWorkbenchList(false);
                homeFunctionList.clear();
                homeFunctionList.addAll(homeFunctionBean.list);
                // Placeholders are dropped so they do not count toward the size limits and are not
                // part of what is saved.
                final Iterator<WorkbenchList> iterator = homeFunctionList.iterator();
                while (iterator.hasNext()){
                    if (iterator.next().isPlaceholder){
                        iterator.remove();
                    }
                }



            }
        });

        viewModel.functionList.observe(getViewLifecycleOwner(), new Observer<List<WorkbenchBean>>() {
            @Override
            public void onChanged(List<WorkbenchBean> workbenchBeans) {
                // This is the field itself, not a copy, so the groupId and iconUrl writes below
                // change the home entries directly.
                List<WorkbenchList> list = homeFunctionList;

                Log.d("FunctionEditFragment","list="+list.size());
                // Parallel lists of the home entries' ids and names, used to test each group item
                // for membership.
                List<String> groupIdList = new ArrayList<>();
                List<String> groupNameList = new ArrayList<>();
                for (WorkbenchList workbenchList : list) {
                    groupIdList.add(workbenchList.id);
                    groupNameList.add(workbenchList.name);
                }



                for (WorkbenchBean bean : workbenchBeans) {
                    Iterator<WorkbenchList> iterator = bean.list.iterator();
                    while (iterator.hasNext()){
                        WorkbenchList workbenchList = iterator.next();
                        // An item counts as already on the home screen when its id and its name
                        // each occur somewhere in the home list; the entry that gets updated is
                        // the one found by id. Example: home ids [a, b] and item id b give index
                        // 1, so home entry 1 takes this group's groupId and the item's iconUrl,
                        // and the item leaves the group.
                        int groupId = groupIdList.indexOf(workbenchList.id);
                        int groupName = groupNameList.indexOf(workbenchList.name);
                        if (groupId != -1 && groupName != -1) {
                            Log.d("FunctionEditFragment","删除应用名称="+workbenchList.name);
                            list.get(groupId).groupId = bean.groupId;
                            list.get(groupId).iconUrl = workbenchList.iconUrl;
                            // Removing through the iterator keeps the loop over bean.list valid
                            // while the group shrinks.
                            iterator.remove();
                        }
                    }


                }
                homeFunctionList = list;
                allFunctionList = workbenchBeans;

                viewModel.topFunctionAdapter.setList(homeFunctionList);
                viewModel.functionAdapter.setList(allFunctionList);

                // Tabs are rebuilt from scratch so that tab i matches group i of the new list.
                binding.functionTabLayout.removeAllTabs();
                tabList.clear();

                for (int i = 0; i < workbenchBeans.size(); i++) {
                    TabLayout.Tab tab = binding.functionTabLayout.newTab().setText(workbenchBeans.get(i).groupName);
                    tabList.add(tab);
                    binding.functionTabLayout.addTab(tab);
                }
            }
        });

        binding.rcyAllData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A finger landing on the list hands tab syncing back to scrolling; returning
                // false leaves the touch to the list.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    isStopRecyclerScroll = false;
                }
                return false;
            }
        });

        binding.rcyAllData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While idle, onScrolled calls leave the tab alone until the next touch or scroll
                // start.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isStopRecyclerScroll = true;
                    return;
                }
                isStopRecyclerScroll = false;
            }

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
                // that index is below the tab count, and 0 otherwise. At the bottom, the last tab
                // is chosen so that it can be selected even when its group cannot reach the top.
                // Example: with 5 tabs, first visible row 2 gives tab 2, and row 7 gives 0.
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
                // The tab is selected only when the position changes, not on every scroll frame;
                // the flag is set first so that onTabSelected returns without jumping the list.
                if (lastPosition != position) {
                    isStopTabLayoutScroll = true;
                    lastPosition = position;
                    binding.functionTabLayout.getTabAt(position).select();
                }
            }
        });

        binding.functionTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This select was made by onScrolled, so the flag is consumed and the list stays
                // where the user scrolled it.
                if (isStopTabLayoutScroll){
                    isStopTabLayoutScroll = false;
                    return;
                }

                int position = tab.getPosition();
                // Recorded so that the next onScrolled at this position does not select the tab
                // again.
                lastPosition = position;

                // A tab past the first collapses a fully expanded app bar, and the first tab
                // expands a fully collapsed one; a bar caught midway is left as it is.
                if (position > 0) {
                    if (appBarStatus == AppBarStatus.EXPANDED){
                        binding.functionAppbarLayout.setExpanded(false);
                    }

                } else if (position == 0){
                    if (appBarStatus == AppBarStatus.COLLAPSED){
                        binding.functionAppbarLayout.setExpanded(true);
                    }
                }
                // Blocks tab syncing for the jump below, so the scroll events it causes do not
                // pick a different tab.
                isStopRecyclerScroll = true;
                moveToPosition(binding.rcyAllData, position);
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
                // An offset of 0 means fully expanded, an absolute offset at or past
                // getTotalScrollRange means fully collapsed, and anything between is intermediate.
                // Example: with a range of 300, an offset of -120 gives INTERNEDIATE.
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


        // Tapping a home item sends it back to its group (destination 0).
        viewModel.topFunctionAdapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
            WorkbenchList workbenchBean = viewModel.topFunctionAdapter.getItem(i);
            notifyData(0, workbenchBean);
        });


        // Tapping an item in the grouped list adds it to the home list (destination 1).
        viewModel.functionAdapter.setOnClickListener((view1, workbenchList) -> {
            notifyData(1, workbenchList);
        });
        // Starts the chain: the home list result reaches the homeFunctionBean observer, which then
        // requests the grouped list.
        viewModel.getHomeFunctionList();

    }

    /**
     * Destination 0 moves bean from the home list into the first group whose groupId equals
     * bean's, and TextUtils.equals treats two null ids as equal. Any other value moves bean from
     * its group onto the end of the home list. Limits are checked before anything changes: with
     * minSize 1, a one-item home list cannot shrink, and with maxSize 9, a nine-item list cannot
     * grow. Both adapters are refreshed after either move.
     */
    public void notifyData(int destination, WorkbenchList bean) {
        try {
            if (destination == 0) {
                if (homeFunctionList.size() <= minSize) {
                    ToastUtils.showLong("最少添加" + minSize + "个应用~");
                    return;
                }
                for (WorkbenchBean bean1 : allFunctionList) {
                    if (TextUtils.equals(bean1.groupId, bean.groupId)) {
                        bean1.list.add(bean);
                        break;
                    }
                }
                homeFunctionList.remove(bean);
            } else {
                if (homeFunctionList.size() >= maxSize) {
                    ToastUtils.showLong("最多添加" + maxSize + "个应用~");
                    return;
                }
                homeFunctionList.add(bean);
                for (WorkbenchBean bean1 : allFunctionList) {
                    if (TextUtils.equals(bean1.groupId, bean.groupId)) {
                        bean1.list.remove(bean);
                        break;
                    }
                }
            }
            viewModel.topFunctionAdapter.setList(homeFunctionList);
            viewModel.functionAdapter.setList(allFunctionList);
        } catch (Exception e) {

        }
    }

    //保存自定义的首页应用
    public void savaCustomFunction(View view) {
        // Sends the current home list to the server. On success it posts REFRESH_FUNCTION on RxBus
        // and finishes the host activity if the fragment is still attached; otherwise it shows the
        // server's message, and an error shows a generic failure toast.
        if (homeFunctionList != null) {
            viewModel.openApiModel.saveCustomFunction(homeFunctionList).subscribe(r -> {
                        if (r.isSuccess()) {
                            ToastUtils.showLong("保存设置成功");
                            RxBus.getDefault().post(new HomeEvent(HomeEvent.Type.REFRESH_FUNCTION));
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            ToastUtils.showLong(r.message);
                        }

                    }
                    , e -> {
                        ToastUtils.showLong("保存设置失败");
                    });
        }
    }

    /**
     * 滑动列表到指定位置
     *
     * @param recyclerView
     * @param position
     */
    public void moveToPosition(RecyclerView recyclerView, int position) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        // Places the row for position at the top edge of the list, with offset 0, rather than just
        // scrolling it into view.
        linearLayoutManager.scrollToPositionWithOffset(position, 0);

    }
}
