/*
 * Hosts the contact multi-pick flow, starting on the starred-contact picker and stacking further
 * pickers in the same container as the user drills down. Organization clicks arrive through the
 * activity-scoped ContactMultiPickViewModel, and other-company and friend clicks through public
 * methods. Each step is added with a back-stack entry, so Back returns to the previous list. The
 * search fragment depends on which picker is on top.
 */
package cn.rongcloud.picker.portal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.portal.FriendSearchFragment;
import cn.rongcloud.contactx.portal.OtherCompanyFragment;
import cn.rongcloud.picker.BasePickActivity;
import cn.rongcloud.picker.ContactMultiPickViewModel;
import cn.rongcloud.picker.SearchAndMultiPickFragment;
import cn.rongcloud.picker.organization.OrganizationContactMultiPickFragment;
import cn.rongcloud.searchx.SearchSupportFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactMultiPickActivity extends BasePickActivity {
    public static final String FROM = "from";

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments that share this activity-scoped view model post department ids here, and each
        // id opens an organization picker.
        new ViewModelProvider(this)
                .get(ContactMultiPickViewModel.class)
                .getClickOrganizationId()
                .observe(this, this::onOrganizationItemClick);
    }

    @Override
    protected Fragment onResolvePickFragment() {
        // The first screen shown is the starred-contact picker.
        return new StarContactMultiPickFragment();
    }

    public void onOrganizationItemClick(String id) {
        // Added rather than replaced, so the list underneath keeps its state;
        // commitAllowingStateLoss avoids a crash if this runs after state is saved, but the step
        // may then be lost.
        OrganizationContactMultiPickFragment organizationContactMultiPickFragment = OrganizationContactMultiPickFragment.newInstance(id);
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerViewId, organizationContactMultiPickFragment)
                .addToBackStack("organizationMemberPick")
                .commitAllowingStateLoss();
    }

    public void onOtherCompanyItemClick() {
        OtherCompanyFragment otherCompanyFragment = OtherCompanyFragment.newInstance(true);
        // A department chosen inside the other-company list takes the same path as an organization
        // click.
        otherCompanyFragment.setOnOrganizationItemClickListener(new OnOrganizationItemClickListener() {
            @Override
            public void onDepartItemClick(String id, String name) {
                onOrganizationItemClick(id);
            }
        });
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerViewId, otherCompanyFragment)
                .addToBackStack("otherCompanyFragment")
                .commitAllowingStateLoss();
    }

    public void onMyFriendItemClick() {
        FriendListMultiPickFragment friendListMultiPickFragment =
                new FriendListMultiPickFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerViewId, friendListMultiPickFragment)
                .addToBackStack("friendListMultiPickFragment")
                .commitAllowingStateLoss();
    }

    @Override
    protected <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment() {
        Fragment current = getCurrentFragment();
        return (T) (current instanceof FriendListMultiPickFragment ? new FriendSearchFragment() : new SearchAndMultiPickFragment());
    }

    @Override
    protected void onClickConfirmButton(List<String> checkedIds) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("pickedIds", (ArrayList<String>) checkedIds);
        setResult(Activity.RESULT_OK, intent);
    }

    private Fragment getCurrentFragment() {
        // Returns the fragment that findFragmentById finds for R.id.container, which is the most
        // recently added one still attached there.
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
