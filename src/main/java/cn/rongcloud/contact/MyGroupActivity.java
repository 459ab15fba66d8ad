/*
 * Sets up the title bar with a title and a back button that finishes the activity, then places a
 * ContactGroupFragment in the container.
 */
package cn.rongcloud.contact;

import android.os.Bundle;

import cn.rongcloud.contactx.ContactGroupFragment;

import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.base.view.titlebar.CommonTitleBar;

/**
 * The groups the user belongs to, opened from the contacts home's "my groups" entry.
 */
public class MyGroupActivity extends BaseBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.contacts_my_groups);
        titleBar.setOnBackClick(v -> finish());
        // Runs only on first creation. After a recreation the fragment manager restores the
        // earlier fragment, and a new replace would throw away that restored fragment and its
        // state.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container, new ContactGroupFragment())
                    .commit();
        }
    }
}
