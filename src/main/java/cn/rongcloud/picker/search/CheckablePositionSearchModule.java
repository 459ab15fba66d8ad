/*
 * Turns a position search result into a sub-search of the staff who hold that position. Its rows
 * carry check boxes and toggle the pick on tap. Its three overrides reuse the static helpers of
 * CheckableStaffSearchModule, so both staff searches draw and toggle checks the same way.
 */
package cn.rongcloud.picker.search;

import android.content.Context;

import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.modules.PositionSearchModule;
import cn.rongcloud.searchx.modules.PositionStaffSearchModule;
import cn.rongcloud.searchx.viewHolder.SearchItemViewHolder;

/**
 * 选人页的职位搜索：点击职位列出该职位的联系人，联系人行可勾选。
 */
public class CheckablePositionSearchModule extends PositionSearchModule {

    public CheckablePositionSearchModule(Context context) {
        // context is a field inherited from the parent module; here it is set from the
        // constructor.
        this.context = context;
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackProvider, SearchStaffInfo resultItem) {
        // A new sub-module is built on each tap, for the position string of the tapped result.
        PositionStaffSearchModule subModule = new PositionStaffSearchModule(context, resultItem.getPosition()) {
            @Override
            public int getItemViewType(SearchStaffInfo item, int position) {
                return CheckableStaffSearchModule.checkableViewType(super.getItemViewType(item, position));
            }

            @Override
            protected void bind(SearchItemViewHolder holder, SearchStaffInfo item) {
                super.bind(holder, item);
                CheckableStaffSearchModule.bindCheckStatus(holder, item);
            }

            @Override
            public void onItemClick(Context context, BackStackManager backStackProvider, SearchStaffInfo resultItem) {
                CheckableStaffSearchModule.toggleCheck(resultItem);
            }
        };
        // The sub-module is given this module's searchManager and the context before the
        // sub-search starts.
        subModule.onInit(searchManager, context);
        // The current search word is carried into the sub-search.
        searchManager.startSubSearch(this, subModule, searchWord);
    }
}
