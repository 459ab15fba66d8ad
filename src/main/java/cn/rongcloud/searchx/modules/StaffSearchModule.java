/*
 * Searches the local staff directory a page at a time. One query writes the total match count into
 * totalSearchResultCount, and a second fetches up to pageSize rows from pageOffset; only the
 * second calls onSearchComplete. Rows show the name with its match highlighted, the department and
 * the portrait, faded to half opacity whenever isHalfGrey says so. Subclasses change the query or
 * the click; a click here opens the staff detail screen with the user id.
 */
package cn.rongcloud.searchx.modules;

import android.content.Context;
import android.content.Intent;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.viewHolder.SearchItemViewHolder;

import java.util.List;

/**
 * 联系人：在本地通讯录中按姓名、拼音、别名、工号、电话、邮箱搜索，点击打开联系人详情。
 */
public class StaffSearchModule extends PagedSearchModule<SearchStaffInfo> {
    /**
     * 正在绑定或点击的条目，供 isHalfGrey 判断。
     */
    protected SearchStaffInfo searchStaffInfo;

    @Override
    public String getCategoryName(Context context) {
        return "联系人";
    }

    @Override
    public String getHint(Context context) {
        return "搜索姓名、拼音、电话、邮箱";
    }

    @Override
    public int getCategoryIcon() {
        return R.drawable.rc_search_person;
    }

    @Override
    public int getPriority() {
        return 100;
    }

    @Override
    public void search(String searchWord) {
        this.searchWord = searchWord;
        // Count query; its failure callback is empty, so the old total is kept.
        UserTask.getInstance().searchALLStaff(searchWord, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                totalSearchResultCount = count;
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {
            }
        });
        UserTask.getInstance().searchStaff(searchWord, pageSize, pageOffset, new SimpleResultCallback<List<SearchStaffInfo>>() {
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

    /**
     * 置灰的条目不可点击。
     */
    protected boolean isHalfGrey() {
        return false;
    }

    @Override
    protected void bind(SearchItemViewHolder holder, SearchStaffInfo item) {
        // Set before isHalfGrey is called below, so an override can inspect the row being bound.
        searchStaffInfo = item;
        holder.update(item.getName(), item.getNameMatchStart(), item.getNameMatchEnd(), item.getDepartName());
        RceGlideManager.getInstance().loadPortrait(item.getPortraitUrl(), holder.portraitImageView, R.drawable.rce_default_portrait);
        // Alpha is set in both cases because holders are reused; a faded holder recycled for a
        // normal row would otherwise stay faded.
        holder.itemView.setAlpha(isHalfGrey() ? 0.5f : 1f);
    }

    @Override
    public boolean enableItemClick(SearchStaffInfo resultItem) {
        // The same field is set for the click check, and false is returned to block the click on a
        // greyed row.
        searchStaffInfo = resultItem;
        return !isHalfGrey();
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackProvider, SearchStaffInfo resultItem) {
        Intent intent = new Intent(context, StaffDetailActivity.class);
        intent.putExtra(Const.USER_ID, resultItem.getId());
        context.startActivity(intent);
    }
}
