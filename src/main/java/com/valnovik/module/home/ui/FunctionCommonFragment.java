/*
 * Shows frequently used functions in a paged grid with a page indicator. The view model is shared
 * at activity scope and holds the adapter that the common-list observer fills. Data is first
 * requested when the view is created. It is requested again whenever a workbench event arrives, or
 * a function event of type FUNCTION_REFRESH, both delivered through RxBus. Those subscriptions are
 * keyed on the host activity and removed in onDestroy.
 */
package com.valnovik.module.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.statistics.bean.WorkbenchEvent;
import com.valnovik.module.home.R;
import com.valnovik.module.home.databinding.FragmentFunctionCommonBinding;
import com.valnovik.module.home.event.FunctionEvent;
import com.valnovik.module.home.viewmodel.FunctionViewModel;

import java.util.ArrayList;

/**
 *
 * 首页-常用功能
 */
public class FunctionCommonFragment extends BaseBaseFragment {

    private FragmentFunctionCommonBinding binding;
    private FunctionViewModel viewModel;
    /**
     * Last page count reported by the layout manager. The index listener reads it to skip
     * indicator updates when there is only one page or none.
     */
    private int mPagerCount;

    public FunctionCommonFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_function_common, container, false);
        binding.setLifecycleOwner(this);
        // Subscribes before viewModel is assigned in onViewCreated; the callbacks read viewModel
        // only when an event arrives.
        initRxBus();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity scope shares one instance with any other owner that requests FunctionViewModel
        // from this activity.
        viewModel = new ViewModelProvider(requireActivity()).get(FunctionViewModel.class);
        binding.setViewModel(viewModel);

        // The two 2s give a grid of four cells per page, so nine items fill three pages.
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 2, 0, false);
        binding.commonRecyclerview.setLayoutManager(layoutManager);

        layoutManager.setPagerChangedListener(new PagerGridLayoutManager.PagerChangedListener() {
            @Override
            public void onPagerCountChanged(int pagerCount) {
                FunctionCommonFragment.this.mPagerCount = pagerCount;
                // With one page or none, the indicator is hidden.
                if (mPagerCount <= 1) {
                    binding.pageIndicatorFunction.setVisibility(View.GONE);
                    return;
                }
                binding.pageIndicatorFunction.setVisibility(View.VISIBLE);
                // A new page count resets the indicator to the first page.
                binding.pageIndicatorFunction.setCurrentIdx(0, pagerCount);
            }

            @Override
            public void onPagerIndexSelected(int prePagerIndex, int currentPagerIndex) {
                // The indicator is hidden in this case, so there is nothing to move.
                if (mPagerCount <= 1) {
                    return;
                }
                binding.pageIndicatorFunction.setCurrentIdx(currentPagerIndex, FunctionCommonFragment.this.mPagerCount);
            }
        });

        viewModel.commonListMutableLiveData.observe(getViewLifecycleOwner(), statisticWorkbenchBeans -> {
            // A null emission becomes an empty list, so the adapter is cleared instead of
            // receiving null.
            if (statisticWorkbenchBeans == null) {
                statisticWorkbenchBeans = new ArrayList<>();
            }
            viewModel.functionCommonAdapter.setNewInstance(statisticWorkbenchBeans);
        });

        // The first load passes false; the reloads triggered through RxBus pass true.
        viewModel.getCommonData(false);
    }

    private void initRxBus() {
        RxBus.getDefault().subscribe(getActivity(), new RxBus.Callback<WorkbenchEvent>() {
            @Override
            public void onEvent(WorkbenchEvent workbenchEvent) {
                viewModel.getCommonData(true);
            }
        });
        RxBus.getDefault().subscribe(getActivity(), new RxBus.Callback<FunctionEvent>() {
            @Override
            public void onEvent(FunctionEvent functionEvent) {
                // Null events and other function event types cause no reload.
                if (functionEvent != null && functionEvent.type == FunctionEvent.Type.FUNCTION_REFRESH) {
                    viewModel.getCommonData(true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same activity key used for both subscriptions in initRxBus.
        RxBus.getDefault().unregister(getActivity());
    }
}
