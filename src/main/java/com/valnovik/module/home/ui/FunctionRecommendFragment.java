/*
 * Shows recommended functions in a horizontally paged two-by-two grid with a page indicator, and
 * reloads them when a FUNCTION_REFRESH event arrives on RxBus. The activity-scoped
 * FunctionViewModel holds the list and the adapter; the fragment observes that list and requests
 * it once its view exists.
 */
package com.valnovik.module.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.module.home.R;
import com.valnovik.module.home.databinding.FragmentFunctionRecommendBinding;
import com.valnovik.module.home.event.FunctionEvent;
import com.valnovik.module.home.viewmodel.FunctionViewModel;

import java.util.ArrayList;
import java.util.List;

public class FunctionRecommendFragment extends BaseBaseFragment {

    private FragmentFunctionRecommendBinding binding;

    private FunctionViewModel viewModel;

    /**
     * Page count last reported by the layout manager; the page-change callback uses it to size the
     * indicator.
     */
    private int mPagerCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_function_recommend, container, false);
        binding.setLifecycleOwner(this);
        // Subscribes with the host activity as the key, and onDestroy unregisters with that same
        // key.
        initRxBus();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(FunctionViewModel.class);
        binding.setViewModel(viewModel);
        // Two rows by two columns per page, paging horizontally, so each page holds up to four
        // items; for example, 9 items make 3 pages.
        PagerGridLayoutManager commonLayout =new PagerGridLayoutManager(2,2,PagerGridLayoutManager.HORIZONTAL,false);
        binding.commonRecyclerview.setLayoutManager(commonLayout);
        commonLayout.setPagerChangedListener(new PagerGridLayoutManager.PagerChangedListener() {
            @Override
            public void onPagerCountChanged(int count) {
                mPagerCount = count;
                // The indicator is hidden when there is at most one page.
                if (mPagerCount <= 1) {
                    binding.pageIndicatorFunction.setVisibility(View.GONE);
                    return;
                }
                binding.pageIndicatorFunction.setVisibility(View.VISIBLE);
                // A new page count resets the indicator to the first page.
                binding.pageIndicatorFunction.setCurrentIdx(0,count);
            }

            @Override
            public void onPagerIndexSelected(int oldIndex, int newIndex) {
                // With one page or none the indicator is hidden, so page changes leave it alone.
                if (mPagerCount <= 1) {
                    return;
                }
                binding.pageIndicatorFunction.setCurrentIdx(newIndex,mPagerCount);
            }
        });
        viewModel.recommendListMutableLiveData.observe(getViewLifecycleOwner(), (Observer<List<WorkbenchList>>) workbenchLists -> {
            // A null list becomes an empty one, so the adapter is cleared instead of keeping its
            // old items.
            if (workbenchLists == null){
                workbenchLists = new ArrayList<>();
            }
            viewModel.functionRecommendAdapter.setNewInstance(workbenchLists);
        });

        // The first load passes false; a refresh event passes true.
        viewModel.getRecommendData(false);

    }
    private void initRxBus(){
        RxBus.getDefault().subscribe(getActivity(), new RxBus.Callback<FunctionEvent>() {
            @Override
            public void onEvent(FunctionEvent event) {
                // Only FUNCTION_REFRESH events trigger a reload; null events and other types are
                // ignored.
                if (event != null && event.type == FunctionEvent.Type.FUNCTION_REFRESH){
                    viewModel.getRecommendData(true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same activity key as the subscription in initRxBus.
        RxBus.getDefault().unregister(getActivity());
    }
}
