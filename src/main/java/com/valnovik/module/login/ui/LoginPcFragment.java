/*
 * Screen bound to LoginPcViewModel through fragment_login_pc and created by getInstance with a
 * Bundle that initData reads later. The close icon and any finishStatus value both finish the host
 * activity, and loadingStatus drives the shared loading dialog.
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
import com.valnovik.module.login.databinding.FragmentLoginPcBinding;
import com.valnovik.module.login.viewmodel.LoginPcViewModel;

public class LoginPcFragment extends BaseBaseFragment {

    private FragmentLoginPcBinding binding;

    /**
     * Setting the arguments before the fragment is attached means they are restored when the
     * fragment is recreated.
     */
    public static LoginPcFragment getInstance(Bundle bundle) {
        LoginPcFragment fragment = new LoginPcFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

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
            R.layout.fragment_login_pc,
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

        // Scoped to this fragment, so its state survives configuration changes.
        LoginPcViewModel viewModel = new ViewModelProvider(this)
            .get(LoginPcViewModel.class);

        binding.setViewModel(viewModel);

        // Unlike the observers that check for true, finishStatus here closes the activity on any
        // value, even false.
        binding.ivClose.setOnClickListener(v -> requireActivity().finish());

        // 监听 Loading 状态
        viewModel.loadingStatus.observe(getViewLifecycleOwner(), show ->
            LoadingUtils.showDialog(requireActivity(), show)
        );

        // 收到结束状态时关闭界面
        viewModel.finishStatus.observe(getViewLifecycleOwner(), finish ->
                requireActivity().finish()
        );

        // This runs after the observers are registered, so states set while reading the arguments
        // reach the UI; the arguments may be null.
        viewModel.initData(getArguments());
    }
}
