/*
 * Shows the guide screen: inflates fragment_guide without attaching it to the container, leaves
 * attachment to the fragment manager and adds no behaviour of its own.
 */
package com.valnovik.module.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.module.main.R;

public class GuideFragment extends BaseBaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide, container, false);
    }
}
