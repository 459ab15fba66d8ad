/*
 * Shows the splash layout as a fragment's view, with no logic of its own.
 */
package com.valnovik.module.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.module.main.databinding.FragmentSplash2Binding;

/**
 * 启动页画面：启动检查进行时显示。
 */
public class SplashFragment2 extends BaseBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        return FragmentSplash2Binding.inflate(inflater, container, false).getRoot();
    }
}
