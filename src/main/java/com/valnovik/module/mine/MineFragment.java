/*
 * A fragment that inflates fg_module_mine, injects ARouter fields into itself, and opens the route
 * "/user/SettingActivity" when the settings button is tapped.
 */
package com.valnovik.module.mine;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.base.fragment.BaseFragment;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getViewId() {
        return R.layout.fg_module_mine;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        findViewById(R.id.bt_go_setting).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_go_setting) {
            // The route is resolved by path string, so it must match the path the target activity
            // is registered under.
            ARouter.getInstance().build("/user/SettingActivity").navigation();
        }
    }

}
