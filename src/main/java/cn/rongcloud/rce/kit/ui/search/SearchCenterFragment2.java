/*
 * Chooses which search modules the search center runs and supplies the fragment that summarizes
 * their results. Visitors get a shorter module list, and the summary fragment is the subclass that
 * caps favorites at one row.
 */
package cn.rongcloud.rce.kit.ui.search;

import cn.rongcloud.rce.kit.ui.favorites.module.FavoritesAllSearchModule;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.searchx.BaseSearchCenterFragment2;
import cn.rongcloud.searchx.SearchResultSummaryFragment;
import cn.rongcloud.searchx.SearchableModule;
import cn.rongcloud.searchx.modules.ConversationSearchModule;
import cn.rongcloud.searchx.modules.GroupSearchModule;
import cn.rongcloud.searchx.modules.OrganizationSearchModule;
import cn.rongcloud.searchx.modules.PositionSearchModule;
import cn.rongcloud.searchx.modules.StaffSearchModule;

import java.util.ArrayList;
import java.util.List;

public class SearchCenterFragment2 extends BaseSearchCenterFragment2 {
    @Override
    protected List<SearchableModule> onResolveSearchableModules() {
        // unLimit is true for every user type except VISITOR, and it gates both the organization
        // and the position modules.
        final boolean unLimit = CacheTask.getInstance().getMyStaffInfo().getUserType() != UserType.VISITOR;

        // A visitor gets four modules here and any other user gets six.
        ArrayList<SearchableModule> modules = new ArrayList<>();
        modules.add(new StaffSearchModule());//内部联系人
        if (unLimit) {
            modules.add(new OrganizationSearchModule());//组织结构
        }
        modules.add(new GroupSearchModule());//群组
        modules.add(new ConversationSearchModule());//会话记录
        modules.add(new FavoritesAllSearchModule());//收藏
        if (unLimit) {
            modules.add(new PositionSearchModule());
        }
        return modules;
    }

    /**
     * 汇总页中全部收藏只列一条。
     */
    @Override
    protected SearchResultSummaryFragment onResolveSummaryFragment() {
        SearchResultSummaryFragment fragment = new SearchResultSummaryFragment2();
        // Reuses the arguments that the base factory builds for MODE_SUMMARY, so the subclass
        // starts in summary mode without needing its own factory.
        fragment.setArguments(SearchResultSummaryFragment.newInstance(SearchResultSummaryFragment.MODE_SUMMARY).getArguments());
        return fragment;
    }

}
