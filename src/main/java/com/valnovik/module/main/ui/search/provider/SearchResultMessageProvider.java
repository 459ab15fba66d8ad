/*
 * Renders one chat-message hit in a search result list and opens its conversation when tapped.
 * convert fills the row with the sender portrait, name, formatted send time and message text. It
 * highlights the first case-insensitive match of the keyword, and picks a truncation by comparing
 * measured text widths against the screen width left over after a fixed set of dimensions.
 * onItemClick starts the conversation for the same bean. Both skip any multi-bean whose item is
 * not a SearchResultMessageBean.
 */
package com.valnovik.module.main.ui.search.provider;

import android.content.Context;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.RceDateUtils;
import cn.rongcloud.searchx.common.StyledTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchResultMessageBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RongUtils;

public class SearchResultMessageProvider extends SearchResultBaseProvider<SearchResultMultiBean> {

    public SearchResultMessageProvider(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    @Override
    public void convert(BaseViewHolder holder, SearchResultMultiBean data) {
        // Rows of other result kinds can share the adapter, so a non-message payload leaves the
        // holder untouched.
        if (!(data.item instanceof SearchResultMessageBean)) {
            return;
        }

        SearchResultMessageBean searchResultMessageBean = (SearchResultMessageBean) data.item;

        ImageView iconImageView = holder.getView(R.id.rce_portrait);
        PortraitUtils.load(iconImageView, searchResultMessageBean.senderPortrait);
        holder.setText(R.id.rce_title, searchResultMessageBean.senderName);
        String timeString = RceDateUtils.getConversationListFormatDate(searchResultMessageBean.sendTime, context);
        holder.setText(R.id.rce_time, timeString);

        String textThroughKeyword = "";
        String textFromKeyword = "";

        // Matching is case-insensitive. start is -1 when the keyword is absent, and end is then
        // the keyword length minus one.
        int start = searchResultMessageBean.messageContent.toLowerCase().indexOf(searchResultMessageBean.keyword.toLowerCase());
        int end = start + searchResultMessageBean.keyword.length();
        // When the keyword is at index 0 or absent, textThroughKeyword and textFromKeyword stay
        // empty and measure 0.
        if (start >= 1) {
            // textThroughKeyword runs up to and including the keyword, textFromKeyword from the
            // keyword start to the end. For "hello world" and "wor": start 6, end 9,
            // textThroughKeyword "hello wor", textFromKeyword "world".
            textThroughKeyword = searchResultMessageBean.messageContent.substring(0, start + searchResultMessageBean.keyword.length());
            textFromKeyword = searchResultMessageBean.messageContent.substring(start, searchResultMessageBean.messageContent.length());
        }

        StyledTextView detailTextView = holder.getView(R.id.rce_detail);
        TextPaint textPaint = detailTextView.getPaint();
        float measureText = textPaint.measureText(searchResultMessageBean.messageContent);

        // Sum of six fixed dimension resources, taken as the horizontal space the row uses outside
        // the detail text.
        float leftWidth = context.getResources().getDimensionPixelSize(cn.rongcloud.contact.R.dimen.rce_dimen_size_36) +
                context.getResources().getDimensionPixelSize(cn.rongcloud.contact.R.dimen.rce_dimen_size_14) +
                context.getResources().getDimensionPixelSize(cn.rongcloud.contact.R.dimen.rce_dimen_size_14) +
                context.getResources().getDimensionPixelSize(cn.rongcloud.contact.R.dimen.rce_dimen_size_7) +
                context.getResources().getDimensionPixelSize(cn.rongcloud.contact.R.dimen.rce_dimen_size_14) +
                context.getResources().getDimensionPixelSize(cn.rongcloud.contact.R.dimen.rce_dimen_size_7);

        // Width available to the detail text; the measured content is compared with it to decide
        // whether truncation is needed.
        float rightWidth = RongUtils.getScreenWidth() - leftWidth;

        String content;
        if (measureText > rightWidth) {
            // The threshold is rightWidth minus two ellipsis widths minus 100 px. When the text
            // through the keyword and the text from it both exceed it, neither end can be kept.
            // Only a window of three characters on either side of the keyword is shown.
            if (textPaint.measureText(textThroughKeyword) > rightWidth - textPaint.measureText("...") * 2 - 100 &&
                    textPaint.measureText(textFromKeyword) > rightWidth - textPaint.measureText("...") * 2 - 100) {
                content = "..." + searchResultMessageBean.messageContent.substring(start - 3, end + 3) + "...";
                // The keyword follows the three-character ellipsis and three context characters,
                // so it spans 6 to 6 plus its length. Example: start 10 and keyword "abc" give the
                // window substring(7, 16), highlighted from 6 to 9.
                detailTextView.setTextAndStyle(content, 6, 6 + searchResultMessageBean.keyword.length());

            } else if (textPaint.measureText(textThroughKeyword) <= rightWidth - textPaint.measureText("...") * 2 - 100) {
                // The text up to the keyword fits, so cutting the tail keeps the highlight
                // visible.
                detailTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                detailTextView.setTextAndStyle(searchResultMessageBean.messageContent, start, end);

            } else if (textPaint.measureText(textFromKeyword) <= rightWidth - textPaint.measureText("...") * 2 - 100) {
                // The text from the keyword on fits, so cutting the head keeps the highlight
                // visible.
                detailTextView.setEllipsize(TextUtils.TruncateAt.valueOf("START"));
                detailTextView.setTextAndStyle(searchResultMessageBean.messageContent, start, end);

            } else {
                // Neither one-sided cut applies, so the full text is set with its highlight and
                // the ellipsize setting is left as it was.
                detailTextView.setTextAndStyle(searchResultMessageBean.messageContent, start, end);

            }
        } else {
            // The whole message fits within rightWidth, so no truncation is chosen.
            detailTextView.setTextAndStyle(searchResultMessageBean.messageContent, start, end);

        }

    }

    @Override
    public void onItemClick(Context context, SearchResultMultiBean data, int position) {
        if (!(data.item instanceof SearchResultMessageBean)) {
            return;
        }

        SearchResultMessageBean searchResultMessageBean = (SearchResultMessageBean) data.item;
        // Opens the conversation identified by type and id with its title, and passes the message
        // send time as well.
        RongIM.getInstance().startConversation(context, searchResultMessageBean.conversationType, searchResultMessageBean.conversationId, searchResultMessageBean.conversationTitle, searchResultMessageBean.sendTime);
    }

    /**
     * With no URL, a default avatar is generated asynchronously from id and name and loaded once
     * its URI arrives on the UI thread. Otherwise the URL is loaded directly.
     */
    protected void setUserPortraitUrl(String name, String id, String url, ImageView iv_avatar) {
        if (TextUtils.isEmpty(url)) {
            DefaultPortraitGenerate.generateDefaultAvatarAsync(id, name, new DefaultPortraitGenerate.PortraitResultCallback() {
                @Override
                public void onPortraitUriOnUiThread(String url) {
                    // 头像 iv_avatar
                    RceGlideManager.getInstance().loadPortrait(Uri.parse(url), iv_avatar);
                }
            });
        } else {
            RceGlideManager.getInstance().loadPortrait(Uri.parse(url), iv_avatar);
        }
    }

    /**
     * Returns the layout resource as the view type, matching getLayoutId, so the type key and the
     * inflated layout stay the same.
     */
    @Override
    public int getItemViewType() {
        return R.layout.search_result_message_item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_message_item;
    }

}
