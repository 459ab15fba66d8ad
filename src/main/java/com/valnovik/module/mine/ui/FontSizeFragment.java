/*
 * Lets the user preview and save an app font scale. The seek bar's progress maps to a FontSize
 * entry through indexOf. Moving the bar rescales three sample message texts and the thumb label
 * from their unscaled sizes. Save asks for confirmation, then records a statistics event, stores
 * the scale and relaunches the app.
 */
package com.valnovik.module.mine.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.AppUtils;
import com.valnovik.base.contants.FontSize;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.base.manager.SPDataManager;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.module.mine.R;
import com.valnovik.module.mine.databinding.FragmentFontSizeBinding;

public class FontSizeFragment extends BaseBaseFragment {
    private FragmentFontSizeBinding binding;

    private float defaultThumbTextSize;
    private float defaultMsgTextSize;

    public static FontSizeFragment newInstance() {
        FontSizeFragment fragment = new FontSizeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FontSizeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_font_size, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read from the freshly inflated views before any scaling, so every preview multiplies the
        // layout's base size rather than an already scaled one.
        defaultThumbTextSize = binding.seekBar.getThumbTextSize();
        defaultMsgTextSize = binding.includeRightItem.tvRightContent.getTextSize();

        binding.ivGoBack.setOnClickListener(v -> {
            requireActivity().finish();
        });
        binding.tvSave.setOnClickListener(v -> {
            // Uses the bar's current progress, so the saved scale is whatever the bar shows.
            float scale = FontSize.indexOf(binding.seekBar.getProgress()).getScale();
            setFontSizeAndReboot(scale);
        });

        binding.seekBar.setOnSeekListener(progress -> {
            float scale = FontSize.indexOf(progress).getScale();
            // Example: a base size of 40 px with a scale of 1.25 gives 50 px.
            float msgTextSize = defaultMsgTextSize * scale;
            // COMPLEX_UNIT_PX is needed because getTextSize returns pixels. The plain
            // setTextSize(float) would read them as sp and scale them a second time.
            binding.includeRightItem.tvRightContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgTextSize);
            binding.includeLeftItem1.tvLeftContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgTextSize);
            binding.includeLeftItem2.tvLeftContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgTextSize);
            binding.seekBar.setThumbTextSize(defaultThumbTextSize * scale);
        });

        //默认还是要取之前保存的值
        float fontScale = SPDataManager.getInstance().getFontScale(requireContext());
        // Progress equals the FontSize entry's ordinal, the same index that indexOf maps back. The
        // bar positions and the enum order must therefore stay aligned.
        int progress = FontSize.valueOf(fontScale).ordinal();
        binding.seekBar.seekTo(progress);
    }

    private void setFontSizeAndReboot(float scale) {
        new AlertDialog.Builder(requireContext())
                .setMessage("设置后需要重启应用")
                .setPositiveButton("重启", (dialog, which) -> {
                    EasyStatisticsManager.onEvent("action##font_scale", "字体设置", FontSize.valueOf(scale).getTypeName());
                    // Only the confirm button stores the scale; cancel leaves the saved value
                    // untouched.
                    SPDataManager.getInstance().saveFontScale(requireContext(), scale);
                    // The app restarts right after the value is written.
                    AppUtils.relaunchApp(true);
                })
                .setNegativeButton("取消", (dialog, which) -> {

                })
                .create()
                .show();
    }
}
