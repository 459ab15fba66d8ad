/*
 * Shows the home app settings page. The layout binding gets an activity-scoped
 * FunctionEditViewModel, the content is a FunctionEditFragment, and the title bar wires back (via
 * the view model, which emits on closeMutableLiveData to finish the page) and save (straight to
 * the fragment).
 */
package com.valnovik.module.home.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.valnovik.base.activity.BaseActivity;
import com.valnovik.module.home.R;
import com.valnovik.module.home.databinding.ActivityFunctionEditBinding;
import com.valnovik.module.home.ui.FunctionEditFragment;
import com.valnovik.module.home.viewmodel.FunctionEditViewModel;

/**
 * 首页应用设置：标题栏返回、保存，内容为 FunctionEditFragment。
 */
public class FunctionEditActivity extends BaseActivity {

    private ActivityFunctionEditBinding binding;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_function_edit);
        binding.setLifecycleOwner(this);
        // Activity scope: the fragment asks the same provider, so both share the adapters.
        FunctionEditViewModel viewModel = new ViewModelProvider(this).get(FunctionEditViewModel.class);
        binding.setViewModel(viewModel);

        FunctionEditFragment fragment;
        // Only a fresh start adds the fragment; after a restore the one the fragment manager
        // re-created is looked up by container id, so the save button targets the visible
        // instance.
        if (bundle == null) {
            fragment = FunctionEditFragment.newInstance();
            replaceFragment(R.id.fragment_function_edit, fragment);
        } else {
            fragment = (FunctionEditFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_function_edit);
        }

        binding.tvBack.setOnClickListener(viewModel::onBackclick);
        // Any value posted to closeMutableLiveData finishes the page, whatever its content.
        viewModel.closeMutableLiveData.observe(this, close -> finish());
        binding.tvTitleRight.setOnClickListener(fragment::savaCustomFunction);
    }
}
