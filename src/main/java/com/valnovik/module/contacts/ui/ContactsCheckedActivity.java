/*
 * Hosts ContactsCheckedFragment in fl_container, passing the intent extras as its arguments. The
 * fragment is added only on first creation, because a restored state already holds it.
 */
package com.valnovik.module.contacts.ui;

import android.os.Bundle;

import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.module.contacts.R;

public class ContactsCheckedActivity extends BaseBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_checked);
        if (savedInstanceState == null && getIntent() != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, ContactsCheckedFragment.newInstance(getIntent().getExtras())).commit();
        }
    }
}
