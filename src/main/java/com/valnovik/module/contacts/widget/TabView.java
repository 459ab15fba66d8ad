/*
 * Tab cell that inflates an icon-and-title layout through data binding and changes its look on
 * selection. Selected shows a drawable background and a visible indicator; unselected shows a
 * transparent background and hides the indicator. Callers set the icon and title with setTab or
 * with its two parts after construction.
 */
package com.valnovik.module.contacts.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.databinding.ContactsTabViewBinding;

public class TabView extends FrameLayout {
    private ContactsTabViewBinding binding;

    public TabView(@NonNull Context context) {
        super(context);

        initView();
    }

    private void initView() {
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Inflated with attachToRoot false and added on the next line, so the binding root is this
        // frame's child; every setter relies on binding being set here.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.contacts_tab_view, this, false);

        addView(binding.getRoot());
    }

    public void setTabIcon(@DrawableRes int resId) {
        binding.ivTabIcon.setImageResource(resId);
    }

    public void setTabTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void setTab(@DrawableRes int resId, String title) {
        setTabIcon(resId);
        setTabTitle(title);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            binding.llTabContainer.setBackgroundResource(R.drawable.contacts_tab_bg);
            binding.ivIndicator.setVisibility(VISIBLE);
        } else {
            binding.llTabContainer.setBackgroundColor(Color.TRANSPARENT);
            // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
            binding.ivIndicator.setVisibility(GONE);
        }
    }
}
