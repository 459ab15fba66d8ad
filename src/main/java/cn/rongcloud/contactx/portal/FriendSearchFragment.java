/*
 * Searches only among the user's friends inside the search center, offering one module that is
 * both the sole module and the default. The module passes the typed word and the friend id list to
 * the staff search, records how many rows came back, and hands the results to onSearchComplete on
 * the UI thread. The hint text comes from the same module.
 */
package cn.rongcloud.contactx.portal;

import cn.rongcloud.picker.search.CheckableStaffSearchModule;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.BaseSearchCenterFragment2;
import cn.rongcloud.searchx.SearchableModule;

import java.util.Collections;
import java.util.List;

/**
 * Search among the user's friends while picking: the rows check and uncheck like the staff search.
 */
public class FriendSearchFragment extends BaseSearchCenterFragment2 {
    private final SearchableModule friendSearchModule = new CheckableStaffSearchModule() {
        @Override
        public void search(String searchWord) {
            this.searchWord = searchWord;
            // The friend id list is requested anew for each search, not captured when the fragment
            // is created.
            UserTask.getInstance().searchStaffInList(searchWord, FriendTask.getInstance().getFriendIdList(), new SimpleResultCallback<List<SearchStaffInfo>>() {
                @Override
                public void onSuccessOnUiThread(List<SearchStaffInfo> searchResults) {
                    // A null result counts as zero rows. A failure below also counts as zero and
                    // still calls onSearchComplete with null results, so the search view finishes
                    // either way.
                    totalSearchResultCount = searchResults == null ? 0 : searchResults.size();
                    onSearchComplete(searchWord, searchResults);
                }

                @Override
                public void onFailOnUiThread(RceErrorCode errorCode) {
                    totalSearchResultCount = 0;
                    onSearchComplete(searchWord, null);
                }
            });
        }

        @Override
        public void changeOffset() {
        }
    };

    @Override
    protected List<SearchableModule> onResolveSearchableModules() {
        return Collections.singletonList(friendSearchModule);
    }

    @Override
    protected SearchableModule onResolveDefaultSearchModule() {
        return friendSearchModule;
    }

    @Override
    public String searchHint() {
        return friendSearchModule.getHint(getContext());
    }
}
