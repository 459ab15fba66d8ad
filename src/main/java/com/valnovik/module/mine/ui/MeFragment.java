/*
 * Drives the me tab. It binds a MeViewModel that also observes the fragment lifecycle, reads the
 * message, gesture and fingerprint status, and wires the message switch so that turning it off
 * needs confirmation. A collapsible list shows the app's version history; it starts collapsed and
 * its header toggles it. Scope, version histories and update info are requested only when the lazy
 * base class calls initDataByLazy. Tip and confirm messages from the view model open bottom
 * dialogs.
 */
package com.valnovik.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.dialog.BottomConfirmDialog;
import com.valnovik.base.dialog.BottomTipDialog;
import com.valnovik.base.fragment.LazyFragment;
import com.valnovik.component.router.RouterManager;
import com.valnovik.http.business.bean.AppVersionHistoryBean;
import com.valnovik.module.mine.R;
import com.valnovik.module.mine.databinding.FragmentMeBinding;
import com.valnovik.module.mine.viewmodel.MeViewModel;

import java.util.Calendar;
import java.util.Locale;

/**
 * 我
 */
public class MeFragment extends LazyFragment {

    private FragmentMeBinding binding;
    private MeViewModel viewModel;

    public MeFragment() {
    }

    /**
     * 定义视图布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initDataByLazy() {
        // 查询数据
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // bind attaches to the view returned by the base class rather than inflating a second
        // copy.
        binding = DataBindingUtil.bind(view);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(this).get(MeViewModel.class);
        // Registering the view model as an observer lets it react to this fragment's lifecycle
        // events.
        getLifecycle().addObserver(viewModel);
        binding.setViewModel(viewModel);

        binding.sbMsgBtn.setOnClickListener(v -> {
            // Only the turn-off path asks for confirmation; turning on takes effect at once.
            if (binding.sbMsgBtn.isChecked()) {
                viewModel.onMsgNotifyChecked(true);
            } else {
                BottomConfirmDialog dialog = new BottomConfirmDialog();
                dialog.setTip("关闭后将无法收到消息通知，确定关闭？");
                dialog.setConfirmText("确定");
                dialog.setOnConfirmClickListener(() -> {
                    viewModel.onMsgNotifyChecked(false);
                });
                // Cancel and back-out both reset the switch to checked, so it keeps matching the
                // setting that was not changed.
                dialog.setOnCancelClickListener(() -> {
                    binding.sbMsgBtn.setChecked(true);
                });
                dialog.setOnCancelListener(dialog1 -> {
                    binding.sbMsgBtn.setChecked(true);
                });
                dialog.show(getChildFragmentManager(), "msg");
            }
        });
        // These status reads run on every view creation, not lazily like initData.
        viewModel.getMsgNotifyStatus();
        viewModel.getGestureVerifyStatus();
        viewModel.getFingerVerifyStatus();

        initVersionHistoryList();


        binding.rlUpdateVersion.setOnClickListener(v -> {
            updateVersionListStyle();
        });

        // Each message string becomes its own dialog; the confirm dialog leads to system settings.
        viewModel.showTipDialog.observe(getViewLifecycleOwner(), this::showTipDialog);
        viewModel.showConfirmDialog.observe(getViewLifecycleOwner(), this::showConfirmDialog);

        // The list starts collapsed, matching the collapsed branch of updateVersionListStyle, so
        // the first header tap expands it.
        updateInitialState();

        //获取融云用户信息
        viewModel.getRceUserInfo();

    }

    private void initVersionHistoryList() {
        BaseQuickAdapter<AppVersionHistoryBean.ListBean, BaseViewHolder> adapter = new BaseQuickAdapter<AppVersionHistoryBean.ListBean, BaseViewHolder>(R.layout.me_update_info_item) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, AppVersionHistoryBean.ListBean item) {
                // A non-positive timestamp hides both date fields instead of showing the epoch.
                if (item.versionUpdateTime > 0) {
                    holder.setVisible(R.id.tv_day, true);
                    holder.setVisible(R.id.tv_year_month, true);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(item.versionUpdateTime);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // Day 7 shows as 07; two-digit days print as they are.
                    holder.setText(R.id.tv_day, String.valueOf(day < 10 ? "0" + day : day));
                    // Calendar.MONTH counts from 0, so index 2 becomes 3, which is padded to 03
                    // below.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    String format = String.format(Locale.CHINA, "%d-%s", calendar.get(Calendar.YEAR), month < 10 ? "0" + month : month);
                    holder.setText(R.id.tv_year_month, format);
                } else {
                    holder.setVisible(R.id.tv_day, false);
                    holder.setVisible(R.id.tv_year_month, false);
                }
                holder.setText(R.id.tv_version_name, getString(R.string.me_version_name, item.versionName));
                holder.setText(R.id.tv_version_content, item.description);
            }
        };
        binding.recyclerView.setAdapter(adapter);
        viewModel.appVersionHistories.observe(getViewLifecycleOwner(), adapters -> {
            // setNewInstance swaps in the new list as the adapter's data each time the histories
            // change.
            adapter.setNewInstance(adapters);
        });
    }


    /**
     * 获取更新信息
     */
    private void getUpdateInfo() {
        // setForceShow on the upgrade view follows each new availability value.
        viewModel.newVersionAvailable.observe(getViewLifecycleOwner(), aBoolean -> {
            binding.viewUpgrade.setForceShow(aBoolean);
        });
        viewModel.getUpdateInfo();
    }

    /**
     * Uses viewModel, which is assigned only in onViewCreated, so the lazy hook must fire after
     * the view exists.
     */
    private void initData() {
        viewModel.getScope();
        viewModel.getAppVersionHistories();
        getUpdateInfo();
    }

    private void showConfirmDialog(String error) {
        BottomConfirmDialog dialog = new BottomConfirmDialog();
        dialog.setTip(error);
        dialog.setOnConfirmClickListener(() -> {
            // Confirm opens the system Settings screen through the router; the dialog has no
            // cancel handler.
            RouterManager.goIntent(requireContext(), new Intent(Settings.ACTION_SETTINGS));
        });
        dialog.show(getParentFragmentManager(), "ConfirmDialog");
    }

    private void updateVersionListStyle() {
        if (binding.recyclerView.getVisibility() == View.VISIBLE) {
            // Collapsing rotates the arrow to -90 degrees, hides the list and its backdrop, and
            // restores the collapsed header background. Expanding reverses each step and sets the
            // arrow to 0.
            binding.ivUpdateArrow.animate().rotation(-90).start();
            binding.recyclerView.setVisibility(View.GONE);
            binding.ivUpdateBg.setVisibility(View.GONE);
            binding.rlUpdateVersion.setBackgroundResource(R.mipmap.me_update_bg1);
        } else {
            binding.ivUpdateArrow.animate().rotation(0).start();
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.ivUpdateBg.setVisibility(View.VISIBLE);
            binding.rlUpdateVersion.setBackground(null);
        }
    }

    private void showTipDialog(String tip) {
        BottomTipDialog dialog = new BottomTipDialog();
        dialog.setTip(tip);
        dialog.show(getParentFragmentManager(), "TipDialog");
    }

    private void updateInitialState() {
        binding.ivUpdateArrow.animate().rotation(-90).start();
        binding.recyclerView.setVisibility(View.GONE);
        binding.ivUpdateBg.setVisibility(View.GONE);
        binding.rlUpdateVersion.setBackgroundResource(R.mipmap.me_update_bg1);
    }
}
