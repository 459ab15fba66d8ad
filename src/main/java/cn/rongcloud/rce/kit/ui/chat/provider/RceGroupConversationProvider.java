/*
 * Renders group conversations in the conversation list on top of the shared RCE base provider.
 * bindViewHolder lets the base class bind first, then shows a group-type tag and rewrites the
 * preview line. An unread mention wins over a draft, and with neither, recalls, group notices and
 * call-end messages get their own text. The title, the portrait and a missing sender name are
 * filled in asynchronously through GroupTask subscriptions handed to the ViewHolder, so defaults
 * are written first and replaced when data arrives. The preview handlers measure the content
 * TextView and, while it has no usable width, defer their work with post.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.model.GroupInfo;

import com.elvishew.xlog.XLog;
import com.valnovik.base.util.PortraitUtils;

import io.rong.calllib.message.MultiCallEndMessage;
import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

import java.util.List;

/**
 * RCE 的群聊会话列表 Provider
 * <p>
 * 提供群聊会话列表 UI
 */
public class RceGroupConversationProvider extends RceBaseConversationProvider {
    private final String TAG = "RceGroupConversationProvider";

    @Override
    public boolean isItemViewType(BaseUiConversation uiConversation) {
        // Returns true only for the GROUP conversation type, so this provider binds no private,
        // system or other conversation rows.
        if (uiConversation.mCore.getConversationType() == Conversation.ConversationType.GROUP) {
            return true;
        }
        return false;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, BaseUiConversation uiConversation, int position,
                               List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> listener) {
        // The null guard runs before super, so the base binding never receives a missing holder or
        // core conversation.
        if (uiConversation == null || uiConversation.mCore == null || holder == null) {
            return;
        }
        super.bindViewHolder(holder, uiConversation, position, list, listener);

        // The view has an iv_ id but is used as a TextView that carries the tag label.
        TextView tvGroupType = (TextView) holder.getView(R.id.iv_group_type);

        Conversation conversation = uiConversation.mCore;
        // The tag is hidden when no type is known for the group (null) and for custom groups;
        // department, company and all-staff groups each get their own label.
        GroupInfo.GroupType groupType = GroupTask.getInstance().getGroupType(conversation.getTargetId());
        if (groupType == null || groupType.equals(GroupInfo.GroupType.CUSTOM)) {
            //自定义群或未拉取到群信息
            tvGroupType.setVisibility(View.GONE);
        } else {
            //显示群属性
            tvGroupType.setVisibility(View.VISIBLE);
            if (groupType.equals(GroupInfo.GroupType.DEPARTMENT)) {
                tvGroupType.setText(R.string.rce_group_tag_department);
            } else if (groupType.equals(GroupInfo.GroupType.COMPANY)) {
                tvGroupType.setText(R.string.rce_group_tag_company);
            } else if (groupType.equals(GroupInfo.GroupType.ALL)) {
                tvGroupType.setText(R.string.rce_group_tag_all);
            }
        }

        // Only with neither draft nor unread mention does the preview come from the latest
        // message. A pending mention outranks a draft: with a draft and a mention count of 1, the
        // mention layout is shown.
        if (TextUtils.isEmpty(conversation.getDraft()) && conversation.getMentionedCount() <= 0) {
            if (conversation.getLatestMessage() instanceof RecallNotificationMessage) {
                handleRecallMessage(holder, uiConversation);
            } else {
                handleOtherMessage(holder.getConvertView(), holder, uiConversation);
            }
        } else {
            if (conversation.getMentionedCount() > 0) {
                handleMentionedContent(holder.getConvertView(), holder, uiConversation);
            } else {
                handleDraftContent(holder.getConvertView(), holder, uiConversation);
            }
        }

        // Runs after the content handlers, so it replaces what they wrote for a call-end
        // message when there is no draft or mention. It only swaps the leading Chinese call tag
        // for its localized string.
        if (TextUtils.isEmpty(conversation.getDraft()) && conversation.getMentionedCount() <= 0
                && uiConversation.mCore.getLatestMessage() instanceof MultiCallEndMessage) {
            // Reads data.mConversationContent, not the TextView. If that preview is empty, the
            // view keeps what the handlers above wrote.
            String content = uiConversation.mConversationContent.toString();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (content.startsWith("[语音通话]")) {
                // String.replace swaps every occurrence of the tag, not only the leading one.
                content = content.replace("[语音通话]", holder.getContext().getString(R.string.rc_voip_message_audio));

            } else if (content.startsWith("[视频通话]")) {
                content = content.replace("[视频通话]", holder.getContext().getString(R.string.rc_voip_message_video));
            }

            holder.setText(R.id.rc_conversation_content, content);
        }
    }

