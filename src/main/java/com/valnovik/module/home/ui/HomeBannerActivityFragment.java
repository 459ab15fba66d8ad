/*
 * Supplies the activity banner layout to the base fragment and keeps a reference to its
 * RecyclerView in initView, while initData loads nothing.
 */
package com.valnovik.module.home.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.base.fragment.BaseFragment;
import com.valnovik.module.home.R;

public class HomeBannerActivityFragment extends BaseFragment {

    private RecyclerView recyclerView;

    @Override
    public int getViewId() {
        return R.layout.fg_home_activity_banner;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_banner);
    }

    @Override
    protected void initData() {
    }

}
