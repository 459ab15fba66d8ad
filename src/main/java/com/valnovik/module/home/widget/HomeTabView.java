/*
 * A tab header for the home news tabs that inflates a label via data binding and recolors it on
 * selection. The label also receives the selected state, so state-list resources on it can react.
 * Text size stays 14 in both states, and only the color switches between white and a muted shade.
 */
package com.valnovik.module.home.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.valnovik.module.home.R;
import com.valnovik.module.home.databinding.HomeNewsViewTabBinding;

public class HomeTabView extends FrameLayout {

    private HomeNewsViewTabBinding binding;

    public HomeTabView(@NonNull Context context) {
        super(context);
        // Wrap-content LinearLayout params size the tab to its label inside a horizontal
        // LinearLayout.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_news_view_tab, this, true);
    }

    public void setTabName(String tabName) {
        binding.tvTabName.setText(tabName);
    }

    @Override
    public void setSelected(boolean selected) {
        binding.tvTabName.setSelected(selected);
        if (selected) {
            // The unit is dip, so unlike sp this size ignores the user's font scale setting.
            binding.tvTabName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            binding.tvTabName.setTextColor(getResources().getColor(R.color.white));
        } else {
            binding.tvTabName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            binding.tvTabName.setTextColor(getResources().getColor(R.color.c_898E9B));
        }
    }
}
