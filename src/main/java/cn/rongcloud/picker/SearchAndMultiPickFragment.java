/*
 * Supplies the search modules for a multi-pick search screen built on BaseSearchCenterFragment2.
 * The staff module is created once in the constructor, so the same instance is always in the
 * module list and also provides the search hint; organization and position modules are added only
 * for users who are not visitors.
 */
package cn.rongcloud.picker;

import cn.rongcloud.picker.search.CheckableOrganizationSearchModule;
import cn.rongcloud.picker.search.CheckablePositionSearchModule;
import cn.rongcloud.picker.search.CheckableStaffSearchModule;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.searchx.BaseSearchCenterFragment2;
import cn.rongcloud.searchx.SearchableModule;

import java.util.ArrayList;
import java.util.List;

public class SearchAndMultiPickFragment extends BaseSearchCenterFragment2 {

    private CheckableStaffSearchModule checkableStaffSearchModule;

    /**
     * Created here rather than in onResolveSearchableModules so searchHint works with the same
     * instance whichever is called first.
     */
    public SearchAndMultiPickFragment() {
        checkableStaffSearchModule = new CheckableStaffSearchModule();
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected List<SearchableModule> onResolveSearchableModules() {
        List<SearchableModule> searchableModuleList = new ArrayList<>();
        searchableModuleList.add(checkableStaffSearchModule);
        // Visitor accounts get only the staff module; every other user type also searches
        // organizations and positions.
        UserType userType = CacheTask.getInstance().getMyStaffInfo().getUserType();
        if (userType != UserType.VISITOR) {
            searchableModuleList.add(new CheckableOrganizationSearchModule());
            searchableModuleList.add(new CheckablePositionSearchModule(getContext()));
        }
        return searchableModuleList;
    }

    @Override
    protected SearchableModule onResolveDefaultSearchModule() {
        // No module is chosen as the default.
        return null;
    }

    @Override
    public String searchHint() {
        return checkableStaffSearchModule.getHint(getContext());
    }
}
