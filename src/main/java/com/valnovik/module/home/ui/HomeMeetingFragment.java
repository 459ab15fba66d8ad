/*
 * Inflates the meeting section's data-binding layout and returns its root. It sets no view model,
 * lifecycle owner or data, so the section shows only what its layout declares.
 */
package com.valnovik.module.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.module.home.R;
import com.valnovik.module.home.databinding.FgHomeMeetingBinding;

public class HomeMeetingFragment extends BaseBaseFragment{

    FgHomeMeetingBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_home_meeting, container, false);
        return binding.getRoot();
    }
}
