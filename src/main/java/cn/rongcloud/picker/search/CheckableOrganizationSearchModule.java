/*
 * Makes a tap on an organization search result push that organization's checkable member list into
 * the search fragment container.
 */
package cn.rongcloud.picker.search;

import android.content.Context;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.organization.SearchOrganizationMemberPickFragment;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.modules.OrganizationSearchModule;

/**
 * 选人页的组织架构搜索：点击在搜索页内打开该组织的勾选列表。
 */
public class CheckableOrganizationSearchModule extends OrganizationSearchModule {

    @Override
    public void onItemClick(Context context, BackStackManager backStackProvider, SearchOrganizationInfo resultItem) {
        // showParentOnBackPressed is false here. The back-stack name contains the organization id,
        // so each organization opened gets its own entry.
        backStackProvider.push(R.id.searchFragmentContainer,
                SearchOrganizationMemberPickFragment.newFragment(resultItem.getId(), false), "organization:" + resultItem.getId());
    }
}
