/*
 * Searches the local directory by job title, one result per position with its staff count, paging
 * like the other directory modules: a count query sets the total and a page query delivers the
 * rows. Clicking a position builds a PositionStaffSearchModule for that title, initializes it with
 * this module's manager and context, and asks the manager to start a sub-search from this module
 * with the current keyword.
 */
package cn.rongcloud.searchx.modules;

import android.content.Context;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.viewHolder.SearchItemViewHolder;

import java.util.List;

/**
 * 职位：在本地通讯录中按职位名搜索，每个职位一条（附人数），点击列出该职位的联系人。
 */
public class PositionSearchModule extends PagedSearchModule<SearchStaffInfo> {

    @Override
    public String getCategoryName(Context context) {
        return "职位";
    }

    @Override
    public String getHint(Context context) {
        return "搜索职位名称";
    }

    @Override
    public int getCategoryIcon() {
        return R.drawable.rc_search_position;
    }

    @Override
    public int getPriority() {
        return 80;
    }

    @Override
    public void search(String searchWord) {
        this.searchWord = searchWord;
        // Count query; its failure callback is empty, so the old total is kept.
        UserTask.getInstance().searchPositionTotalCount(searchWord, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                totalSearchResultCount = count;
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
            }
        });
        UserTask.getInstance().searchPosition(searchWord, pageSize, pageOffset, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> searchResults) {
                onSearchComplete(searchWord, searchResults);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                onSearchComplete(searchWord, null);
            }
        });
    }

    @Override
    protected void bind(SearchItemViewHolder holder, SearchStaffInfo item) {
        holder.update(item.getPosition(), item.getPositionMatchStart(), item.getPositionMatchEnd(),
                context.getString(R.string.rce_search_position_count, item.getCount()));
        // Positions carry no portrait, so every row shows the same fixed position icon.
        holder.portraitImageView.setImageResource(R.drawable.rce_search_category_position);
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackProvider, SearchStaffInfo resultItem) {
        PositionStaffSearchModule subModule = new PositionStaffSearchModule(context, resultItem.getPosition());
        // onInit has to run before startSubSearch, so the sub-module already holds the manager
        // when it reports results through onSearchComplete.
        subModule.onInit(searchManager, context);
        // The current keyword is handed over; the sub-module records it but queries by position
        // alone.
        searchManager.startSubSearch(this, subModule, searchWord);
    }
}
