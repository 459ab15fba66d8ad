/*
 * Lists the modules the search center queries, in display order: staff first, then position and
 * organization only when the cached own staff info's user type is not VISITOR, then groups and
 * conversations. A visitor gets three modules, any other user five.
 */
package cn.rongcloud.searchx;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.searchx.modules.ConversationSearchModule;
import cn.rongcloud.searchx.modules.GroupSearchModule;
import cn.rongcloud.searchx.modules.OrganizationSearchModule;
import cn.rongcloud.searchx.modules.PositionSearchModule;
import cn.rongcloud.searchx.modules.StaffSearchModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 集成搜索中心
 */
public class SearchCenterFragment extends BaseSearchCenterFragment2 {

    @Override
    protected List<SearchableModule> onResolveSearchableModules() {
        List<SearchableModule> modules = new ArrayList<>();
        modules.add(new StaffSearchModule());
        // Reads the cached staff info on each call, so the list reflects the user type at the time
        // it is built.
        if (CacheTask.getInstance().getMyStaffInfo().getUserType() != UserType.VISITOR) {
            modules.add(new PositionSearchModule());
            modules.add(new OrganizationSearchModule());
        }
        modules.add(new GroupSearchModule());
        modules.add(new ConversationSearchModule());
        return modules;
    }
}
