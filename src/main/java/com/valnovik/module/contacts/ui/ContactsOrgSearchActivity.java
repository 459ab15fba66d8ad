package com.valnovik.module.contacts.ui;

import android.os.Bundle;

import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.module.contacts.R;

/**
 * Hosts the organization search fragment in fl_container.
 */
public class ContactsOrgSearchActivity extends BaseBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_org_search);

        // This adds the fragment on first creation only, so after recreation the restored
        // one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, ContactsOrgSearchFragment.newInstance())
                    .commit();
        }
    }

}
