/*
 * ARouter provider for contacts screens. It hands out a pick service per string key, which
 * releaseContactsPickService frees with the same key. It also builds function, star and member
 * fragments for a group id and opens a picture view.
 */
package com.valnovik.component.router.contacts;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ContactsService extends IProvider {

    ContactsPickService getContactsPickService(String key);

    void releaseContactsPickService(String key);

    Fragment getContactsFunctionFragment(int type, String groupId, int fragmentModel);

    Fragment getContactsStarFragment(int fragmentModel, String groupId);

    Fragment getContactsMembersFragment(String groupId, int fragmentType, boolean defaultPickGroup, String groupIds);

    void toPictureView(String path, String portraitUrl, int pictureId);
}
