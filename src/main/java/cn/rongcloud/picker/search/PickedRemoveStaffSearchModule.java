/*
 * Searches only among staff who are already picked, and a tap unpicks them. search copies
 * PickManager's checked ids, asks UserTask to match the word within those ids, and hands the
 * result to onSearchComplete. A tap unchecks the staff member in PickManager and drops the row
 * from the current results.
 */
package cn.rongcloud.picker.search;

import android.content.Context;

import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.modules.StaffSearchModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 在已选的联系人中搜索；点击结果把该联系人移出已选并从结果中去掉。
 */
public class PickedRemoveStaffSearchModule extends StaffSearchModule {

    @Override
    public void search(String searchWord) {
        // The word is kept on the module; the callback below passes its own captured word to
        // onSearchComplete.
        this.searchWord = searchWord;
        // A copy is taken, so checks and unchecks made while the search runs do not change the id
        // list it was given.
        List<String> pickedIds = new ArrayList<>(PickManager.getInstance().getCheckedStaffIds());
        UserTask.getInstance().searchStaffInList(searchWord, pickedIds, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> searchResults) {
                // A null result counts as zero results.
                totalSearchResultCount = searchResults == null ? 0 : searchResults.size();
                onSearchComplete(searchWord, searchResults);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                totalSearchResultCount = 0;
                // On failure the search still completes, with no results, instead of being left
                // pending.
                onSearchComplete(searchWord, null);
            }
        });
    }

    /**
     * 已选列表一次取全，不分页。
     */
    @Override
    public void changeOffset() {
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackProvider, SearchStaffInfo resultItem) {
        PickManager.getInstance().checkStaff(resultItem.getId(), false);
        // The row is removed at once, because an unpicked staff member no longer belongs in a
        // search of picked staff.
        searchManager.onSearchResultItemRemoved(this, resultItem);
    }
}
