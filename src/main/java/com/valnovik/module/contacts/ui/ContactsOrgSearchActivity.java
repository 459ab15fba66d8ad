/*
 * Shows ContactsOrgSearchFragment in the layout's container; all of the search work happens in
 * that fragment.
 */
package com.valnovik.module.contacts.ui;

import android.os.Bundle;

import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.module.contacts.R;

public class ContactsOrgSearchActivity extends BaseBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_org_search);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, ContactsOrgSearchFragment.newInstance())
                .commit();
    }

}
