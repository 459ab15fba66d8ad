/*
 * Shows the home function entries as pages in a ViewPager, with an indicator that appears only
 * when there is more than one page. It uses the activity-scoped HomeFunctionViewModel, clears both
 * of its LiveData values on each view creation, and then observes them. A new HomeFunctionBean is
 * passed back to the model, and a new fragment list is handed to the adapter. A REFRESH_FUNCTION
 * HomeEvent from RxBus reloads the list; the subscription is made in onCreateView and removed in
 * onDestroyView.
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
import androidx.viewpager.widget.ViewPager;

import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.HomeFunctionBean;
import com.valnovik.module.home.R;
import com.valnovik.module.home.adapter.ViewPagerAdapter;
import com.valnovik.module.home.bean.HomeEvent;
import com.valnovik.module.home.databinding.FragmentHomeFunctionBinding;
import com.valnovik.module.home.viewmodel.HomeFunctionViewModel;

import java.util.Objects;

public class HomeFunctionFragment extends BaseBaseFragment {
    private FragmentHomeFunctionBinding binding;
    private HomeFunctionViewModel viewModel;
    public ViewPagerAdapter viewPagerAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_function, container, false);
        binding.setLifecycleOwner(this);
        initRxBus();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(HomeFunctionViewModel.class);
        // Observers added below would otherwise get at once whatever an earlier view left in the
        // shared model; now they first get null, which the list observer ignores.
        viewModel.homeFunctionBean.setValue(null);
        viewModel.fragmentList.setValue(null);
        binding.setViewModel(viewModel);

        binding.vpFunction.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (Objects.nonNull(viewPagerAdapter)) {
                    binding.pageIndicatorFunction.setCurrentIdx(position, viewPagerAdapter.getCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewModel.homeFunctionBean.observe(getViewLifecycleOwner(), new Observer<HomeFunctionBean>() {
            @Override
            public void onChanged(HomeFunctionBean homeFunctionBean) {
                // The bean goes back to the model's setHomeFunction; the pages themselves arrive
                // through fragmentList below.
                viewModel.setHomeFunction(homeFunctionBean);
            }
        });

        // Pages belong to this fragment's child fragment manager, and the adapter exists before
        // the list observer that fills it.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        binding.vpFunction.setAdapter(viewPagerAdapter);

        viewModel.fragmentList.observe(getViewLifecycleOwner(), list -> {
            if(Objects.isNull(list)){
                return;
            }
            // A single page or an empty list hides the indicator; 3 pages, for example, show it
            // reset to index 0 of 3.
            if (list.size() > 1) {
                binding.pageIndicatorFunction.setCurrentIdx(0, list.size());
                binding.pageIndicatorFunction.setVisibility(View.VISIBLE);

            } else {
                binding.pageIndicatorFunction.setVisibility(View.GONE);
            }
            viewPagerAdapter.setData(list);
        });

        viewModel.getHomeFunctionList();
    }

    private void initRxBus() {
        // Keyed on this fragment and removed in onDestroyView, so each created view has one
        // subscription.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<HomeEvent>() {
            @Override
            public void onEvent(HomeEvent event) {
                if (event.type == HomeEvent.Type.REFRESH_FUNCTION) {
                    viewModel.getHomeFunctionList();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }
}
