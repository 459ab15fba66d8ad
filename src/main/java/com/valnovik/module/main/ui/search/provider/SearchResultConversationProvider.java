/*
 * Draws and handles conversation rows in search results. A tap on a conversation with exactly one
 * match opens the chat at that message's send time, while more matches post the bean on the
 * EventBus for a second-level search. Binding shows the portrait, a group type tag, the title, and
 * either the single matched preview with the keyword highlighted and trimmed to fit, or a count of
 * matching records.
 */
package com.valnovik.module.main.ui.search.provider;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.common.application.MultiDexApp;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.searchx.common.StyledTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchResultConversationBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class SearchResultConversationProvider extends SearchResultBaseProvider<SearchResultMultiBean> {

    public SearchResultConversationProvider(BaseViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public void onItemClick(Context context, SearchResultMultiBean data, int position) {
        if (!(data.item instanceof SearchResultConversationBean)) {
            return;
        }

        SearchResultConversationBean item = (SearchResultConversationBean) data.item;
        // 针对匹配一条内容的情况：直接进入聊天窗口
        if (item.matchCount == 1) {
            // The stored int is turned back into the ConversationType it came from in the bean
            // constructor.
            Conversation.ConversationType conversationType = Conversation.ConversationType.setValue(item.type);
            RongIM.getInstance().startConversation(context, conversationType, item.id, item.name, item.msgSentTime);
        } else {
            // 针对匹配多条内容的情况：二级搜索
            EventBus.getDefault().post(item);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, SearchResultMultiBean resultMultiBean) {
        if (!(resultMultiBean.item instanceof SearchResultConversationBean)) {
            return;
        }

        SearchResultConversationBean item = (SearchResultConversationBean) resultMultiBean.item;
        setConversationPortraitUrl(item.id, item.name, item.portraitUrl, item.type, helper.getView(R.id.rce_portrait));
        TextView tvGroupType = helper.getView(R.id.iv_group_type);
        GroupInfo.GroupType groupType = item.groupType;
        // The tag appears for any group type except CUSTOM; DEPARTMENT, COMPANY and ALL each get
        // their own label.
        if (groupType != null && !groupType.equals(GroupInfo.GroupType.CUSTOM)) {
            tvGroupType.setVisibility(View.VISIBLE);
            if (groupType.equals(GroupInfo.GroupType.DEPARTMENT)) {
                tvGroupType.setText(cn.rongcloud.contact.R.string.rce_group_tag_department);
            } else if (groupType.equals(GroupInfo.GroupType.COMPANY)) {
                tvGroupType.setText(cn.rongcloud.contact.R.string.rce_group_tag_company);
            } else if (groupType.equals(GroupInfo.GroupType.ALL)) {
                tvGroupType.setText(cn.rongcloud.contact.R.string.rce_group_tag_all);
            }
        } else {
            tvGroupType.setVisibility(View.GONE);
        }

        helper.setText(R.id.rce_title, item.name);
        TextView titleView = helper.getView(R.id.rce_detail);
        // 仅对搜索单条匹配项时进行关键字高亮处理
        if (item.matchCount == 1 && !(item.searchStr == null || item.searchStr.isEmpty()) && !(item.matchStr == null || item.matchStr.isEmpty())) {
            RLog.d("resultItem.matchStr :", item.matchStr);
            // The match is found case-insensitively; for preview "Hello World" and search "wor",
            // startMatch is 6 and endMatch is 9.
            int startMatch = item.matchStr.toLowerCase().indexOf(item.searchStr.toLowerCase());
            int endMatch = startMatch + item.searchStr.length();

            StringBuilder headStr = new StringBuilder();
            StringBuilder tailStr = new StringBuilder();
            if (startMatch >= 0) {
                // headStr runs from the start through the end of the match and tailStr from the
                // start of the match to the end, so in the example they are "Hello Wor" and
                // "World"; when nothing is found both stay empty.
                headStr.append(item.matchStr.substring(0, startMatch + item.searchStr.length()));
                tailStr.append(item.matchStr.substring(startMatch, item.matchStr.length()));
            }
            // The detail view is cast to StyledTextView below, so the layout's rce_detail must be
            // one.
            TextPaint textPaint = titleView.getPaint();
            float width = textPaint.measureText(item.matchStr);
            Resources resources = MultiDexApp.getContext().getResources();

            // A fixed set of dimension resources is summed and subtracted from the screen width to
            // estimate the room the detail line has.
            int paddingWidth = resources.getDimensionPixelSize(cn.rongcloud.contact.R.dimen.rce_dimen_size_36);
            // 加上默认的外边距
            paddingWidth += resources.getDimensionPixelSize(cn.rongcloud.contact.R.dimen.rce_dimen_size_14);
            paddingWidth += resources.getDimensionPixelSize(cn.rongcloud.contact.R.dimen.rce_dimen_size_14);
            paddingWidth += resources.getDimensionPixelSize(cn.rongcloud.contact.R.dimen.rce_dimen_size_7);
            paddingWidth += resources.getDimensionPixelSize(cn.rongcloud.contact.R.dimen.rce_dimen_size_14);
            paddingWidth += resources.getDimensionPixelSize(cn.rongcloud.contact.R.dimen.rce_dimen_size_7);
            int maxWidth = getScreenWidth() - paddingWidth;
            // 当原文本长度大于控件长度并且匹配部分在尾部时，只显示文本的后半部分。
            if (width > maxWidth && textPaint.measureText(tailStr.toString()) < maxWidth) {
                titleView.setEllipsize(TextUtils.TruncateAt.valueOf("START"));
                ((StyledTextView) titleView).setTextAndStyle(item.matchStr, startMatch, endMatch);
            } else if (textPaint.measureText(headStr.toString()) > maxWidth - textPaint.measureText("...")) {
                // 当匹配部分前后都放不下时，省略匹配部分之前较远的内容
                if (textPaint.measureText(tailStr.toString()) > maxWidth - textPaint.measureText("...")) {
                    headStr = new StringBuilder();
                    String str;
                    headStr.append("...");
                    // At most 11 characters before the match are kept: a match at index 20 keeps
                    // indices 9 to 19, while a match at index 5 keeps the first 5.
                    if (startMatch < 11) {
                        str = item.matchStr.substring(0, startMatch);
                    } else {
                        str = item.matchStr.substring(startMatch - 11, startMatch);
                    }
                    headStr.append(str);
                    headStr.append(tailStr.toString());
                    String displayStr = headStr.toString();
                    // The shortened string shifts the match, so it is searched again from its
                    // start; with a full 11-character lead and no earlier occurrence it lands at
                    // index 14.
                    startMatch = displayStr.toLowerCase().indexOf(item.searchStr.toLowerCase());
                    endMatch = startMatch + item.searchStr.length();
                    titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    ((StyledTextView) titleView).setTextAndStyle(displayStr, startMatch, endMatch);
                } else {
                    // Here the tail fits beside an ellipsis, so the full preview is shown and
                    // trimmed at the end.
                    titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    ((StyledTextView) titleView).setTextAndStyle(item.matchStr, startMatch, endMatch);
                }
            } else {
                // 当原文本长度小于控件长度给的情况，直接高亮处理
                titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                ((StyledTextView) titleView).setTextAndStyle(item.matchStr, startMatch, endMatch);
            }

        } else {
            // Fills a format string with the match count; used when several records match or there
            // is nothing to highlight.
            String count = MultiDexApp.getContext().getString(cn.rongcloud.contact.R.string.search_item_chat_records, item.matchCount);
            titleView.setText(count);
        }
    }

    /**
     * Group conversations load through the group portrait loader, and every other type uses the
     * plain one.
     */
    protected void setConversationPortraitUrl(String id, String name, String portraitUri, int type, ImageView imageView) {
        if (type == Conversation.ConversationType.GROUP.getValue()) {
            PortraitUtils.loadGroup(imageView, portraitUri);
        } else {
            PortraitUtils.load(imageView, portraitUri);
        }
    }

    /**
     * Uses the full display width from the application context, not the list's own width.
     */
    protected int getScreenWidth() {
        Resources resources = MultiDexApp.getContext().getResources();
        return resources.getDisplayMetrics().widthPixels;
    }

    @Override
    public int getItemViewType() {
        return R.layout.search_result_conversation_item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_conversation_item;
    }
}
