/*
 * Verification-code screen bound to VerifyCodeViewModel through fragment_verify_code. The title
 * bar's back button closes the host activity, and loadingStatus shows or hides the loading dialog.
 * A true finishStatus finishes the activity, and initData receives the fragment arguments at the
 * end.
 */
package com.valnovik.module.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.module.login.R;
import com.valnovik.module.login.databinding.FragmentVerifyCodeBinding;
import com.valnovik.module.login.viewmodel.VerifyCodeViewModel;

public class VerifyCodeFragment extends BaseBaseFragment {

    private FragmentVerifyCodeBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_verify_code,
            container,
            false
        );

        // This lets data-bound LiveData in the layout update by itself.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, so the ViewModel and its state survive configuration changes.
        VerifyCodeViewModel viewModel = new ViewModelProvider(this)
            .get(VerifyCodeViewModel.class);

        binding.setViewModel(viewModel);

        // finish() closes the whole host activity, not just this fragment.
        binding.titleBar.setOnBackClick(v -> requireActivity().finish());

        // 监听 Loading 状态
        viewModel.loadingStatus.observe(getViewLifecycleOwner(), show ->
                LoadingUtils.showDialog(requireActivity(), show)
        );

        // 结束状态为真时关闭界面
        viewModel.finishStatus.observe(getViewLifecycleOwner(), finish -> {
            if (finish) {
                requireActivity().finish();
            }
        });

        // Called last, after every observer is attached; the arguments may be null when none were
        // set.
        viewModel.initData(getArguments());
    }
}
