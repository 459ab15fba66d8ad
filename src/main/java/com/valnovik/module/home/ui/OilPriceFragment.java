/*
 * Shows the crude-oil price trend as a line chart. onCreateView inflates the data-binding layout
 * and keeps the binding; onViewCreated then gets the fragment-scoped OilPriceViewModel, installs
 * the tap marker on the chart, observes the view model's line data sets and finally asks the view
 * model to load prices. Each emission replaces the chart's whole data and redraws it.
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

import com.github.mikephil.charting.data.LineData;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.module.home.R;
import com.valnovik.module.home.databinding.FragmentOilPriceBinding;
import com.valnovik.module.home.view.OilPriceMarkView;
import com.valnovik.module.home.viewmodel.OilPriceViewModel;

/**
 * 数据面板-原油价格走势
 */
public class OilPriceFragment extends BaseBaseFragment {

    /**
     * Set in onCreateView and only read from onViewCreated on, so it is non-null whenever the
     * observer runs.
     */
    private FragmentOilPriceBinding binding;
    private OilPriceViewModel oilPriceViewModel;

    public static OilPriceFragment newInstance() {
        return new OilPriceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_oil_price, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives a
        // rotation and is shared by nothing else.
        oilPriceViewModel = new ViewModelProvider(this).get(OilPriceViewModel.class);

        // The marker reads the chart's data sets, so it needs the chart before the first highlight.
        OilPriceMarkView markView = new OilPriceMarkView(requireContext());
        markView.setChartView(binding.lineChartOil);
        binding.lineChartOil.setMarker(markView);

        // The view lifecycle owner drops the observer when the view is destroyed, so a late
        // emission never writes into a chart whose binding is gone.
        oilPriceViewModel.lineDataSet.observe(getViewLifecycleOwner(), lineDataSets -> {
            // Each emission builds a new LineData from the full list of data sets rather than
            // appending; invalidate forces the redraw.
            binding.lineChartOil.setData(new LineData(lineDataSets));
            binding.lineChartOil.invalidate();
        });
        oilPriceViewModel.getCrudeOilPrice();
    }
}
