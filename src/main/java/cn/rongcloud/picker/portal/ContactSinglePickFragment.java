/*
 * Shows the contact portal for picking one contact. The fragment builds a ContactAdapter and
 * registers itself for category, organization, other-company, friend and starred-category clicks.
 * Navigation clicks go to the host activity, which must be a ContactSinglePickActivity or the cast
 * throws. Expand and collapse clicks only change the adapter in place.
 */
package cn.rongcloud.picker.portal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rongcloud.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.portal.BaseContactAdapter;
import cn.rongcloud.contactx.portal.BaseContactFragment;
import cn.rongcloud.contactx.portal.ContactAdapter;
import cn.rongcloud.contactx.portal.OnMyFriendItemClickListener;
import cn.rongcloud.contactx.portal.OnOtherCompanyItemClickListener;
import cn.rongcloud.contactx.portal.OnStarContactCategoryItemClickListener;

public class ContactSinglePickFragment extends BaseContactFragment implements OnOrganizationItemClickListener, OnOtherCompanyItemClickListener, OnMyFriendItemClickListener, OnCompanyCategoryItemClickListener, OnStarContactCategoryItemClickListener {
    /**
     * Copied into the adapter in onResolveAdapter, so it must be set before the base fragment
     * builds the adapter; setting it later does not reach the adapter.
     */
    private OnStaffItemClickListener onStaffItemClickListener;
    private ContactAdapter contactAdapter;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseContactAdapter onResolveAdapter() {
        // requireContext() throws if the fragment is not attached when the base class asks for the
        // adapter.
        contactAdapter = new ContactAdapter(requireContext(), false);
        contactAdapter.setOnCompanyCategoryItemClickListener(this);
        contactAdapter.setOnOrganizationItemClickListener(this);
        contactAdapter.setOnOtherCompanyItemClickListener(this);
        contactAdapter.setOnMyFriendItemClickListener(this);
        contactAdapter.setOnStarContactCategoryItemClickListener(this);
        contactAdapter.setOnStaffItemClickListener(onStaffItemClickListener);
        return contactAdapter;
    }

    /**
     * Only the department id is forwarded; the name is dropped.
     */
    @Override
    public void onDepartItemClick(String departId, String departName) {
        ((ContactSinglePickActivity) getActivity()).onOrganizationItemClick(departId);
    }

    @Override
    public void onOtherCompanyItemClick() {
        ((ContactSinglePickActivity) getActivity()).onOtherCompanyItemClick();
    }

    @Override
    public void onMyFriendItemClick() {
        ((ContactSinglePickActivity) getActivity()).onMyFriendItemClick();
    }

    @Override
    public void onCompanyCategoryItemClick(String category, boolean isExpand) {
        // The category string is ignored, and the flag toggles the company section as a whole.
        contactAdapter.expandCompany(isExpand);
    }

    @Override
    public void onStarContactCategoryItemClick(boolean isExpand) {
        // Expands or collapses the starred-contact section in the same adapter.
        contactAdapter.expandStarContact(isExpand);
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }
}
