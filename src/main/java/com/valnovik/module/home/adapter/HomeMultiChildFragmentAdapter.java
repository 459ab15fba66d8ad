/*
 * Shows home sections as multi-type rows. Each bean's item type is a layout resource id that picks
 * both the inflated layout and the container view inside it. On every bind, the bean's fragment
 * replaces whatever is in that container through the supplied FragmentManager.
 */
package com.valnovik.module.home.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.module.home.R;
import com.valnovik.module.home.bean.HomeChildFragmentBean;

import java.util.List;

public class HomeMultiChildFragmentAdapter extends BaseMultiItemQuickAdapter<HomeChildFragmentBean, BaseViewHolder> {
    FragmentManager fragmentManager;

    public HomeMultiChildFragmentAdapter(FragmentManager fragmentManager, List<HomeChildFragmentBean> data) {
        super(data);
        this.fragmentManager = fragmentManager;
        // Item type and layout share the same resource id, so a bean whose type is
        // R.layout.layout_home_data inflates that layout.
        addItemType(R.layout.layout_home_work, R.layout.layout_home_work);
        addItemType(R.layout.layout_home_data, R.layout.layout_home_data);
        addItemType(R.layout.layout_home_health, R.layout.layout_home_health);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeChildFragmentBean o) {
        // For a type outside the three registered ones, id stays 0 and the replace targets
        // container id 0.
        int id = 0;
        if (o.getItemType() == R.layout.layout_home_work) {
            View fl_fragment = baseViewHolder.getView(R.id.fl_home_child_work);
            id = fl_fragment.getId();

        } else if (o.getItemType() == R.layout.layout_home_data) {
            View fl_fragment = baseViewHolder.getView(R.id.fl_home_child_data);
            id = fl_fragment.getId();
        } else if (o.getItemType() == R.layout.layout_home_health) {
            View fl_fragment = baseViewHolder.getView(R.id.fl_home_child_health);
            id = fl_fragment.getId();
        }
        // There is no tag bookkeeping here, unlike HomeChildFragmentAdapter, so each rebind begins
        // and commits a new replace.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(id, o.fragment, o.tag).commit();
    }
}
