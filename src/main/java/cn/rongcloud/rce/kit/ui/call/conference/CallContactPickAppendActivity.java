package cn.rongcloud.rce.kit.ui.call.conference;

import android.os.Bundle;

import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;

import java.util.ArrayList;

/**
 * Adds parties to a call that already has some: the numbers already in it start checked, so the
 * result holds them together with the new picks.
 */
public class CallContactPickAppendActivity extends CallContactPickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<PhoneContact> phoneContacts = getIntent().getParcelableArrayListExtra(PHONE_CONTACTS);
        if (savedInstanceState == null && phoneContacts != null) {
            for (PhoneContact contact : phoneContacts) {
                PickManager.getInstance().toCheckPhoneContact(contact, true);
            }
        }
    }
}
