/*
 * Searches the local directory for organization units a page at a time. A count query fills
 * totalSearchResultCount while a separate page query, bounded by pageSize and pageOffset, delivers
 * the rows; the two run independently and only the page query reports completion. Rows show the
 * unit name with its match highlighted and the chain of its path beneath it. A click pushes the
 * unit's member list onto the search back stack inside the search screen.
 */
package cn.rongcloud.searchx.modules;

import android.content.Context;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.organization.OrganizationMemberFragment;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.viewHolder.SearchItemViewHolder;

import java.util.List;

/**
 * 组织架构：在本地通讯录中搜索部门和公司，点击在搜索页内打开该组织的成员列表。
 */
public class OrganizationSearchModule extends PagedSearchModule<SearchOrganizationInfo> {

    @Override
    public String getCategoryName(Context context) {
        return "组织架构";
    }

    @Override
    public String getHint(Context context) {
        return "搜索组织架构名称";
    }

    @Override
    public int getCategoryIcon() {
        return R.drawable.rc_search_company;
    }

    @Override
    public int getPriority() {
        return 90;
    }

    @Override
    public void search(String searchWord) {
        this.searchWord = searchWord;
        // Count query; its failure callback is empty, so the previous total is kept.
        OrganizationTask.getInstance().searchOrganizationTotalCount(searchWord, false, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                totalSearchResultCount = count;
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
            }
        });
        // Fetches up to pageSize rows starting at pageOffset and alone calls onSearchComplete.
        OrganizationTask.getInstance().searchOrganization(searchWord, pageSize, pageOffset, new SimpleResultCallback<List<SearchOrganizationInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchOrganizationInfo> searchResults) {
                onSearchComplete(searchWord, searchResults);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                onSearchComplete(searchWord, null);
            }
        });
    }

    @Override
    protected void bind(SearchItemViewHolder holder, SearchOrganizationInfo item) {
        // Joins the path names with '>', putting no separator before the first, e.g. a path of A,
        // B, C becomes "A>B>C"; a null path leaves the detail empty, so the row hides it.
        StringBuilder path = new StringBuilder();
        if (item.getPath() != null) {
            for (OrganizationPathInfo pathInfo : item.getPath()) {
                if (path.length() > 0) {
                    path.append(">");
                }
                path.append(pathInfo.getName());
            }
        }
        holder.update(item.getName(), item.getNameMatchStart(), item.getNameMatchEnd(), path);
        RceGlideManager.getInstance().loadPortrait(item.getPortraitUrl(), holder.portraitImageView, R.drawable.contact_depart_header);
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackProvider, SearchOrganizationInfo resultItem) {
        // The tag contains the unit id, so each unit opened gets its own back-stack entry in the
        // search fragment container.
        backStackProvider.push(R.id.searchFragmentContainer,
                OrganizationMemberFragment.newFragment(resultItem.getId(), false), "organization:" + resultItem.getId());
    }
}
