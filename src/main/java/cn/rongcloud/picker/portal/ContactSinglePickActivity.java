/*
 * Hosts a single-choice staff picker on the searchable activity base. The portal fragment, each
 * organization page pushed on top and the staff search all send the chosen staff id back to this
 * activity through OnStaffItemClickListener, which subclasses implement. Organization and
 * other-company taps add pages to a back stack in the shared container. The other-company page
 * feeds its choice into onOrganizationItemClick, so a pick can run portal, other company,
 * organization, staff.
 */
package cn.rongcloud.picker.portal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.organization.OrganizationMemberFragment;
import cn.rongcloud.contactx.portal.OtherCompanyFragment;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.BaseSearchCenterFragment2;
import cn.rongcloud.searchx.BaseSearchableActivity2;
import cn.rongcloud.searchx.SearchSupportFragment;
import cn.rongcloud.searchx.SearchableModule;
import cn.rongcloud.searchx.modules.StaffSearchModule;

import java.util.Collections;
import java.util.List;

/**
 * Picks one staff member from the contact portal, an organization or the staff search. Subclasses
 * decide what a picked staff member gives (onStaffItemClick).
 */
public abstract class ContactSinglePickActivity extends BaseSearchableActivity2 implements OnStaffItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's summary bar is hidden, because a single pick has no running selection to
        // show.
        findViewById(R.id.summaryLinearLayout).setVisibility(View.GONE);
    }

    @Override
    protected int onResolveContentLayout() {
        return R.layout.rce_contactx_module_pick_activity;
    }

    @Override
    protected Fragment onResolveContentFragment() {
        ContactSinglePickFragment fragment = new ContactSinglePickFragment();
        // The activity itself gets the staff tap, so the subclass's onStaffItemClick handles picks
        // made from the portal list.
        fragment.setOnStaffItemClickListener(this);
        return fragment;
    }

    @Override
    protected <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment() {
        // The cast is unchecked; the object returned must be a Fragment that also implements
        // SearchSupportFragment.
        return (T) new StaffPickSearchFragment();
    }

    public void onOrganizationItemClick(String organizationId) {
        OrganizationMemberFragment fragment = OrganizationMemberFragment.newFragment(organizationId, true);
        // Staff taps inside the organization page also come back to this activity.
        fragment.setOnStaffItemClickListener(this);
        push(fragment, "organizationMember");
    }

    public void onOtherCompanyItemClick() {
        OtherCompanyFragment fragment = OtherCompanyFragment.newInstance(true);
        // An organization picked on the other-company page goes through onOrganizationItemClick,
        // so it opens as one more pushed page; its name is dropped.
        fragment.setOnOrganizationItemClickListener((id, name) -> onOrganizationItemClick(id));
        push(fragment, "otherCompany");
    }

    /**
     * The single-pick portal shows no friend row (ContactAdapter builds none), so nothing opens.
     */
    public void onMyFriendItemClick() {
    }

    /**
     * Pages are added over containerViewId rather than replacing it, and each is named on the back
     * stack, so back pops one level at a time. commitAllowingStateLoss lets a push after the state
     * is saved go through, but that push can be lost if the activity is then recreated.
     */
    private void push(Fragment fragment, String name) {
        getSupportFragmentManager().beginTransaction()
                .add(containerViewId, fragment)
                .addToBackStack(name)
                .commitAllowingStateLoss();
    }

    /**
     * The staff search of the single pick: a tap on a result picks that staff member.
     */
    public static class StaffPickSearchFragment extends BaseSearchCenterFragment2 {
        /**
         * One module instance is both the only searchable module and the default one, and it also
         * supplies the search hint.
         */
        private final SearchableModule module = new StaffSearchModule() {
            @Override
            public void onItemClick(Context context, BackStackManager backStackProvider, SearchStaffInfo resultItem) {
                // The result goes to the host only if the host listens for staff taps; otherwise
                // the tap does nothing, and the back stack is never touched.
                if (context instanceof OnStaffItemClickListener) {
                    ((OnStaffItemClickListener) context).onStaffItemClick(resultItem.getId());
                }
            }
        };

        @Override
        protected List<SearchableModule> onResolveSearchableModules() {
            return Collections.singletonList(module);
        }

        @Override
        protected SearchableModule onResolveDefaultSearchModule() {
            return module;
        }

        @Override
        public String searchHint() {
            return module.getHint(getContext());
        }
    }
}
