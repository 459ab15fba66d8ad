/*
 * A tab cell that inflates an icon, a title and an indicator into itself and shows the title and
 * indicator only while the tab is selected. The setTab method sets the icon and title in one call.
 */
package cn.rongcloud.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import cn.rongcloud.contact.R;
import cn.rongcloud.contact.databinding.ViewContactTabBinding;

public class ContactTabView extends FrameLayout {
    private ViewContactTabBinding binding;

    public ContactTabView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        binding =
                DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_contact_tab, this, false);
        // The layout is inflated with attachToRoot false, so its root has to be added here. The
        // binding is set in the constructor, so it exists before any setter runs.
        addView(binding.getRoot());
    }

    public void setTabIcon(int tabIcon) {
        binding.ivTabIcon.setImageResource(tabIcon);
    }

    public void setTabTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void setTab(int tabIcon, String title) {
        setTabIcon(tabIcon);
        setTabTitle(title);
    }

    @Override
    public void setSelected(boolean selected) {
        // Super runs first so the view's own selected state stays in step with the title and
        // indicator visibility.
        super.setSelected(selected);
        binding.tvTitle.setVisibility(selected ? VISIBLE : GONE);
        binding.ivIndicator.setVisibility(selected ? VISIBLE : GONE);
    }
}
