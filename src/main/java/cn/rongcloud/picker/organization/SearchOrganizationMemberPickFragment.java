/*
 * Builds the organization pick list that opens from a search result. It keeps the check handling
 * of OrganizationMemberPickFragment and swaps in the search adapter. newFragment is how callers
 * pass the starting organization and the back behaviour.
 */
package cn.rongcloud.picker.organization;

import android.os.Bundle;

import cn.rongcloud.contactx.organization.BaseOrganizationMemberAdapter;

/**
 * The organization pick list opened from a search: the same checks as OrganizationMemberPickFragment,
 * with the search adapter's staff rows.
 */
public class SearchOrganizationMemberPickFragment extends OrganizationMemberPickFragment {

    /**
     * The two values go into the arguments Bundle, so they come back when the system recreates the
     * fragment.
     */
    public static SearchOrganizationMemberPickFragment newFragment(String departId, boolean showParentOnBackPressed) {
        SearchOrganizationMemberPickFragment fragment = new SearchOrganizationMemberPickFragment();
        Bundle args = new Bundle();
        args.putString(INITIAL_ORGANIZATION_ID, departId);
        args.putBoolean(SHOW_PARENT_ON_BACK_PRESSED, showParentOnBackPressed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseOrganizationMemberAdapter onResolveAdapter() {
        SearchOrganizationMemberPickAdapter adapter = new SearchOrganizationMemberPickAdapter(this);
        // The adapter is handed to initAdapter before it is returned, so it goes through the same
        // setup call as the rest of the pick list.
        initAdapter(adapter);
        return adapter;
    }
}
