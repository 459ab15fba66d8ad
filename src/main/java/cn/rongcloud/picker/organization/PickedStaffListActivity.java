package cn.rongcloud.picker.organization;

import android.app.Activity;
import android.os.Bundle;

import cn.rongcloud.contact.R;

import com.valnovik.base.activity.BaseBaseActivity;

/**
 * The staff picked so far; each can be taken out. Confirm returns RESULT_OK so that the pick
 * screen confirms the pick, back returns to picking.
 */
public class PickedStaffListActivity extends BaseBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picked_staff_list);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.confirmButton).setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container, new PickedStaffListFragment())
                    .commit();
        }
    }
}
