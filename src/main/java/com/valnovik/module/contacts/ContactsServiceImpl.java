/*
 * Implements the contacts router service by packing arguments into Bundles and handing them to
 * fragment factories, the picture viewer activity or ContactsPickHelper. The Context saved by init
 * is the only state it keeps, and toPictureView uses it to start an activity. init must therefore
 * run before toPictureView.
 */
package com.valnovik.module.contacts;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.contacts.ContactsPickService;
import com.valnovik.component.router.contacts.ContactsService;
import com.valnovik.module.contacts.pick.ContactsPickHelper;
import com.valnovik.module.contacts.ui.ContactsFunctionFragment;
import com.valnovik.module.contacts.ui.ContactsMembersFragment;
import com.valnovik.module.contacts.ui.ContactsPictureViewActivity;
import com.valnovik.module.contacts.ui.ContactsStarFragment;

public class ContactsServiceImpl implements ContactsService {


    /**
     * Stays null until init is called; only toPictureView reads it.
     */
    private Context context;


    @Override
    public Fragment getContactsFunctionFragment(int pickMode, String pickKey, int requestCode) {
        Bundle args = new Bundle();
        args.putInt("pickMode", pickMode);
        // pickKey is stored only when non-null here, whereas the star and members factories below
        // always call putString, storing null when that is what they are given.
        if(pickKey!=null){
            args.putString("pickKey", pickKey);
        }
        args.putInt("requestCode", requestCode);
        return ContactsFunctionFragment.newInstance(args);
    }

    @Override
    public ContactsPickService getContactsPickService(String pickKey) {
        // The same pickKey goes to ContactsPickHelper for both lookup and
        // releaseContactsPickService, so the key ties the two calls together.
        return ContactsPickHelper.getInstance(pickKey);
    }

    @Override
    public void releaseContactsPickService(String pickKey) {
        ContactsPickHelper.release(pickKey);
    }

    @Override
    public Fragment getContactsStarFragment(int pickMode, String pickKey) {
        Bundle args = new Bundle();
        args.putInt("pickMode", pickMode);
        args.putString("pickKey", pickKey);
        return ContactsStarFragment.newInstance(args);
    }

    @Override
    public Fragment getContactsMembersFragment(String organizationId, int pickMode, boolean transparentBg, String pickKey) {
        Bundle bundle = new Bundle();
        bundle.putInt("pickMode", pickMode);
        bundle.putBoolean("transparentBg", transparentBg);
        bundle.putString("pickKey", pickKey);
        bundle.putString("organizationId", organizationId);
        return ContactsMembersFragment.newInstance(bundle);
    }

    @Override
    public void toPictureView(String pictureUrl, String pictureBigUrl, int placeHolderResId) {
        Bundle bundle = new Bundle();
        bundle.putString("pictureUrl", pictureUrl);
        bundle.putString("pictureBigUrl", pictureBigUrl);
        bundle.putInt("placeHolderResId", placeHolderResId);
        // Depends on the Context from init; calling this earlier passes a null context to
        // RouterManager.
        RouterManager.goActivity(context,ContactsPictureViewActivity.class,bundle);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

}
