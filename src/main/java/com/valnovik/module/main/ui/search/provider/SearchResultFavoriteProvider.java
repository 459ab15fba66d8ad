/*
 * Base class for favorite search rows: it draws the header that every favorite row shares, then
 * hands the typed bean to a subclass that draws the content. The list-level convert skips items
 * that are not SearchResultFavoriteBean. It fills in the time and a source name with the keyword
 * highlighted, attaches a bare message built from the favorite's metadata, and then calls the
 * abstract convert. Helpers here resolve the source name from local database lookups, map a source
 * type to a conversation type, and copy the bean into the UIFavoritesInfo that favorites
 * activities receive.
 */
package com.valnovik.module.main.ui.search.provider;

import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import cn.rongcloud.searchx.common.StyledTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchResultFavoriteBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.Random;

public abstract class SearchResultFavoriteProvider extends SearchResultBaseProvider<SearchResultMultiBean> {


    public SearchResultFavoriteProvider(BaseViewModel mViewModel) {
        super(mViewModel);
    }

    /**
     * Subclass hook for the content area. It runs after the header is filled and the bare message
     * has been set on the bean.
     */
    public abstract void convert(BaseViewHolder holder, SearchResultFavoriteBean data);

    @Override
    public void convert(BaseViewHolder holder, SearchResultMultiBean multiBean) {
        if(!(multiBean.item instanceof SearchResultFavoriteBean))
            return;
        SearchResultFavoriteBean data = (SearchResultFavoriteBean) multiBean.item;
        String time = FavoritesUtils.getFormattingDate(data.getFavoritesInfo().getUpdateDate(), context);
        holder.setText(R.id.favorites_list_item_time, time);
        // 来源名称（用户、群组或公众号）
        String userName = getName(data);
        SearchUtils.Range userRange = SearchUtils.rangeOfKeyword(userName, data.getKeyWord());
        StyledTextView name = holder.getView(R.id.favorites_list_item_name);

        if (userRange != null) {
            name.setTextAndStyle(userName, userRange.getStart(), userRange.getEnd() + 1);
        } else {
            name.setText(userName);
        }

        // 基础内容
        Message msg = renderMessage(data);
        // The message is stored before delegating so the bean already carries one. The location
        // and text subclasses replace it with a message that also holds decoded content.
        data.setMessage(msg);
        convert(holder, data);
    }
    /**
     * Resolves the display name of the favorite's source. Private and moment sources look up the
     * staff record by sender id, while group and public-service sources look up by target id. A
     * lookup that finds nothing, or any other source type, yields an empty string, so the header
     * shows a blank name.
     */
    protected String getName(SearchResultFavoriteBean data){
        FavoritesTask.FavoritesSourceType type = FavoritesTask.FavoritesSourceType.setValue(data.getFavoritesInfo().getFavoritesContentInfo().getSourceType());
        switch (type) {
            case SOURCE_TYPE_PRIVATE:
            case SOURCE_TYPE_MOMENT:
                StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(data.getFavoritesInfo().getFavoritesContentInfo().getSenderId());
                if (staffInfo != null) {
                    return staffInfo.getName();
                }
                break;
            case SOURCE_TYPE_GROUP:
                GroupInfo groupInfo = GroupTask.getInstance().getGroupInfoWithMembersFromDb(data.getFavoritesInfo().getFavoritesContentInfo().getTargetId());
                if (groupInfo != null)
                    return groupInfo.getName();
                break;
            case SOURCE_TYPE_PUBLIC_SERVICE:
                PublicServiceInfo publicServiceInfo = PublicServiceTask.getInstance().getPublicServiceInfoFromDb(data.getFavoritesInfo().getFavoritesContentInfo().getTargetId());
                if (publicServiceInfo != null) {
                    return publicServiceInfo.getName();
                }
                break;
            default:
                return "";
        }
        return "";
    }
    /**
     * Builds a message that carries only metadata and no content: the uid, sender, target,
     * conversation type, and the favorite's create date as the sent time.
     */
    protected Message renderMessage(SearchResultFavoriteBean data) {
        Message msg = new Message();
        msg.setUId(data.getFavoritesInfo().getUid());
        Random rand = new Random();
        // nextInt(999) returns 0 to 998, so the id falls in the range 1 to 999; for example, a
        // draw of 0 gives id 1.
        msg.setMessageId(rand.nextInt(999)+1);
        msg.setSenderUserId(data.getFavoritesInfo().getFavoritesContentInfo().getSenderId());
        msg.setTargetId(data.getFavoritesInfo().getFavoritesContentInfo().getTargetId());
        msg.setConversationType(getConversationType(FavoritesTask.FavoritesSourceType
                .setValue(data.getFavoritesInfo().getFavoritesContentInfo().getSourceType())));
        msg.setSentTime(data.getFavoritesInfo().getCreateDate());
        return msg;
    }
    /**
     * Moment favorites map to PRIVATE, the same as private ones. Any source type not listed leaves
     * the result null.
     */
    public Conversation.ConversationType getConversationType(FavoritesTask.FavoritesSourceType type) {

        Conversation.ConversationType conversationType = null;
        switch (type) {
            case SOURCE_TYPE_PRIVATE:
                conversationType = Conversation.ConversationType.PRIVATE;
                break;
            case SOURCE_TYPE_MOMENT:
                conversationType = Conversation.ConversationType.PRIVATE;
                break;
            case SOURCE_TYPE_GROUP:
                conversationType = Conversation.ConversationType.GROUP;
                break;
            case SOURCE_TYPE_PUBLIC_SERVICE:
                conversationType = Conversation.ConversationType.APP_PUBLIC_SERVICE;
                break;
        }

        return conversationType;
    }
    /**
     * Copies the bean's favorite, message, checked state, audio playback fields and keyword
     * highlighting fields into the UIFavoritesInfo that is passed as the item_data extra.
     */
    public UIFavoritesInfo mapperTo(SearchResultFavoriteBean data){
        UIFavoritesInfo uiFavoritesInfo = new UIFavoritesInfo();
        uiFavoritesInfo.setFavoritesInfo(data.favoritesInfo);
        uiFavoritesInfo.setMessage(data.message);
        uiFavoritesInfo.setChecked(data.isChecked);
        uiFavoritesInfo.setListening(data.isListening);
        uiFavoritesInfo.continuePlayAudio = data.continuePlayAudio;
        uiFavoritesInfo.setProgress(data.progress);
        uiFavoritesInfo.setKeyWordBrightDisplay(data.isKeyWordBrightDisplay);
        uiFavoritesInfo.setKeyWord(data.keyWord);
        return uiFavoritesInfo;
    }
}
