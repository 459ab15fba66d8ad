/*
 * Builds the settings screen around a SettingViewModel. Font size opens FontSizeActivity, the
 * version row shows the installed version name, and the cache row shows the view model's cache
 * size and clears it after confirmation. Logout first checks the meeting service to pick a warning
 * text, then on confirm logs out and finishes the activity. Any clearCacheLD emission resets the
 * size text to 0, and update info is requested once the view is set up.
 */
package com.valnovik.module.mine.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.valnovik.base.dialog.BottomConfirmDialog;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.module.mine.R;
import com.valnovik.module.mine.databinding.FragmentSettingBinding;
import com.valnovik.module.mine.viewmodel.SettingViewModel;

/**
 * 设置
 */
public class SettingFragment extends BaseBaseFragment {

    private FragmentSettingBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SettingViewModel viewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        binding.setViewModel(viewModel);
        binding.titleBar.setOnBackClick(v -> {
            requireActivity().finish();
        });

        // 跳转字体大小设置
        binding.tvFontSize.setOnClickListener(v -> {
            RouterManager.goActivity(requireActivity(), FontSizeActivity.class);
            // Marks the font size item as read as soon as navigation starts, whether or not a size
            // is later saved.
            binding.mpvFontSize.setRead();
        });

        // The version name comes from the installed package and is formatted by me_version_name.
        binding.tvAbout.setText(getString(R.string.me_version_name, AppUtils.getAppVersionName()));
        // Read once here; only clearCacheLD changes it afterwards.
        binding.tvCacheSize.setText(viewModel.getCacheSize());

        binding.rlClearCacheContainer.setOnClickListener(v -> {
            BottomConfirmDialog dialog = new BottomConfirmDialog();
            dialog.setTip(R.string.me_ask_clear_cache);
            dialog.setConfirmText(R.string.me_confirm);
            dialog.setConfirmTextColor(getResources().getColor(R.color.c_F44A45));
            dialog.setConfirmTextBg(getResources().getDrawable(R.drawable.base_dialog_btn_red_bg));
            // Only confirm clears; there is no cancel handler, so dismissing the dialog leaves the
            // cache as it is.
            dialog.setOnConfirmClickListener(viewModel::clearCache);

            dialog.show(getParentFragmentManager(), "BottomConfirmDialog");
        });

        binding.tvLogout.setOnClickListener(v -> {
            String tip_logout = getString(R.string.me_ask_logout);
            // Looked up on every tap. The meeting check wins over the call check: when
            // getUserMeetingIdleStatus returns true, the call check is skipped. If neither check
            // returns true, the default logout text stays.
            MeetingService meetingService = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
            //判断会议和通话状态
            if (meetingService.getUserMeetingIdleStatus()) {
                tip_logout = getString(R.string.me_meeting_ask_logout);
            } else if (meetingService.getUserCallIdleStatus()) {
                tip_logout = getString(R.string.me_call_ask_logout);
            }

            BottomConfirmDialog dialog = new BottomConfirmDialog();
            dialog.setTip(tip_logout);
            dialog.setConfirmText(R.string.me_confirm);
            dialog.setOnConfirmClickListener(() -> {
                viewModel.logout();
                // Closes the settings screen as soon as logout is requested.
                requireActivity().finish();
            });
            dialog.show(getParentFragmentManager(), "BottomConfirmDialogLogout");
        });

        viewModel.clearCacheLD.observe(getViewLifecycleOwner(), aBoolean -> {
            binding.tvCacheSize.setText("0");
        });

        viewModel.getUpdateInfo();
    }
}
