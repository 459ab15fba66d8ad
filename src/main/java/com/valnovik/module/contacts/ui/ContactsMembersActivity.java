/*
 * Shows a contacts members fragment in the layout's container, reusing the one restored after
 * recreation or creating it from the launching intent's extras, and lets it handle back presses
 * first.
 */
package com.valnovik.module.contacts.ui;

import android.os.Bundle;

import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.module.contacts.R;

public class ContactsMembersActivity extends BaseBaseActivity {

    private ContactsMembersFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_members);
        // After recreation the fragment manager has already re-attached the old fragment, so look
        // it up rather than adding a duplicate.
        if (savedInstanceState != null) {
            fragment = (ContactsMembersFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
        if (fragment == null && getIntent() != null) {
            fragment = ContactsMembersFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, fragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // A true result means the fragment consumed the back press.
        if (fragment != null && fragment.onGoBackClick()) return;
        super.onBackPressed();
    }
}
