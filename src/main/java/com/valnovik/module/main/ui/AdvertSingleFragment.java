/*
 * Shows the single-image advert by inflating its layout and binding it to the activity-owned
 * SplashViewModel, the same instance its parent and sibling get, so the layout draws its content
 * from that shared state. The binding follows this fragment's lifecycle, so its LiveData bindings
 * update while the fragment is active.
 */
package com.valnovik.module.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.module.main.R;
import com.valnovik.module.main.databinding.FragmentAdvertSingleBinding;
import com.valnovik.module.main.viewmodel.SplashViewModel;

public class AdvertSingleFragment extends BaseBaseFragment {

    private FragmentAdvertSingleBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_advert_single, container, false);
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SplashViewModel viewModel = new ViewModelProvider(requireActivity()).get(SplashViewModel.class);
        binding.setViewModel(viewModel);
    }
}
