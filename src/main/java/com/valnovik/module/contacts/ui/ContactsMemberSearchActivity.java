package com.valnovik.module.contacts.ui;

import android.os.Bundle;

import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.module.contacts.R;

/**
 * Hosts ContactsMemberSearchFragment, handing it the launch intent's extras unchanged (titleMode,
 * pickMode, searchMode, keyword, pickKey, includeFileHelper).
 */
public class ContactsMemberSearchActivity extends BaseBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_member_search);
        if (savedInstanceState == null && getIntent() != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, ContactsMemberSearchFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
