package cn.rongcloud.contact;

import android.os.Bundle;

import com.valnovik.base.activity.BaseBaseActivity;

/**
 * A staff member's detail page. The extras (Const.USER_ID and, from an organization list,
 * "departmentId") go to the detail fragment as its arguments.
 */
public class StaffDetailActivity extends BaseBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_detail);
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container, StaffDetailFragment2.getInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
