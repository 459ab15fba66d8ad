/*
 * Hosts a ForwardCheckedFragment built from the launching intent's extras. The savedInstanceState
 * check keeps a recreated activity from adding a second fragment over the restored one.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.os.Bundle;

import cn.rongcloud.rce.kit.R;

import com.valnovik.base.activity.BaseBaseActivity;

public class ForwardCheckedActivity extends BaseBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_checked);
        if (savedInstanceState == null && getIntent() != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, ForwardCheckedFragment.newInstance(getIntent().getExtras())).commit();
        }
    }

}
