/*
 * Inflates a tab cell with a title text and an indicator image through data binding. It restyles
 * both when the selected state changes: a selected tab shows 24sp text in a resource color with
 * the indicator visible, and other tabs show 14sp text in a fixed color.
 */
package com.valnovik.module.news.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.valnovik.module.news.R;
import com.valnovik.module.news.databinding.NewsViewTabBinding;

public class NewsTabView extends FrameLayout {

    private NewsViewTabBinding binding;

    public NewsTabView(@NonNull Context context) {
        super(context);
        // Wrap-content LinearLayout params let the cell size to its text inside a horizontal tab
        // strip.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.news_view_tab, this, true);
    }

    public void setTabName(String title) {
        binding.tvTabName.setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            binding.tvTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            binding.tvTabName.setTextColor(getResources().getColor(R.color.news_05173C));
            binding.ivIndicator.setVisibility(VISIBLE);
        }else{
            binding.tvTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            binding.tvTabName.setTextColor(0xFF435C89);
            // INVISIBLE rather than GONE keeps the indicator's space, so the cell height does not
            // change between states.
            binding.ivIndicator.setVisibility(INVISIBLE);
        }
    }
}
