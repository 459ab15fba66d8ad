/*
 * A tab header that inflates a name label and an indicator via data binding and restyles them when
 * selection changes. Because setSelected is overridden, any container that selects this tab
 * switches it between a larger dark title with a visible indicator and a smaller muted title with
 * the indicator removed.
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

import com.valnovik.module.news.R;
import com.valnovik.module.news.databinding.NewsViewTabBinding;

public class FunctionTabView extends FrameLayout {

    private NewsViewTabBinding binding;

    public FunctionTabView(@NonNull Context context) {
        super(context);
        // Wrap-content LinearLayout params let the tab size itself to its text inside a horizontal
        // LinearLayout.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.news_view_tab, this, true);
    }

    public void setTabName(String tabName) {
        binding.tvTabName.setText(tabName);
    }

    @Override
    public void setSelected(boolean selected) {
        // Sizes are in sp, so they follow the user's font scale. GONE, rather than INVISIBLE, lets
        // an unselected tab give up the indicator's space.
        if (selected) {
            binding.tvTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            binding.tvTabName.setTextColor(getResources().getColor(R.color.news_05173C));
            binding.ivIndicator.setVisibility(VISIBLE);
        } else {
            binding.tvTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            binding.tvTabName.setTextColor(0xff435c89);
            binding.ivIndicator.setVisibility(GONE);
        }
    }
}
