/*
 * Searches the locally stored groups by name and gets every match in one callback, so the list
 * size is the total and changeOffset does nothing. Each row highlights the matched part of the
 * group name, shows the member count and loads the group portrait with a group placeholder. A
 * click opens the group chat by the group's id.
 */
package cn.rongcloud.searchx.modules;

import android.content.Context;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.viewHolder.SearchItemViewHolder;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 群组：在本地已加入的群组中按群名搜索，点击进入群聊。
 */
public class GroupSearchModule extends PagedSearchModule<SearchGroupInfo> {

    @Override
    public String getCategoryName(Context context) {
        return "群组";
    }

    @Override
    public String getHint(Context context) {
        return "搜索群组";
    }

    @Override
    public int getCategoryIcon() {
        return R.drawable.easy_search_group;
    }

    @Override
    public int getPriority() {
        return 70;
    }

    /**
     * 群组一次全部取回，不分页。
     */
    @Override
    public void search(String searchWord) {
        this.searchWord = searchWord;
        GroupTask.getInstance().searchGroupFromDb(searchWord, new SimpleResultCallback<List<SearchGroupInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchGroupInfo> searchResults) {
                // A null list counts as zero results.
                totalSearchResultCount = searchResults == null ? 0 : searchResults.size();
                onSearchComplete(searchWord, searchResults);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                // On failure the manager receives a null list, which shows as zero rows.
                onSearchComplete(searchWord, null);
            }
        });
    }

    @Override
    public void changeOffset() {
    }

    @Override
    protected void bind(SearchItemViewHolder holder, SearchGroupInfo item) {
        // The highlight range comes from the search result, so only the matched part of the name
        // is styled.
        holder.update(item.getGroupName(), item.getGroupNameMatchStart(), item.getGroupNameMatchEnd(),
                context.getString(R.string.rce_search_group_member_count, item.getMemberCnt()));
        RceGlideManager.getInstance().loadPortrait(item.getGroupPortraitUrl(), holder.portraitImageView, R.drawable.rce_default_group_portrait);
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackProvider, SearchGroupInfo resultItem) {
        // Opens the chat as a GROUP conversation, with the result's id as the target.
        RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.GROUP, resultItem.getId());
    }
}
