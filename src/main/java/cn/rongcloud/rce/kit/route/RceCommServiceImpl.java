/*
 * Router-facing service giving other modules contact screens and helpers. It converts image URLs
 * through the network-isolation check, creates new recent-contacts and my-groups fragments on each
 * call, and opens the staff detail screen. init must run first, because startStaffDetail launches
 * with the stored context.
 */
package cn.rongcloud.rce.kit.route;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.contactx.ContactGroupFragment;
import cn.rongcloud.contactx.ContactLatelyFragment;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import com.valnovik.component.router.RceCommService;
import com.valnovik.component.router.RouterManager;

public class RceCommServiceImpl implements RceCommService {

    private Context context;

    @Override
    public String netIsolationConvert(String imgUrl) {
        // Returns only the URL from the isolation result, possibly rewritten, and drops the
        // intercept flag.
        String accessUrl = NetIsolationUtil.isIMIsolationDetection(imgUrl).getUrl();
        return accessUrl;
    }

    @Override
    public Fragment getContactLatelyFragment() {
        //最近联系人
        return new ContactLatelyFragment();
    }

    @Override
    public void startStaffDetail(String userId, String departmentId) {
        Bundle bundle = new Bundle();
        bundle.putString(Const.USER_ID, userId);
        // departmentId is added only when non-empty, so the detail screen gets no such key for
        // null or an empty string.
        if (!TextUtils.isEmpty(departmentId)) {
            bundle.putString("departmentId", departmentId);
        }
        RouterManager.goActivity(context, StaffDetailActivity.class, bundle);
    }

    @Override
    public Fragment getMyGroupFragment() {
        return new ContactGroupFragment();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
