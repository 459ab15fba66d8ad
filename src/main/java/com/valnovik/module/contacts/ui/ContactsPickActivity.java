/*
 * Shows a contact-picking fragment built from the launching intent's extras, reuses the restored
 * fragment after recreation, and tells it to release when back is about to leave the activity.
 */
package com.valnovik.module.contacts.ui;

import android.os.Bundle;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.module.contacts.R;

public class ContactsPickActivity extends BaseBaseActivity {

    private ContactsPickFragment contactsPickFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_contacts_pick);
        // After recreation the fragment manager has restored the fragment into the container, so
        // it is looked up here rather than added again.
        if (savedInstanceState != null) {
            contactsPickFragment = (ContactsPickFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
        if (contactsPickFragment == null && getIntent() != null) {
            contactsPickFragment = ContactsPickFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, contactsPickFragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // With an empty back stack, back finishes the activity; otherwise it only pops a fragment
        // and the pick fragment stays alive.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (contactsPickFragment != null) contactsPickFragment.release();
        }
        super.onBackPressed();
    }

    @Override
    protected void setStatusBarStyle() {
        // The status bar becomes transparent with dark icons over the content.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }
}
