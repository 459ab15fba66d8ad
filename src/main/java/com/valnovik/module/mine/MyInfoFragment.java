/*
 * A title fragment that only inflates fg_info; its view and data hooks are empty.
 */
package com.valnovik.module.mine;

import com.valnovik.base.fragment.BaseTitleFragment;

public  class MyInfoFragment extends BaseTitleFragment {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public int getViewId() {
        return R.layout.fg_info;
    }
}
