/*
 * Password login screen that binds LoginViewModel2 to fragment_login2 and turns its LiveData into
 * UI effects. These are a loading dialog, an icon slide, closing the activity and a tips alert.
 * All observers are attached before init receives the fragment arguments, and repeated taps on the
 * logo lead to the debug screen.
 */
package com.valnovik.module.login.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ClickUtils;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.common.util.ContinuousClickUtil;
import com.valnovik.component.log.LogUtil;
import com.valnovik.component.router.RouterManager;
import com.valnovik.module.login.R;
import com.valnovik.module.login.databinding.FragmentLogin2Binding;
import com.valnovik.module.login.viewmodel.LoginViewModel2;

public class LoginFragment2 extends BaseBaseFragment {

    private FragmentLogin2Binding binding;

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_login2,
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

        // The ViewModel is scoped to this fragment, so its state survives configuration changes.
        LoginViewModel2 viewModel = new ViewModelProvider(this)
            .get(LoginViewModel2.class);

        binding.setViewModel(viewModel);

        // Debouncing drops rapid repeat taps, so one press starts one login.
        ClickUtils.applySingleDebouncing(binding.tvLogin, v -> viewModel.onPwdLoginClick());

        // 监听 Loading 状态
        viewModel.loadingStatus.observe(getViewLifecycleOwner(), show ->
            LoadingUtils.showDialog(requireActivity(), show)
        );

        // translationYBy moves the icon relative to its current offset, so values add up: emitting
        // 40 then -40 returns the icon to where it started.
        viewModel.mInputIconOffset.observe(getViewLifecycleOwner(), integer ->
                binding.ivInputIcon.animate().translationYBy(integer).start());

        // 结束状态为真时关闭界面
        viewModel.finishStatus.observe(getViewLifecycleOwner(), finish -> {
            if (finish) {
                requireActivity().finish();
            }
        });

        // Each emitted message opens a new dialog whose single confirm button only dismisses it.
        viewModel.mDialogTips.observe(getViewLifecycleOwner(), s -> new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.login_tips)
                .setMessage(s)
                .setPositiveButton(R.string.login_confirm, (dialog, i) -> dialog.dismiss())
                .create().show());

        viewModel.init(getArguments());

        LogoContinuousClick();
    }

    /**
     * 登录页面logo连续点击进入调试界面
     */
    private void LogoContinuousClick() {
        // The logo view and the count 5 go to ContinuousClickUtil. Its clickMaxTimes callback
        // opens the debug activity through RouterManager, and clickTimes only logs each count.
        ContinuousClickUtil continuousClickUtil = new ContinuousClickUtil(binding.ivLoginLogo, 5);
        continuousClickUtil.click(new ContinuousClickUtil.ContinuousClickListener() {
            @Override
            public void clickMaxTimes(int clicks) {
                LogUtil.log("clickMaxTimes:" + clicks);
                RouterManager.goDebugActivity(getContext());
            }

            @Override
            public void clickTimes(int clicks) {
                LogUtil.log("clickTimes:" + clicks);
            }
        });
    }
}
