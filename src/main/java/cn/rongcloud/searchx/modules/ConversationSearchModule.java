/*
 * Searches chat history for a keyword across private, group and public-service conversations, with
 * one result row per matching conversation. search gets every match in one call, so the total is
 * the list size and changeOffset does nothing. bind looks up a display name and portrait in the
 * local group or staff tables, falls back to the target id, and stores the name on the
 * conversation. onItemClick then either opens that conversation or routes to an in-conversation
 * record search, depending on the match count.
 */
package cn.rongcloud.searchx.modules;

import android.content.Context;
import android.os.Bundle;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.viewHolder.SearchItemViewHolder;

import com.valnovik.component.router.RouterManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.SearchConversationResult;

import java.util.List;

/**
 * 聊天记录：搜索含关键字的会话。只有一条匹配时点击直接进入会话，多条时在该会话内搜索聊天记录。
 */
public class ConversationSearchModule extends PagedSearchModule<SearchConversationResult> {
    /**
     * Only these three conversation types are searched; conversations of other types never appear
     * in the results.
     */
    private static final Conversation.ConversationType[] CONVERSATION_TYPES = {
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.GROUP,
            Conversation.ConversationType.APP_PUBLIC_SERVICE};
    /**
     * Message object names passed to the search; only messages of these types can count as
     * matches.
     */
    private static final String[] OBJECT_NAMES = {"RC:TxtMsg", "RC:ImgTextMsg", "RC:FileMsg", "RCE:GrpNoticeNtfy",
            "RCE:ReferenceMsg", "Easy:CloudMsg", "Easy:GroupNoteMsg", "Easy:LightAppMsg"};

    @Override
    public String getCategoryName(Context context) {
        return "聊天记录";
    }

    @Override
    public String getHint(Context context) {
        return "搜索聊天记录";
    }

    @Override
    public int getCategoryIcon() {
        return R.drawable.easy_search_message;
    }

    @Override
    public int getPriority() {
        return 60;
    }

    @Override
    public void search(String searchWord) {
        // Kept so getSearchWord can report which keyword the shown rows belong to.
        this.searchWord = searchWord;
        IMTask.IMLibApi.searchConversations(searchWord, CONVERSATION_TYPES, OBJECT_NAMES,
                new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                    @Override
                    public void onSuccess(List<SearchConversationResult> searchResults) {
                        // The whole result arrives at once, so its size is the total; a null list
                        // counts as zero.
                        totalSearchResultCount = searchResults == null ? 0 : searchResults.size();
                        onSearchComplete(searchWord, searchResults);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // An error reports a null list, which getItemCount turns into zero rows
                        // with no footer.
                        onSearchComplete(searchWord, null);
                    }
                });
    }

    /**
     * Empty so pageOffset never advances; there are no further pages to fetch.
     */
    @Override
    public void changeOffset() {
    }

    @Override
    protected void bind(SearchItemViewHolder holder, SearchConversationResult item) {
        Conversation conversation = item.getConversation();
        // The target id stays as the title whenever no local group or staff record is found.
        String name = conversation.getTargetId();
        String portraitUrl = null;
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            GroupInfo groupInfo = GroupTask.getInstance().getGroupInfoFromDB(conversation.getTargetId(), false);
            if (groupInfo != null) {
                name = groupInfo.getName();
                portraitUrl = groupInfo.getPortraitUrl();
            }
        } else {
            // Every non-group type, public service included, is looked up in the staff table.
            StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(conversation.getTargetId());
            if (staffInfo != null) {
                name = staffInfo.getName();
                portraitUrl = staffInfo.getPortraitUrl();
            }
        }
        // Stored on the conversation so onItemClick can pass the same title to startConversation.
        conversation.setConversationTitle(name);
        // A start of -1 means no highlight, because the match is in messages and not in the name;
        // the detail line shows the match count.
        holder.update(name, -1, -1, context.getString(R.string.search_item_chat_records, item.getMatchCount()));
        RceGlideManager.getInstance().loadPortrait(portraitUrl, holder.portraitImageView, R.drawable.rce_default_portrait);
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackProvider, SearchConversationResult resultItem) {
        Conversation conversation = resultItem.getConversation();
        // With exactly one matching message the conversation opens directly; with, say, three
        // matches the router opens the in-conversation search, given the target id and the numeric
        // conversation type.
        if (resultItem.getMatchCount() == 1) {
            RongIM.getInstance().startConversation(context, conversation.getConversationType(),
                    conversation.getTargetId(), conversation.getConversationTitle());
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("from", 6);
            bundle.putString("targetId", conversation.getTargetId());
            bundle.putInt("conversationType", conversation.getConversationType().getValue());
            RouterManager.goRouter("/main/SearchSingleActivity", bundle);
        }
    }
}
