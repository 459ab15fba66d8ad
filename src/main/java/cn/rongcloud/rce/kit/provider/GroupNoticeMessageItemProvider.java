/*
 * Renders group notice messages as chat bubbles with clickable links, and supplies a short summary
 * for the conversation list. On bind, the background follows the message direction, a notice label
 * is prefixed, "@all" is highlighted in received notices, and then URLs, emails and phone numbers
 * are linkified. For notices longer than 500 characters, linkifying is posted 50 ms later. A tag
 * on the TextView records the spannable of the latest bind, so a delayed task meant for a recycled
 * view returns without touching it. Read state is shown and a read receipt is requested for every
 * notice.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.common.application.MultiDexApp;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.widget.RceLinkMovementMethod;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.utils.TextViewUtils;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class GroupNoticeMessageItemProvider extends BaseMessageItemProvider<GroupNoticeMessage> {
    /**
     * Links are compared in lower case; because "https" begins with "http", the HTTP check alone
     * already matches both schemes.
     */
    private final String HTTP = "http";
    private final String HTTPS = "https";
    /**
     * Shared across binds and overwritten at the start of each bind, so it only reflects the
     * message currently being bound.
     */
    boolean isSender;

    public GroupNoticeMessageItemProvider() {
        // Makes the base provider show the read state next to these messages.
        mConfig.showReadState = true;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; the list adapter adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_item_group_notice_message, parent, false);

        return new ViewHolder(view.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder,
                                                ViewHolder parentHolder,
                                                GroupNoticeMessage content,
                                                UiMessage message,
                                                int position,
                                                List<UiMessage> uiMessages,
                                                IViewProviderListener<UiMessage> listener) {
        isSender = message.getMessage().getMessageDirection().equals(Message.MessageDirection.SEND);
        if (isSender) {
            holder.itemView.setBackgroundResource(R.drawable.rce_group_notice_bg_right);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.rce_group_notice_bg_left);
        }

        final TextView noticeTextView = (TextView) holder.getView(R.id.rce_notice_text);
        final Context context = holder.getContext();
        if (content.getContent() != null) {
            // The 500-character threshold is measured on the raw notice, without the prefixed
            // label.
            int length = content.getContent().length();
            String detail = context.getResources().getString(R.string.rce_group_notice_all) + content.getContent();
            final SpannableString spannableString;
            // Notices the user sent skip the @-highlighting; received ones go through filterAll.
            if (isSender) {
                spannableString = new SpannableString(detail);
            } else {
                spannableString = filterAll(detail);
            }
            // Stored before any deferred work so that a later bind of the same view replaces it
            // and cancels stale updates.
            noticeTextView.setTag(R.id.rce_notice_text, spannableString);
            // 长文本延迟解析链接
            if (holder.getConvertView().getHandler() != null && length > 500) {
                holder.getConvertView().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Identity comparison: if the view was rebound to another notice in the
                        // meantime, the tag holds a different object and the task stops.
                        if (noticeTextView.getTag(R.id.rce_notice_text) != spannableString) {
                            return;
                        }
                        regularContent(spannableString);
                        noticeTextView.setText(spannableString);
                    }
                }, 50);
            } else {
                regularContent(spannableString);
                noticeTextView.setText(spannableString);
            }
            noticeTextView.setMovementMethod(new RceLinkMovementMethod(new ILinkClickListener() {
                @Override
                public boolean onLinkClick(String link) {
                    // A registered conversation click listener gets the link first and can consume
                    // it. Otherwise http(s) links open the web activity, and other schemes such as
                    // mailto: or tel: return false.
                    if (TextUtils.isEmpty(link)) {
                        return false;
                    }
                    boolean result = false;
                    if (RongConfigCenter.conversationConfig().getConversationClickListener() != null) {
                        result = RongConfigCenter.conversationConfig().getConversationClickListener().onMessageLinkClick(holder.getContext(),
                                link, message.getMessage());
                    }
                    if (result) {
                        return true;
                    }
                    String newLink = link.toLowerCase();
                    if (newLink.startsWith(HTTP) || newLink.startsWith(HTTPS)) {
                        RouteUtils.routeToWebActivity(holder.getContext(), link);
                        result = true;
                    }
                    return result;

                }
            }));
            // Long press goes to the base class's shared content long-click handling with this
            // item's adapter context.
            noticeTextView.setOnLongClickListener(v -> {
                return dealContentLongClick(v, parentHolder, message, position, uiMessages, listener);
            });
        }
    }

    /**
     * Linkify adds URLSpans for web addresses, emails and phone numbers, and each one is replaced
     * in place by a span with no underline and the same URL and range. The string is modified
     * directly, so it must run before setText.
     */
    private void regularContent(SpannableString spannableString) {
        Linkify.addLinks(spannableString, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        URLSpan[] urlSpans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            int start = spannableString.getSpanStart(urlSpan);
            int end = spannableString.getSpanEnd(urlSpan);
            spannableString.removeSpan(urlSpan);
            spannableString.setSpan(new TextViewUtils.URLSpanNoUnderline(urlSpan.getURL()), start, end, 0);
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof GroupNoticeMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GroupNoticeMessage data) {
        // A null message yields no summary.
        if (data == null) {
            return null;
        }
        String content = data.getContent();
        if (content != null) {
            // Summaries are capped at 100 characters, so a 250-character notice shows its first
            // 100 before emoji conversion.
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }

            return new SpannableString(AndroidEmoji.ensure1(content));
        } else {
            // When the notice has no content, a fixed bracketed label is used as the summary.
            return new SpannableString("[群公告]");
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GroupNoticeMessage content, UiMessage message, int position, List<UiMessage> uiMessages, IViewProviderListener<UiMessage> listener) {
        // Returns true so taps on the bubble are consumed and trigger no default item action.
        return true;
    }

    private SpannableString filterAll(String content) {
        SpannableString spannableString = new SpannableString(content);

        if (content.contains("@所有人")) {
            int start = content.indexOf("@所有人");
            int end = start + 4;
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(MultiDexApp.getContext(), R.color.color_easy_blue));
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        } else if (content.contains("@All")) {
            int start = content.indexOf("@All");
            int end = start + 4;
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(MultiDexApp.getContext(), R.color.color_easy_blue));
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    @Override
    protected boolean showReadReceiptRequest(Message message) {
        // Requests a read receipt for every group notice message.
        return message!=null && message.getContent() != null && message.getContent() instanceof GroupNoticeMessage;
    }
}