    @Override
    protected void bindConversationContent(ViewHolder holder, BaseUiConversation data) {
        // super binds the normal preview first; the rest only runs a group-member lookup when the
        // sender's display name is missing.
        super.bindConversationContent(holder, data);
        Conversation conversation = data.mCore;
        // Returns early for the current user's own messages or when a sender name is already
        // present. The member lookup below therefore only runs for other senders with no known
        // name.
        if (conversation.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId()) ||
                !TextUtils.isEmpty(conversation.getSenderUserName())) {
            return;
        }
        TextView tvContent = holder.getView(R.id.rc_conversation_content);

        String groupId = conversation.getTargetId();
        String memberId = conversation.getSenderUserId();
        // The lookup result is subscribed asynchronously, and the subscription goes to the holder
        // through setDisposable2, separate from the one bindConversationBaseInfo stores with
        // setDisposable.
        holder.setDisposable2(GroupTask.getInstance().getGroupMember(groupId, memberId).subscribe(
                groupMemberInfo -> {
                    // The group nickname is preferred and the account name is the fallback: an
                    // empty nickname with name "A" yields "A".
                    String senderName = TextUtils.isEmpty(groupMemberInfo.getNickName())
                            ? groupMemberInfo.getName()
                            : groupMemberInfo.getNickName();
                    // The name is written back into the Conversation object. Once it is non-empty,
                    // later binds of this conversation take the early return above instead of
                    // querying again.
                    conversation.setSenderUserName(senderName);
                    // The updated conversation goes to onConversationUpdate before
                    // data.mConversationContent is put into the content view.
                    data.onConversationUpdate(conversation);
                    tvContent.setText(data.mConversationContent, TextView.BufferType.SPANNABLE);
                }, throwable -> {
                    // Failures are only logged, so the preview stays as the base class bound it.
                    XLog.e("bindConversationContent", throwable);
                }

        ));


    }

    @Override
    public void bindConversationBaseInfo(ViewHolder holder, BaseUiConversation data) {
        // The base class is not called here; this method alone sets the title and portrait for
        // group rows.
        Conversation conversation = data.mCore;

        String groupId = conversation.getTargetId();
        String conversationTitle = conversation.getConversationTitle();

        ImageView imageView = (ImageView) holder.getView(R.id.rc_conversation_portrait);

        // Defaults are written synchronously. A recycled row then doesn't show the previous
        // conversation's title and portrait while the refresh is pending.
        imageView.setImageResource(R.drawable.rce_default_group_portrait);
        setConversationTitle(holder, "群聊");

        // On success, the group name is used, or the literal fallback title if the name is empty,
        // and the portrait is loaded from the group's portrait URL.
        holder.setDisposable(GroupTask.getInstance().refreshGroupInfo(groupId)
                .subscribe(groupInfo -> {
                    String groupName = groupInfo.getName();
                    setConversationTitle(holder, TextUtils.isEmpty(groupName) ? "群聊" : groupName);
                    PortraitUtils.loadGroup(imageView, groupInfo.getPortraitUrl());
                }, throwable -> {
                    // On failure, the title stored on the conversation is used, then the literal
                    // fallback, and the default portrait is restored.
                    setConversationTitle(holder, TextUtils.isEmpty(conversationTitle) ? "群聊" : conversationTitle);
                    imageView.setImageResource(R.drawable.rce_default_group_portrait);
                    XLog.e("bindConversationBaseInfo", throwable);
                }));
    }

    /**
     * 处理有人@消息内容排布
     */
    private void handleMentionedContent(final View view, final ViewHolder holder, final BaseUiConversation data) {

        // The text is built as the localized mention label plus a body. For a group notice, the
        // body is the notice label, ": " and the notice text. Otherwise the body is the stored
        // preview with any mention label already in it removed, so the label isn't shown twice.
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final String preStr = view.getContext().getString(R.string.rc_message_content_mentioned);
        MessageContent messageContent = data.mCore.getLatestMessage();
        final String finalShowStr;
        if (messageContent instanceof GroupNoticeMessage) {
            //最后一条消息为群公告，显示类型[公告] :公告内容
            finalShowStr = preStr + view.getContext().getString(R.string.rce_group_notice) + ": "
                    + ((GroupNoticeMessage) messageContent).getContent();
        } else {
            String tmp;
            Spannable conversationContent = data.mConversationContent;
            tmp = conversationContent.toString();
            if (!TextUtils.isEmpty(conversationContent)) {
                // Only one label kind is stripped: the localized one first, otherwise the
                // hard-coded Chinese tag. With label L and preview "Lhello", tmp becomes "hello"
                // and the final string is "L hello".
                if (conversationContent.toString().startsWith(preStr)) {
                    tmp = conversationContent.toString().replace(preStr, "");
                } else if (conversationContent.toString().startsWith("[有人@我]")) {
                    tmp = conversationContent.toString().replace("[有人@我]", "");
                }
            }
            finalShowStr = preStr + " " + tmp;
        }

        final TextView conversationContentTextView = holder.getView(R.id.rc_conversation_content);
        // A width over 60 means the view is measured, and the text is ellipsized at the end to fit
        // the width minus 60 px. For example, width 400 fits it into 340 px.
        if (conversationContentTextView.getWidth() > 60) {
            CharSequence charSequence = TextUtils.ellipsize(finalShowStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth() - 60, TextUtils.TruncateAt.END);
            SpannableString spannableString = new SpannableString(charSequence);
            if (!TextUtils.isEmpty(spannableString)) {
                // With unread messages, the first preStr.length() characters are colored
                // color_cc3333 and emoji are converted through AndroidEmoji.ensure1. With none
                // unread, the full finalShowStr, not the ellipsized copy, is shown with the label
                // removed and no color.
                if (data.mCore.getUnreadMessageCount() > 0) {
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.color_cc3333)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(spannableString);
                    AndroidEmoji.ensure1(builder);
                    holder.setText(R.id.rc_conversation_content, builder, TextView.BufferType.SPANNABLE);
                } else {
                    String str = finalShowStr.replace(preStr, "");
                    holder.setText(R.id.rc_conversation_content, str);
                }
            }
        } else {
            // While the view reports 60 px or less, for instance before its first layout, the work
            // is posted to run later on the UI thread. If the width is still too small then, the
            // whole string is used without ellipsizing.
            conversationContentTextView.post(new Runnable() {
                @Override
                public void run() {
                    SpannableString spannableString;
                    if (conversationContentTextView.getWidth() > 60) {
                        CharSequence charSequence = TextUtils.ellipsize(finalShowStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth() - 60, TextUtils.TruncateAt.END);
                        spannableString = new SpannableString(charSequence);
                    } else {
                        spannableString = new SpannableString(finalShowStr);
                    }
                    if (!TextUtils.isEmpty(spannableString)) {
                        if (data.mCore.getUnreadMessageCount() > 0) {
                            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.color_cc3333)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(spannableString);

                            AndroidEmoji.ensure1(builder);
                            // The deferred path writes the TextView directly, while the immediate
                            // path goes through holder.setText.
                            conversationContentTextView.setText(builder, TextView.BufferType.SPANNABLE);

                        } else {
                            String str = finalShowStr.replace(preStr, "");
                            holder.setText(R.id.rc_conversation_content, str);
                        }

                    }
                }
            });
        }
    }

    /**
     * 处理草稿内容排布
     */
    private void handleDraftContent(final View view, final ViewHolder holder, final BaseUiConversation data) {

        // The draft preview is the draft label, a space and the draft text. Unlike the mention
        // label, the draft label is always colored color_cb120f, whatever the unread count.
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final String preStr = view.getContext().getString(R.string.rc_message_content_draft);
        final String showStr = preStr + " " + data.mCore.getDraft();
        final TextView conversationContentTextView = holder.getView(R.id.rc_conversation_content);
        if (conversationContentTextView.getWidth() > 60) {
            CharSequence charSequence = TextUtils.ellipsize(showStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth() - 60, TextUtils.TruncateAt.END);
            SpannableString spannableString = new SpannableString(charSequence);

            if (!TextUtils.isEmpty(spannableString)) {
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.color_cb120f)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append(spannableString);

                AndroidEmoji.ensure1(builder);
                conversationContentTextView.setText(builder, TextView.BufferType.SPANNABLE);
            }

        } else {
            // This uses the same deferred measurement as the mention handler: it ellipsizes once
            // the width exceeds 60 and otherwise shows the whole string.
            conversationContentTextView.post(new Runnable() {
                @Override
                public void run() {
                    SpannableString spannableString;
                    if (conversationContentTextView.getWidth() > 60) {
                        CharSequence charSequence = TextUtils.ellipsize(showStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth() - 60, TextUtils.TruncateAt.END);
                        spannableString = new SpannableString(charSequence);
                    } else {
                        spannableString = new SpannableString(showStr);
                    }

                    if (!TextUtils.isEmpty(spannableString)) {
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.color_cb120f)), 0, preStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        builder.append(spannableString);

                        AndroidEmoji.ensure1(builder);
                        conversationContentTextView.setText(builder, TextView.BufferType.SPANNABLE);
                    }
                }
            });
        }

    }

    private void handleRecallMessage(ViewHolder holder, BaseUiConversation data) {
        Conversation conversation = data.mCore;
        // The recall text depends on who recalled the message, and an admin recall is shown as
        // such whenever a name or self-recall case applies.
        RecallNotificationMessage recallNotificationMessage = (RecallNotificationMessage) conversation.getLatestMessage();
        TextView conversationContentTextView = holder.getView(R.id.rc_conversation_content);
        String showContent = "";

        if (recallNotificationMessage != null) {
            // A recall by the current user shows the admin string if the admin flag is set,
            // otherwise the "you recalled" string.
            if (recallNotificationMessage.getOperatorId() != null && recallNotificationMessage.getOperatorId().equals(RongIM.getInstance().getCurrentUserId())) {//如果是自己撤回的消息
                showContent = recallNotificationMessage.isAdmin() ? conversationContentTextView.getContext().getString(R.string.rc_admin_recalled_a_message) : conversationContentTextView.getContext().getString(R.string.rc_you_recalled_a_message);
            } else {
                // The user info is looked up once for both branches. In a group, the group
                // nickname is tried first, then the user name, then the raw operator id. With no
                // nickname, user name N and no admin flag, the text is N followed by the recalled
                // string.
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(recallNotificationMessage.getOperatorId());
                if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                    GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(conversation.getTargetId(), recallNotificationMessage.getOperatorId());
                    //撤回的是群内别人的消息
                    if (groupUserInfo != null && !TextUtils.isEmpty(groupUserInfo.getNickname()))
                        showContent = recallNotificationMessage.isAdmin() ? conversationContentTextView.getContext().getString(R.string.rc_admin_recalled_a_message) : groupUserInfo.getNickname() + conversationContentTextView.getContext().getString(R.string.rc_recalled_a_message);
                    //撤回的是群内并不存在的人的消息
                    else if (userInfo != null && userInfo.getName() != null)
                        showContent = recallNotificationMessage.isAdmin() ? conversationContentTextView.getContext().getString(R.string.rc_admin_recalled_a_message) : userInfo.getName() + conversationContentTextView.getContext().getString(R.string.rc_recalled_a_message);
                    else
                        showContent = recallNotificationMessage.getOperatorId() + conversationContentTextView.getContext().getString(R.string.rc_recalled_a_message);
                } else {
                    if (userInfo != null && userInfo.getName() != null) {
                        showContent = recallNotificationMessage.isAdmin() ? conversationContentTextView.getContext().getString(R.string.rc_admin_recalled_a_message) : userInfo.getName() + conversationContentTextView.getContext().getString(R.string.rc_recalled_a_message);
                    } else {
                        showContent = recallNotificationMessage.getOperatorId() + conversationContentTextView.getContext().getString(R.string.rc_recalled_a_message);
                    }
                }
            }
            // This is set straight on the content TextView and replaces what the base binding
            // wrote.
            conversationContentTextView.setText(showContent);
        }
    }

    private void handleOtherMessage(final View view, final ViewHolder holder, final BaseUiConversation data) {
        // Only a group notice is rewritten, as the notice label, ": " and its content; any other
        // latest message keeps the base binding's preview. The builder is made per call and
        // captured by the posted Runnable.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Conversation conversation = data.mCore;
        if (conversation.getLatestMessage() instanceof GroupNoticeMessage) {
            //最后一条消息为群公告，显示类型[公告] :公告内容
            final String showStr = view.getContext().getString(R.string.rce_group_notice) + ": "
                    + ((GroupNoticeMessage) conversation.getLatestMessage()).getContent();
            final TextView conversationContentTextView = holder.getView(R.id.rc_conversation_content);
            if (conversationContentTextView.getWidth() > 60) {
                // The notice text gets no colored prefix, only end ellipsizing to the width minus
                // 60 and emoji conversion.
                builder.append(TextUtils.ellipsize(showStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth() - 60, TextUtils.TruncateAt.END));
                AndroidEmoji.ensure1(builder);
                conversationContentTextView.setText(builder);
            } else {
                conversationContentTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (conversationContentTextView.getWidth() > 60) {
                            CharSequence charSequence = TextUtils.ellipsize(showStr, conversationContentTextView.getPaint(), conversationContentTextView.getWidth() - 60, TextUtils.TruncateAt.END);
                            builder.append(charSequence);
                        } else {
                            builder.append(showStr);
                        }

                        AndroidEmoji.ensure1(builder);
                        conversationContentTextView.setText(builder);
                    }
                });
            }
        }
    }
}
