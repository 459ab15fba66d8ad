/*
 * Shows one page of workbench function entries in the rvFunction list and routes taps on them. The
 * owner fills the page through setList, and onViewCreated builds a data-binding adapter over that
 * list and attaches it. A tap on an item whose functionType is 1 posts a TAB_WORK HomeEvent on
 * RxBus, and a type of 2 opens FunctionEditActivity. Any other type, or a null type, opens the
 * item as a sub-app, but placeholder items are skipped.
 */
package com.valnovik.module.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.module.home.BR;
import com.valnovik.module.home.R;
import com.valnovik.module.home.bean.HomeEvent;
import com.valnovik.module.home.databinding.FragmentHomeFunctionPagerBinding;
import com.valnovik.module.home.subapp.SubAppManager;
import com.valnovik.module.home.ui.activity.FunctionEditActivity;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class HomeFunctionPagerFragment extends BaseBaseFragment {
    private List<WorkbenchList> list;
    private FragmentHomeFunctionPagerBinding binding;
    public BaseQuickAdapter<WorkbenchList, BaseDataBindingHolder<ViewDataBinding>> homeFunctionAdapter;

    public static HomeFunctionPagerFragment newInstance() {
        HomeFunctionPagerFragment fragment = new HomeFunctionPagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The fragment keeps its own list and replaces its contents on every call. Null or empty input
     * leaves it empty, not null. The adapter only receives this list in onViewCreated, and this
     * method does not notify it.
     */
    public void setList(List<WorkbenchList> list) {
        if (this.list == null) this.list = new ArrayList<>();
        this.list.clear();
        if (list != null && !list.isEmpty()) this.list.addAll(list);
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_function_pager, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each row binds its WorkbenchList to the layout variable homeFunctionBean. A holder
        // without a data binding is left unbound instead of throwing.
        homeFunctionAdapter = new BaseQuickAdapter<WorkbenchList, BaseDataBindingHolder<ViewDataBinding>>(R.layout.item_home_function_viewpager_recycler) {
            @Override
            protected void convert(@NonNull @NotNull BaseDataBindingHolder<ViewDataBinding> holder, WorkbenchList item) {
                ViewDataBinding dataBinding = holder.getDataBinding();
                if (dataBinding != null) {
                    dataBinding.setVariable(BR.homeFunctionBean, item);
                }
            }
        };
        homeFunctionAdapter.setOnItemClickListener((adapter, view1, position) -> {
                    WorkbenchList item = homeFunctionAdapter.getItem(position);
                    // functionType is a boxed value, so it is checked for null before the == 1 and
                    // == 2 comparisons, which would otherwise unbox a null and throw.
                    if (item.functionType != null) {
                        if (item.functionType == 1) {//更多
                            RxBus.getDefault().post(new HomeEvent(HomeEvent.Type.TAB_WORK));
                        } else if (item.functionType == 2) {//编辑
                            RouterManager.goActivity(requireActivity(), FunctionEditActivity.class);
                        } else {//打开子应用
                            openSubApp(item);
                        }
                    } else {//打开子应用
                        openSubApp(item);
                    }
                });
        // Hands over the list as filled by setList up to this point; if setList has not been
        // called yet, list is still null here.
        homeFunctionAdapter.setList(list);
        binding.rvFunction.setAdapter(homeFunctionAdapter);
    }

    /**
     * 保证打开的应用是非占位元素
     *
     * @param list WorkbenchList
     */
    private void openSubApp(WorkbenchList list) {
        // Placeholder entries fill grid cells but are not real apps, so a tap on one does nothing.
        if (list.isPlaceholder) return;
        SubAppManager.getInstance().openSubApp(list);
    }
}
