/*
 * Renders incoming and outgoing text chat bubbles on top of the library's default text provider,
 * then recolours the text and highlights @-mentions in received messages. Each bind sets the
 * shared isSender flag first; setTextColor and the mention step both read that flag. For received
 * messages, the mention step builds one SpannableString and collects the mentioned user ids. It
 * then resolves each id to a group member name, from the cache or from the database on a worker
 * thread, and colours the matching "@name" runs. Views are updated only while the TextView's tag
 * still equals the message id. Link clicks go first to the configured conversation click listener
 * and otherwise open http(s) links in the web activity.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.common.application.MultiDexApp;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.chat.mentioned.MentionedInfoBean;
import cn.rongcloud.rce.kit.ui.chat.provider.spannable.CustomClickableSpan;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.cache.DataCacheCenter;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import com.google.gson.Gson;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the library's text item provider; all styling runs after the parent has bound the plain
 * message text.
 */
public class RceTextMessageItemProvider extends TextMessageItemProvider {
    private static final String FILTER_AT = "@[\\u4e00-\\u9fa5\\w\\-]+";
    private static final String CALL_TARGET_USER_SYMBOL = "@"; //@用户的符号
    private static final String FILTER_URL = "((http|https|ftp|ftps):\\/\\/)?([a-zA-Z0-9-]+\\.){1,5}(com|cn|net|org|hk|tw)((\\/(\\w|-)+(\\.([a-zA-Z]+))?)+)?(\\/)?(\\??([\\.%:a-zA-Z0-9_-]+=[#\\.%:a-zA-Z0-9_-]+(&amp;)?)+)?";
    /**
     * Prefixes compared against the lower-cased link in the click handler.
     */
    private static final String HTTP = "http";
    private static final String HTTPS = "https";
    /**
     * Set per bind and read by setTextColor and bindMessageContentViewHolder, so it only holds the
     * direction of the message bound most recently.
     */
    boolean isSender;

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder,
                                                ViewHolder parentHolder,
                                                TextMessage content,
                                                UiMessage message,
                                                int position,
                                                List<UiMessage> uiMessages,
                                                IViewProviderListener<UiMessage> listener) {
        // The parent call runs first so the TextView already shows the message text and has its
        // tag before it is recoloured and re-spanned here.
        super.bindMessageContentViewHolder(holder, parentHolder, content, message, position, uiMessages, listener);
        // A message counts as sent only when its direction is SEND; every other direction is
        // styled as received.
        isSender = message.getMessage().getMessageDirection().equals(Message.MessageDirection.SEND);
        setTextColor(holder);
        // Mentions are highlighted only in received messages, so a sent message keeps the parent's
        // plain text.
        if (!isSender) {
            setMentionMemberName(holder, content, message);
        }
        // The movement method is replaced on every bind, so each click handler captures the
        // message of the current bind.
        setOnMsgClick(holder, content, message);
    }

    /**
     * 设置文本颜色
     * @param holder
     */
    private void setTextColor(ViewHolder holder) {
        TextView textView = holder.getView(R.id.rc_text);
        // Sent bubbles get white text and white links; received bubbles get two resource colours,
        // one for the text and one for links.
        textView.setTextColor(isSender ? Color.WHITE :
                holder.getContext().getResources().getColor(R.color.c_05173C));
        textView.setLinkTextColor(!isSender ? holder.getContext().getResources().getColor(R.color.c_003AA4) :
                Color.WHITE);
    }

    private void setMentionMemberName(ViewHolder holder,
                                      TextMessage content,
                                      UiMessage uiMessage) {
        TextView textView = (TextView) holder.getView(R.id.rc_text);
        String text = content.getContent();
        MentionedInfo mentionedInfo = content.getMentionedInfo();
        // Returns early when there is no text, no "@" in it, or no mention type, leaving the
        // parent's text untouched.
        if (text == null
                || !text.contains(CALL_TARGET_USER_SYMBOL)
                || mentionedInfo == null
                || mentionedInfo.getType() == null) {
            return;
        }

        SpannableString spannableString = new SpannableString(text);
        String extra = content.getExtra();
        // An empty or null extra selects the ids stored in MentionedInfo; a non-empty extra is
        // parsed as JSON for the id list. When extra is present and the type is PART, no branch
        // matches, so no names are marked.
        boolean isMemberList = extra == null || extra.isEmpty();
        //获得@了所有人或某些人的列表
        List<String> mentionedMember = new ArrayList<>();
        if (!isMemberList && mentionedInfo.getType() == MentionedInfo.MentionedType.ALL) {
            // Gson maps the JSON extra onto MentionedInfoBean; a null bean or a null id list just
            // leaves mentionedMember empty.
            MentionedInfoBean mentionedInfoBean = new Gson().fromJson(extra, MentionedInfoBean.class);
            if (mentionedInfoBean != null) {
                List<String> mentionedIds = mentionedInfoBean.getUserIdList();
                if (mentionedIds != null) {
                    mentionedMember.addAll(mentionedIds);
                }
            }
            // For an ALL mention the "@所有人" or "@All" keyword is coloured and the text is set
            // before any per-user names are marked.
            filterAll(uiMessage, textView, spannableString, text);
        } else if (isMemberList && mentionedInfo.getType() == MentionedInfo.MentionedType.ALL) {
            // The null check keeps addAll from receiving a null list.
            if (mentionedInfo.getMentionedUserIdList() != null) {
                mentionedMember.addAll(mentionedInfo.getMentionedUserIdList());
            }
            filterAll(uiMessage, textView, spannableString, text);
        } else if (isMemberList && mentionedInfo.getType() == MentionedInfo.MentionedType.PART) {
            List<String> mentionedIds = mentionedInfo.getMentionedUserIdList();
            if (mentionedIds != null) {
                mentionedMember.addAll(mentionedIds);
            }
        }
        // The target id is used as the group id for the member lookup; each user id marks its name
        // independently on the same shared SpannableString.
        for (String userId : mentionedMember) {
            requestUserInfoSetData(uiMessage, textView, spannableString, text, uiMessage.getTargetId(), userId);
        }
    }

    private void setOnMsgClick(ViewHolder holder, TextMessage content, UiMessage message) {
        TextView textView = holder.getView(R.id.rc_text);
        textView.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                // An empty link is reported as not handled so the default click behaviour can run.
                if (TextUtils.isEmpty(link)) {
                    return false;
                }
                boolean result = false;
                //先回调给外面，如果外面自己处理的话，就不用融云默认处理了。
                if (RongConfigCenter.conversationConfig().getConversationClickListener() != null) {
                    // A true result from the external listener means it handled the click, so the
                    // default web routing is skipped.
                    result = RongConfigCenter.conversationConfig().getConversationClickListener()
                            .onMessageLinkClick(holder.getContext(), link, message.getMessage());
                }
                if (!result) {
                    String lowerCaseLink = link.toLowerCase();
                    if (lowerCaseLink.startsWith(HTTP)
                            || lowerCaseLink.startsWith(HTTPS)) {
                        RouteUtils.routeToWebActivity(holder.getContext(), link);
                    }
                }
                // Any non-empty link is reported as handled, whether or not it was routed.
                return true;
            }
        }));
    }

    /**
     * 从缓存或数据库获取群成员信息，并设置到TextView上
     *
     * @param uiMessage
     * @param textView
     * @param spannableString
     * @param text
     * @param targetId
     * @param userId
     */
    private void requestUserInfoSetData(UiMessage uiMessage,
                                        TextView textView,
                                        SpannableString spannableString,
                                        String text,
                                        String targetId,
                                        String userId) {
        // A cache hit marks the name and updates the view synchronously on the calling thread.
        GroupMemberInfo groupMemberInfo = DataCacheCenter.getInstance().getGroupMemberInfo(targetId, userId);
        if (groupMemberInfo != null) {
            markUserSymbol(text, spannableString, userId, groupMemberInfo.getName());
            // The text is set only if the view's tag still equals this message's id, so a recycled
            // view now showing another message keeps its own text.
            if (textView.getTag().equals(uiMessage.getMessageId())) {
                textView.setText(spannableString);
            }
            return;
        }

        // On a cache miss the database lookup runs on a worker thread. The span edit and setText
        // are posted back to the UI thread, and the tag is checked again because the view may have
        // been rebound in the meantime.
        ThreadManager.getInstance().runOnWorkThread(() -> {
            GroupMemberInfo m =
                    GroupTask.getInstance().getGroupMemberFromDb(targetId, userId);
            // The name is read on the worker thread; only the span edits and setText run in the
            // posted block.
            String name = m.getName();
            textView.post(() -> {
                markUserSymbol(text, spannableString, userId, name);
                if (textView.getTag().equals(uiMessage.getMessageId())) {
                    textView.setText(spannableString);
                }
            });
        });
    }

    /**
     * 在文本上标注@符号
     *
     * @param text
     * @param spannableString
     * @param userId
     * @param name
     */
    private void markUserSymbol(String text,
                                SpannableString spannableString,
                                String userId,
                                String name) {
        // Skips names that are empty or never appear as "@name" anywhere in the text, which avoids
        // scanning the whole string for nothing.
        if (TextUtils.isEmpty(name) || !text.contains(CALL_TARGET_USER_SYMBOL + name)) {
            return;
        }
        // The loop stops before the last character because an "@" there cannot be followed by a
        // name.
        for (int textPosition = 0; textPosition < text.length() - 1; textPosition++) {
            String symbol = String.valueOf(text.charAt(textPosition));
            if (!symbol.equals(CALL_TARGET_USER_SYMBOL)) {
                continue;
            }
            // For text "hi @Tom ok" and name "Tom", the "@" at 3 gives endPosition 3 + 1 + 3 = 7,
            // and substring(3, 7) is "@Tom".
            int endPosition = textPosition + 1 + name.length();
            // Any later "@" would give an even larger end, so the scan stops at the first one
            // whose name would run past the text.
            if (endPosition > text.length()) {
                break;
            }
            String nameOfTextFragment = text.substring(textPosition, endPosition);
            // Every occurrence of "@name" gets both a colour span and a click span carrying the
            // user id; the "@" itself is included in both spans.
            if (nameOfTextFragment.equals(CALL_TARGET_USER_SYMBOL + name)) {
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MultiDexApp.getContext(), R.color.color_easy_blue)), textPosition, endPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CustomClickableSpan(userId), textPosition, endPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void filterAll(UiMessage uiMessage,
                           TextView textView,
                           SpannableString spannableString,
                           String str) {
        List<Integer> indexs;
        int index;
        // Only one keyword is coloured per message: when "@所有人" is present, any "@All" runs are
        // left as they are.
        if (str.contains("@所有人")) {
            indexs = getKeyWordIndex(str, "@所有人");
            for (int i = 0; i < indexs.size(); i++) {
                // indexOf from the stored position returns that same position; the span length of
                // 4 matches both keywords, which are each four characters long.
                index = str.indexOf("@所有人", indexs.get(i));
                spannableString.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(MultiDexApp.getContext(), R.color.color_easy_blue)),
                        index, index + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else if (str.contains("@All")) {
            indexs = getKeyWordIndex(str, "@All");
            for (int i = 0; i < indexs.size(); i++) {
                index = str.indexOf("@All", indexs.get(i));
                spannableString.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(MultiDexApp.getContext(), R.color.color_easy_blue)),
                        index, index + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // As with the member names, the text is set only when the view still belongs to this
        // message.
        if (textView.getTag().equals(uiMessage.getMessageId())) {
            textView.setText(spannableString);
        }
    }

    /**
     * Returns the start index of every non-overlapping occurrence of key, or an empty list when
     * there is none.
     */
    private List<Integer> getKeyWordIndex(String str, String key) {
        int keyLength = key.length();
        List<Integer> indexs = new ArrayList<>();
        int beepLength = str.length();
        int index;
        // Each pass finds the next match in the remaining suffix and then drops everything up to
        // the end of that match.
        while (str.indexOf(key) != -1) {
            index = str.indexOf(key);
            if (indexs.isEmpty()) {
                indexs.add(index);
            } else {
                // Converts the suffix index back to the full string, since beepLength -
                // str.length() is how many characters were cut off. With "a@Allb@All" and "@All",
                // the second pass finds 1 in "b@All", and 10 - 5 + 1 = 6.
                indexs.add(beepLength - str.length() + index);
            }
            str = str.substring(index + keyLength);
        }
        return indexs;
    }
}
