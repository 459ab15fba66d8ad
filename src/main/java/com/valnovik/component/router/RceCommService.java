/*
 * Router provider contract that exposes a string conversion, two ready-made fragments and a way to
 * open a staff member's detail page by staff and organization id.
 */
package com.valnovik.component.router;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RceCommService extends IProvider {
    String netIsolationConvert(String s);

    Fragment getContactLatelyFragment();

    Fragment getMyGroupFragment();

    void startStaffDetail(String staffId, String staffOrgId);
}
