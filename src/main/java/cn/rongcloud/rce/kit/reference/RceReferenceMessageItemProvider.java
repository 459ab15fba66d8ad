/*
 * Renders a chat bubble that quotes an earlier message: the sender's new text on top and a preview
 * of the quoted content below, which may be text, an image, a file, a rich link, another quote, or
 * an unknown-type placeholder. bindMessageContentViewHolder stores the message direction in the
 * isSend field first, and the color helpers and setFileType read that field later in the same
 * bind. Quoted text is turned into spannables asynchronously through TextViewUtils and cached on
 * the UiMessage; the callbacks compare the view's tag with the message id before writing, because
 * rows are recycled. Long presses on the inner views are forwarded to the outer bubble's
 * rc_content view. For received messages, mentions are colored and made clickable using member
 * names read from the local group store.
 */
package cn.rongcloud.rce.kit.reference;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.common.application.MultiDexApp;
import cn.rongcloud.common.util.SystemUtil;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.chat.mentioned.MentionedInfoBean;
import cn.rongcloud.rce.kit.ui.chat.provider.spannable.CustomClickableSpan;
import cn.rongcloud.rce.kit.ui.preview.ConversationPicturesPreviewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.reference.RceReferenceMessage;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;

import io.rong.common.RLog;
import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.utils.StringUtils;
import io.rong.imkit.utils.TextViewUtils;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.ReferenceDialog;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 引用消息 Provider.
 */
public class RceReferenceMessageItemProvider extends BaseMessageItemProvider<RceReferenceMessage> {

    /**
     * Log tag passed to RceLog; it is the runtime simple class name, so a subclass logs under its
     * own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * The edit text must contain this symbol before any mention parsing is attempted in
     * filterMentionedInfo.
     */
    private final String CALL_TARGET_USER_SYMBOL = "@";

    /**
     * Direction of the message currently being bound. It is shared by every row this provider
     * binds, so it is valid only during one bind and must be assigned before any color helper or
     * setFileType runs.
     */
    private boolean isSend;
    /**
     * Reused across calls and cleared at the start of each mention pass, so ids from one message
     * never leak into the next.
     */
    private List<String> mentionedUserIds;

    /**
     * Turns on the base class's read-state flag for every item this provider renders.
     */
    public RceReferenceMessageItemProvider() {
        mConfig.showReadState = true;
    }

    /**
     * Read receipts are requested only for quote messages; a null message or null content gives
     * false.
     */
    @Override
    protected boolean showReadReceiptRequest(Message message) {
        if (message != null && message.getContent() != null
            && message.getContent() instanceof RceReferenceMessage) {
            return true;
        }
        return false;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int i) {
        // Inflated with attachToRoot false: the parent supplies layout params, and the view is
        // attached by the list itself.
        View view =
            LayoutInflater.from(group.getContext())
                .inflate(R.layout.rc_item_reference_message, group, false);
        return new ViewHolder(group.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, RceReferenceMessage message,
                                                UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> providerListener) {
        // Must run first: later calls to setSendTextColor, setSendTextTranWhiteColor,
        // getReferenceTextColor and setFileType all read isSend.
        isSend = uiMessage.getMessage().getMessageDirection().equals(Message.MessageDirection.SEND);
        TextView referenceSender = holder.getView(R.id.rc_msg_tv_reference_name);
        TextView sendText = holder.getView(R.id.rc_msg_tv_reference_send_content);
        // The quoted sender's name is looked up and recolored only when the quote carries a sender
        // id.
        if (message.getUserId() != null) {
            setDisplayName(holder, uiMessage);
            setSendTextTranWhiteColor(referenceSender);
        }

        View verticalView = holder.getView(R.id.rc_reference_vertical_mark);
        View horizontalView = holder.getView(R.id.rc_reference_horizontal_mark);
        // The vertical and horizontal marks use translucent white on sent bubbles and the
        // reference-title and gray colors on received ones.
        verticalView.setBackgroundColor(isSend ?
            holder.getContext().getResources().getColor(R.color.easy_white_tran) :
            holder.getContext().getResources().getColor(R.color.rc_reference_title_color));
        horizontalView.setBackgroundColor(isSend ?
            holder.getContext().getResources().getColor(R.color.easy_white_tran_light) :
            holder.getContext().getResources().getColor(R.color.easy_gray_tran));

        // Mention filtering runs only for received messages, and only after setTextContent,
        // because it replaces the view's text with its own spannable.
        if (message.getEditSendText() != null) {
            setTextContent(sendText, uiMessage, message.getEditSendText(), true);
            setMovementMethod(uiMessage, sendText);
            setSendTextColor(sendText);
            if (!isSend) {
                filterMentionedInfo(sendText, uiMessage);
            }
        } else {
            // Cleared so a recycled row does not keep text from an earlier message that had edit
            // text.
            sendText.setText("");
        }
        TextView referenceText =
            holder.getView(R.id.rc_msg_tv_reference_content);
        setSendTextTranWhiteColor(referenceText);
        TextView referenceFileName = holder.getView(R.id.rc_msg_tv_reference_file_name);
        setSendTextTranWhiteColor(referenceFileName);
        // Each branch shows only the view or views its type uses and hides the rest, since a
        // recycled holder may still have another type's preview visible.
        if (message.getReferenceContent() != null) {
            if (message.getReferenceContent() instanceof TextMessage) {
                setTextType(holder.getConvertView(), holder, parentHolder, i, message, uiMessage);
                holder.setVisible(R.id.rc_msg_tv_reference_content, true);
                holder.setVisible(R.id.rc_msg_iv_reference, false);
                holder.setVisible(R.id.rc_msg_tv_reference_file_name, false);
            } else if (message.getReferenceContent() instanceof ImageMessage) {
                setImageType(holder.getConvertView(), holder, parentHolder, i, message, uiMessage);
                holder.setVisible(R.id.rc_msg_tv_reference_content, false);
                holder.setVisible(R.id.rc_msg_iv_reference, true);
                holder.setVisible(R.id.rc_msg_tv_reference_file_name, false);
            } else if (message.getReferenceContent() instanceof FileMessage) {
                setFileType(holder.getConvertView(), holder, parentHolder, i, message, uiMessage);
                holder.setVisible(R.id.rc_msg_tv_reference_content, false);
                holder.setVisible(R.id.rc_msg_iv_reference, false);
                holder.setVisible(R.id.rc_msg_tv_reference_file_name, true);
            } else if (message.getReferenceContent() instanceof RichContentMessage) {
                setRichType(holder.getConvertView(), holder, parentHolder, i, message, uiMessage);
                holder.setVisible(R.id.rc_msg_tv_reference_content, true);
                TextView refContent = holder.getView(R.id.rc_msg_tv_reference_content);
                // Rich-link titles are capped at three lines with an ellipsis at the end.
                refContent.setMaxLines(3);
                refContent.setEllipsize(TextUtils.TruncateAt.END);
                holder.setVisible(R.id.rc_msg_iv_reference, false);
                holder.setVisible(R.id.rc_msg_tv_reference_file_name, false);
            } else if (message.getReferenceContent() instanceof RceReferenceMessage) {
                setReferenceType(holder.getConvertView(), holder, parentHolder, i, message, uiMessage);
                holder.setVisible(R.id.rc_msg_tv_reference_content, true);
                holder.setVisible(R.id.rc_msg_iv_reference, false);
                holder.setVisible(R.id.rc_msg_tv_reference_file_name, false);
            } else {
                // Any other quoted content type falls back to the localized unknown-message string
                // in the text view.
                holder.setVisible(R.id.rc_msg_tv_reference_content, true);
                holder.setText(R.id.rc_msg_tv_reference_content, holder.getContext().getString(R.string.rc_message_unknown));
                holder.setVisible(R.id.rc_msg_iv_reference, false);
                holder.setVisible(R.id.rc_msg_tv_reference_file_name, false);
            }
        }
    }

    private void setDisplayName(ViewHolder holder, UiMessage uiMessage) {
        // Cleared first so a recycled row does not show the previous sender while the lookup is
        // still running.
        holder.setText(R.id.rc_msg_tv_reference_name, "");
        MessageContent content = uiMessage.getContent();
        if (content instanceof RceReferenceMessage) {
            RceReferenceMessage referenceMessage = (RceReferenceMessage) content;
            String chatId = uiMessage.getTargetId();
            String userId = referenceMessage.getUserId();
            if (uiMessage.getConversationType().equals(Conversation.ConversationType.GROUP)){
                // Group chats ask for the group member record first; if that stream errors, it
                // falls back to the staff record, wrapped as a GroupMemberInfo that carries only
                // id and name.
                holder.setDisposable(
                        GroupTask.getInstance()
                                .getGroupMember(chatId, userId)
                                .onErrorResumeNext(UserTask.getInstance().refreshStaffInfo(userId).map((StaffInfo staffInfo) -> {
                                    GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                                    groupMemberInfo.setId(staffInfo.getId());
                                    groupMemberInfo.setName(staffInfo.getName());
                                    return groupMemberInfo;
                                }))
                                .subscribe(
                                        info -> {
                                            // A non-empty group nickname wins over the plain name;
                                            // the staff fallback never sets a nickname, so it
                                            // always shows the name.
                                            String name = TextUtils.isEmpty(info.getNickName()) ? info.getName(): info.getNickName();
                                            holder.setText(R.id.rc_msg_tv_reference_name, name);
                                        },
                                        e -> XLog.e("RceReferenceMessageItemProvider setDisplayName", e)));
            }else {
                // Outside groups only the staff record is fetched; failures in either branch are
                // logged and leave the name blank.
                holder.setDisposable(
                        UserTask.getInstance()
                                .refreshStaffInfo(userId)
                                .subscribe(
                                        (StaffInfo staffInfo) -> holder.setText(R.id.rc_msg_tv_reference_name, staffInfo.getName()),
                                        e -> XLog.e("RceReferenceMessageItemProvider setDisplayName", e)));
            }
        }
    }

    /**
     * Main text and links are white on sent bubbles and a dark color with a blue link color on
     * received ones.
     */
    public void setSendTextColor(TextView view) {
        if (isSend) {
            view.setTextColor(view.getResources().getColor(R.color.white));
            view.setLinkTextColor(view.getResources().getColor(R.color.white));
        } else {
            view.setTextColor(view.getResources().getColor(R.color.c_05173C));
            view.setLinkTextColor(view.getResources().getColor(R.color.c_003AA4));
        }
    }

    /**
     * Muted color for the quoted parts (sender name, quoted text, file name), lighter on sent
     * bubbles than on received ones.
     */
    public void setSendTextTranWhiteColor(TextView view) {
        if (isSend) {
            view.setTextColor(view.getResources().getColor(R.color.c_ADBFE1));
            view.setLinkTextColor(view.getResources().getColor(R.color.c_ADBFE1));
        } else {
            view.setTextColor(view.getResources().getColor(R.color.c_969EAD));
            view.setLinkTextColor(view.getResources().getColor(R.color.c_969EAD));
        }
    }

    /**
     * Same muted colors as setSendTextTranWhiteColor, returned as an int so setRichType can pass
     * it to TextViewUtils.getRichSpannable.
     */
    public int getReferenceTextColor(Context context) {
        if (isSend) {
            return context.getResources().getColor(R.color.c_ADBFE1);
        }else {
            return context.getResources().getColor(R.color.c_969EAD);
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof RceReferenceMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, RceReferenceMessage rceRefMessage) {
        // Summary for the conversation list. Newlines become spaces and the result is cut to 100
        // chars before emoji conversion; for example "hi\nthere" becomes "hi there". Null or empty
        // edit text gives the fixed quote placeholder.
        if (rceRefMessage != null && !TextUtils.isEmpty(rceRefMessage.getEditSendText())) {

            String summary = rceRefMessage.getEditSendText().replace("\n", " ");
            if(summary.length() > 100){
                summary = summary.substring(0,100);
            }
            return new SpannableString(AndroidEmoji.ensure1(summary));
        }
        return new SpannableString("[引用消息]");
    }

    private void filterMentionedInfo(final TextView textView, UiMessage curMessage) {
        RceLog.d(TAG, "filter mentioned info");
        // Only quote messages are processed; anything else leaves the text view as setTextContent
        // left it.
        if (curMessage == null || curMessage.getContent() == null || !(curMessage.getContent() instanceof RceReferenceMessage)) {
            return;
        }
        RceReferenceMessage content = (RceReferenceMessage) curMessage.getContent();
        String editContent = content.getEditSendText();
        MentionedInfo mentionedInfo = content.getMentionedInfo();
        // Parsing needs an "@" in the text and a mention info with a type. The edit text is
        // non-null here because bind only calls this when getEditSendText is set.
        if (editContent.contains(CALL_TARGET_USER_SYMBOL) && mentionedInfo != null && mentionedInfo.getType() != null) {
            // One spannable is shared by filterAll and every requestUserInfoSetData call below, so
            // color spans from each pass accumulate on it before it is set on the view.
            SpannableString spannableString = new SpannableString(editContent);
            String extra = content.getExtra();
            boolean noExtra = extra == null || extra.isEmpty();
            if (mentionedUserIds == null) {
                mentionedUserIds = new ArrayList<>();
            }else {
                mentionedUserIds.clear();
            }
            // If extra is present and the type is ALL, the user ids come only from extra parsed as
            // MentionedInfoBean JSON, and the all-members keyword is not highlighted. A null bean
            // or a null id list leaves the list empty.
            if (extra != null && !extra.isEmpty() && mentionedInfo.getType() == MentionedInfo.MentionedType.ALL) {
                Gson gson = new Gson();
                MentionedInfoBean mentionedInfoBean = gson.fromJson(extra, MentionedInfoBean.class);
                if (mentionedInfoBean != null) {
                    List<String> userIdList = mentionedInfoBean.getUserIdList();
                    if (userIdList != null){
                        mentionedUserIds.addAll(userIdList);
                    }
                }
            }else if (noExtra && mentionedInfo.getType() == MentionedInfo.MentionedType.ALL) {
                if (mentionedInfo.getMentionedUserIdList() != null) {
                    filterAll(textView, spannableString, editContent);
                    mentionedUserIds.addAll(mentionedInfo.getMentionedUserIdList());
                }
                filterAll(textView, spannableString, editContent);

            }else if (noExtra && mentionedInfo.getType() == MentionedInfo.MentionedType.PART) {
                if (mentionedInfo.getMentionedUserIdList() != null) {
                    mentionedUserIds.addAll(mentionedInfo.getMentionedUserIdList());
                }
            }
            // Each id gets its own scan of the text; every call sets the shared spannable on the
            // view again.
            if (mentionedUserIds != null && !mentionedUserIds.isEmpty()){
                for (String userId : mentionedUserIds){
                    requestUserInfoSetData(textView, spannableString, editContent, curMessage.getTargetId(), userId);
                }
            }
        }
    }

    /**
     * 获取关键字在字符串中的位置信息
     *
     * @param sourceText 长字符串
     * @param keyWord    关键字
     * @return 位置信息
     */
    private List<Integer> getKeyWordIndex(String sourceText, String keyWord) {
        // Returns the absolute start of each non-overlapping match. After each hit the text is cut
        // just past it, and the length already consumed is added back. Example: "a@ALL b@ALL" (11
        // chars) with "@ALL": first hit at 1; the rest is " b@ALL" (6 chars) with a hit at 2,
        // giving 11 - 6 + 2 = 7. keyWord must be non-empty, or indexOf keeps returning 0 and the
        // text never shrinks.
        int keyWordCount = keyWord.length();
        List<Integer> indexList = new ArrayList<Integer>();
        int sourceCount = sourceText.length();
        while ((sourceText.indexOf(keyWord)) != (-1)) {
            int index = sourceText.indexOf(keyWord);
            if (indexList.isEmpty()) {
                indexList.add(index);
            } else {
                indexList.add(sourceCount - sourceText.length() + index);
            }
            sourceText = sourceText.substring(index + keyWordCount);
        }
        return indexList;
    }

    private void filterAll(TextView textView, SpannableString spannableString, String editContent) {
        // The Chinese all-members keyword is checked first; when it is present, "@ALL" occurrences
        // are not colored.
        if (editContent.contains("@所有人")) {
            List<Integer> keyIndexes = getKeyWordIndex(editContent, "@所有人");
            // 4 is the char length of both keywords ("@" plus three characters, and "@ALL"), so
            // each span covers exactly one keyword.
            int len = 4;
            for (int i = 0; i < keyIndexes.size(); i++) {
                // Searching from the stored index returns that same index, since getKeyWordIndex
                // already gave the absolute start.
                int index = editContent.indexOf("@所有人", keyIndexes.get(i));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MultiDexApp.getContext(),
                    R.color.color_008AF3)),
                    index, index + len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else if (editContent.contains("@ALL")) {
            List<Integer> keyIndexes = getKeyWordIndex(editContent, "@ALL");
            int len = 4;
            for (int i = 0; i < keyIndexes.size(); i++) {
                int index = editContent.indexOf("@ALL", keyIndexes.get(i));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MultiDexApp.getContext(),
                    R.color.color_008AF3)),
                    index, index + len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Set even when neither keyword is found, so the view then shows the spannable's text
        // without color spans.
        textView.setText(spannableString);
    }

    private void requestUserInfoSetData(final TextView textView, final SpannableString spannableString, String text, String groupId,
                                        String userId) {
        // Synchronous read from the local group store; groupId is the conversation's target id,
        // and only the stored name is matched.
        GroupMemberInfo info = GroupTask.getInstance().getGroupMemberFromDb(groupId, userId);
        String memberName = info.getName();
        // Every "@" position is tested against "@" + name. Example: text "hi @Bob" (7 chars) and
        // name "Bob": at i = 3 the end is 3 + 1 + 3 = 7, substring(3, 7) is "@Bob", so chars 3 to
        // 7 get the blue color and a click span holding the member id.
        if (text.contains("@" + memberName)) {
            // The bound stops before the last char, since an "@" there cannot start a name.
            for (int i = 0; i < text.length() - 1; ) {
                String sub = String.valueOf(text.charAt(i));

                if (sub.equals("@")) {
                    // End index of the candidate "@name". When it reaches past the end of the
                    // text the scan stops, so substring below never goes out of range.
                    int len = i + 1 + memberName.length();
                    if (len > text.length()) {
                        break;
                    }
                    String name = text.substring(i, i + 1 + memberName.length());
                    if (name.equals("@" + memberName)) {
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MultiDexApp.getContext(),
                            R.color.color_008AF3)),
                            i, i + 1 + memberName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        CustomClickableSpan clickableSpan = new CustomClickableSpan(info.getMemberId());
                        spannableString.setSpan(clickableSpan, i, i + 1 + memberName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                }
                i++;
            }
        }
        // Set whether or not a match was found, so the shared spannable always reaches the view.
        textView.setText(spannableString);
    }

    private String getDisplayName(UiMessage message) {
        MessageContent content = message.getContent();
        if (!(content instanceof RceReferenceMessage)) {
            return "";
        }
        RceReferenceMessage refMessage = (RceReferenceMessage) content;
        String userId = refMessage.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        if (message.getConversationType().equals(Conversation.ConversationType.GROUP)) {
            GroupUserInfo groupUserInfo =
                RongUserInfoManager.getInstance().getGroupUserInfo(message.getTargetId(),
                    userId);
            if (groupUserInfo != null && !TextUtils.isEmpty(groupUserInfo.getNickname())) {
                return groupUserInfo.getNickname();
            }
        }
        if (RongUserInfoManager.getInstance().getUserInfo(userId) != null) {
            UserInfo userInfo =
                RongUserInfoManager.getInstance().getUserInfo(userId);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                return userInfo.getName();
            }
        }
        return "";
    }

    private SpannableStringBuilder createSpan(String text) {
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        AndroidEmoji.ensure1(span);
        return span;
    }

    private void setTextContent(TextView textView, final UiMessage uiMessage, String text, boolean isRefContent) {
        // The message id tag lets the async callbacks below check that this view still shows the
        // same message before writing.
        textView.setTag(uiMessage.getMessageId());
        String textNoBlank = StringUtils.getStringNoBlank(text);


        // The edit text (true) and the quoted text (false) are cached in separate UiMessage slots,
        // so one row keeps both spannables.
        if (isRefContent) {
            // On a cache miss, getSpannable returns a first spannable that is stored right away;
            // the callback later posts to the view's thread to store the finished one. A cached
            // value is reused as is, even if the text passed in differs.
            if (uiMessage.getContentSpannable() == null) {
                uiMessage.setContentSpannable(TextViewUtils.getSpannable(textNoBlank, new TextViewUtils.RegularCallBack() {
                    @Override
                    public void finish(final SpannableStringBuilder spannable) {
                        textView.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    uiMessage.setContentSpannable(spannable);
                                    // Only written if the row has not been rebound to another
                                    // message meanwhile; the cache is updated in either case.
                                    if (textView.getTag().equals(uiMessage.getMessageId())) {
                                        textView.setText(uiMessage.getContentSpannable());
                                    }
                                }
                            });
                    }
                }));

            }
            // Shows whatever is cached now, which may be the first spannable until the callback
            // replaces it.
            textView.setText(uiMessage.getContentSpannable());
        } else {
            if (uiMessage.getReferenceContentSpannable() == null) {
                uiMessage.setReferenceContentSpannable(TextViewUtils.getSpannable(textNoBlank, new TextViewUtils.RegularCallBack() {
                    @Override
                    public void finish(final SpannableStringBuilder spannable) {
                        textView.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    uiMessage.setReferenceContentSpannable(spannable);
                                    if (textView.getTag().equals(uiMessage.getMessageId())) {
                                        textView.setText(uiMessage.getReferenceContentSpannable());
                                    }
                                }
                            });
                    }
                }));
            }
            textView.setText(uiMessage.getReferenceContentSpannable());
        }
    }

    /**
     * Link taps go first to any conversation click listener configured in RongConfigCenter. If it
     * returns true, the tap is handled there.
     */
    private void setMovementMethod(UiMessage message, TextView textView) {
        textView.setMovementMethod(
            new LinkTextViewMovementMethod(
                new ILinkClickListener() {
                    @Override
                    public boolean onLinkClick(String link) {
                        boolean result = false;
                        String content = link;
                        if (content == null || content.isEmpty()) {
                            return false;
                        }
                        if (RongConfigCenter.conversationConfig().getConversationClickListener()
                            != null) {
                            result =
                                RongConfigCenter.conversationConfig()
                                    .getConversationClickListener()
                                    .onMessageLinkClick(textView.getContext(), content, message.getMessage());
                        }
                        if (result) {
                            return true;
                        }
                        content = content.toLowerCase();
                        if (content.startsWith("http") || content.startsWith("https")) {
                            RouteUtils.routeToWebActivity(textView.getContext(), link);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }));
    }

    private void setTextType(final View convertView, final ViewHolder holder, final ViewHolder parentHolder, final int i,
                             final RceReferenceMessage content, final UiMessage message) {
        // The cast below is safe because bind only calls this for TextMessage references.
        if (content == null || content.getReferenceContent() == null) return;
        TextMessage textMessage = (TextMessage) content.getReferenceContent();
        TextView textView =
                holder.getView(R.id.rc_msg_tv_reference_content);
        setTextContent(textView, message, textMessage.getContent(), false);
        setReferenceContentAction(convertView, holder, parentHolder, i, content, message);
        // Read after setTextContent so the cache is filled; the click handler keeps the spannable
        // object that is cached at this point.
        final SpannableStringBuilder span = message.getReferenceContentSpannable();
        textClickAction(convertView, textView, span);
    }

    private void textClickAction(final View convertView, TextView textView, final SpannableStringBuilder span) {
        textView.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full quoted text in a dialog, then hides the soft keyboard using
                    // the row's window token.
                    showPopWindow(convertView.getContext(), span);
                    hideInputKeyboard(convertView);
                }
            });
    }

    /**
     * 隐藏软键盘
     */
    private void hideInputKeyboard(View v) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests hiding with no extra conditions; it uses the token of the window that
        // holds the given view.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void setReferenceContentAction(final View convertView, final ViewHolder holder, final ViewHolder parentHolder, final int i, final RceReferenceMessage content, UiMessage message) {
        // Both text views forward long presses to the parent's rc_content view so the bubble's own
        // long-press handling runs. The quoted text also gets the same link handling as the sent
        // text.
        holder.setOnLongClickListener(
                R.id.rc_msg_tv_reference_content,
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return parentHolder.getView(R.id.rc_content).performLongClick();
                    }
                });
        holder.setOnLongClickListener(
                R.id.rc_msg_tv_reference_send_content,
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return parentHolder.getView(R.id.rc_content).performLongClick();
                    }
                });
        setMovementMethod(message, (TextView) holder.getView(R.id.rc_msg_tv_reference_content));
    }

    private void setImageType(final View convertView, final ViewHolder holder, final ViewHolder parentHolder, final int i, final RceReferenceMessage content, final UiMessage uiMessage) {

        if (content == null || content.getReferenceContent() == null) return;
        final ImageView imageView = holder.getView(R.id.rc_msg_iv_reference);
        final ImageMessage imageMessage = (ImageMessage) content.getReferenceContent();
        Uri uri = null;
        // Source preference is thumbnail, then local path, then remote media URL; if all are null,
        // nothing is loaded.
        if (imageMessage.getThumUri() != null) {
            uri = imageMessage.getThumUri();
        } else if (imageMessage.getLocalPath() != null) {
            uri = imageMessage.getLocalPath();
        } else if (imageMessage.getMediaUrl() != null) {
            uri = imageMessage.getMediaUrl();
        }
        // When a media URL exists and the isolation check intercepts it, a grey placeholder is
        // shown and no load starts, even if a thumbnail or local path is available.
        if (imageMessage.getMediaUrl() != null && NetIsolationUtil.isIMIsolationDetection(imageMessage.getMediaUrl().toString()).isIntercept()) {
            Drawable defaultDrawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.rce_fg_grey_isolation);
            imageView.setImageDrawable(defaultDrawable);
        } else if (uri != null) {
            // The chosen URI is passed through the isolation check and its result URL is loaded,
            // not the raw URI.
            NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(uri.toString());
            // 3dp rounded corners at original size, so the bitmap keeps its native pixel
            // dimensions.
            RequestOptions options =
                    RequestOptions.bitmapTransform(
                            new RoundedCorners(SystemUtil.dp2px(IMCenter.getInstance().getContext(), 3)))
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

            Glide.with(convertView)
                    .load(result.getUrl())
                    .apply(options)
                    .listener(
                            new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(
                                        GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide handle the failure in its usual
                                    // way.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(
                                        Drawable resource,
                                        Object model,
                                        Target<Drawable> target,
                                        DataSource dataSource,
                                        boolean isFirstResource) {
                                    // The ImageView is resized to the drawable's intrinsic size
                                    // before Glide sets it; returning false lets Glide display it.
                                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                    params.width = resource.getIntrinsicWidth();
                                    params.height = resource.getIntrinsicHeight();
                                    imageView.setLayoutParams(params);
                                    return false;
                                }
                            })
                    .into(imageView);
        }
        imageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on intercepted images only show a toast.
                        if (imageMessage.getMediaUrl() != null && NetIsolationUtil.isIMIsolationDetection(imageMessage.getMediaUrl().toString()).isIntercept()) {
                            ToastUtil.showToast(R.string.current_environment_can_not_access);
                            return;
                        }
                        Intent intent =
                                new Intent(v.getContext(), ReferenceMessagePictureActivity.class);
                        // The image is re-read from the live message, and its remote URI is
                        // replaced with the isolation result URL. This changes the message content
                        // itself before it is passed to the viewer.
                        RceReferenceMessage message = (RceReferenceMessage) uiMessage.getMessage().getContent();
                        ImageMessage imageMessage = (ImageMessage) message.getReferenceContent();
                        if (imageMessage.getMediaUrl() != null) {
                            NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(imageMessage.getMediaUrl().toString());
                            imageMessage.setRemoteUri(Uri.parse(result.getUrl()));
                        }
                        // The whole Message is passed, together with a startFrom marker naming the
                        // pictures preview screen.
                        intent.putExtra(Const.MESSAGE, uiMessage.getMessage());
                        intent.putExtra("startFrom", ConversationPicturesPreviewActivity.class.getSimpleName());
                        v.getContext().startActivity(intent);
                    }
                });
        imageView.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return parentHolder.getView(R.id.rc_content).performLongClick();
                    }
                });

        holder.setOnLongClickListener(
                R.id.rc_msg_tv_reference_send_content, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return parentHolder.getView(R.id.rc_content).performLongClick();
                    }
                });
    }


    private void setFileType(final View v, final ViewHolder holder, final ViewHolder parentHolder, final int i, final RceReferenceMessage content, final UiMessage message) {
        if (content == null || content.getReferenceContent() == null) return;
        FileMessage fileMessage = (FileMessage) content.getReferenceContent();
        StringBuilder builder = new StringBuilder();
        // Label is the localized file prefix, a space, then the file name.
        builder.append(v.getContext().getString(R.string.rc_search_file_prefix)).append(" ").append(((FileMessage) content.getReferenceContent()).getName());
        String fileName = builder.toString();
        SpannableStringBuilder spanner = new SpannableStringBuilder(fileName);
        // Received bubbles get the link color span with emoji conversion; sent bubbles get the
        // plain string, so the view keeps the muted color set in bind.
        int color = v.getContext().getResources().getColor(R.color.rc_reference_text_link_color);
        spanner.setSpan(new ForegroundColorSpan(color), 0, fileName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AndroidEmoji.ensure1(spanner);
        if (isSend) {
            holder.setText(R.id.rc_msg_tv_reference_file_name, fileName);
        } else {
            holder.setText(R.id.rc_msg_tv_reference_file_name, spanner);
        }
        holder.setOnClickListener(
                R.id.rc_msg_tv_reference_file_name,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // This intercept check uses the file captured at bind time; the code
                            // below re-reads the file from the message before rewriting its URL.
                            if (fileMessage.getMediaUrl() != null && NetIsolationUtil.isIMIsolationDetection(fileMessage.getMediaUrl().toString()).isIntercept()) {
                                ToastUtil.showToast(R.string.current_environment_can_not_access);
                                return;
                            }
                            RceReferenceMessage message1 = (RceReferenceMessage) message.getMessage().getContent();
                            FileMessage fileMessage = (FileMessage) message1.getReferenceContent();
                            // The file URL on the message content is replaced with the isolation
                            // result before the preview opens with the current download progress.
                            NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(fileMessage.getFileUrl().toString());
                            fileMessage.setFileUrl(Uri.parse(result.getUrl()));
                            RouteUtils.routeToFilePreviewActivity(holder.getContext(), message.getMessage(), fileMessage, message.getProgress());
                        } catch (Exception e) {
                            RLog.e("ReferenceMessageItemProvider", "exception: " + e);
                        }
                    }
                });

        holder.setOnLongClickListener(
                R.id.rc_msg_tv_reference_file_name,
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return parentHolder.getView(R.id.rc_content).performLongClick();

                    }

                }
        );
        holder.setOnLongClickListener(
                R.id.rc_msg_tv_reference_send_content, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return parentHolder.getView(R.id.rc_content).performLongClick();
                    }
                }
        );

    }

    private void setRichType(final View convertView, final ViewHolder holder, final ViewHolder parentHolder, final int i, final RceReferenceMessage content, final UiMessage uiMessage) {
        if (content == null || content.getReferenceContent() == null) return;
        final RichContentMessage richContentMessage = (RichContentMessage) content.getReferenceContent();
        StringBuilder builder = new StringBuilder();
        // Shown text is the localized link prefix, a space, then the page title; taps open the
        // rich message's URL.
        builder.append(convertView.getContext().getString(R.string.rc_reference_link)).append(" ").append(richContentMessage.getTitle());
        final String title = builder.toString();
        final TextView referenceView = holder.getView(R.id.rc_msg_tv_reference_content);
        referenceView.setTag(uiMessage.getMessageId());
        // Cached in the same reference slot as quoted text. Unlike setTextContent, the callback
        // stores the result first and posts the text update only when the tag still matches.
        if (uiMessage.getReferenceContentSpannable() == null) {
            uiMessage.setReferenceContentSpannable(
                    TextViewUtils.getRichSpannable(
                            title,
                            spannable -> {
                                uiMessage.setReferenceContentSpannable(spannable);
                                if (referenceView.getTag().equals(uiMessage.getMessageId())) {
                                    referenceView.post(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    referenceView.setText(uiMessage.getReferenceContentSpannable());
                                                }
                                            });
                                }
                            },
                            getReferenceTextColor(referenceView.getContext())));
        }
        referenceView.setText(uiMessage.getReferenceContentSpannable());
        holder.setOnClickListener(
                R.id.rc_msg_tv_reference_content,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RouteUtils.routeToWebActivity(view.getContext(), richContentMessage.getUrl());
                    }
                });
        holder.setOnLongClickListener(
                R.id.rc_msg_tv_reference_content,
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return parentHolder.getView(R.id.rc_content).performLongClick();
                    }
                });

        holder.setOnLongClickListener(
                R.id.rc_msg_tv_reference_send_content, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return parentHolder.getView(R.id.rc_content).performLongClick();
                    }
                }
        );

    }

    private void setReferenceType(final View convertView, final ViewHolder holder, final ViewHolder parentHolder, final int i, final RceReferenceMessage content, UiMessage message) {
        if (content == null || content.getReferenceContent() == null) return;
        // A nested quote shows only the inner quote's edit text, not what the inner quote itself
        // references, and uses the reference spannable cache.
        RceReferenceMessage referenceContent = (RceReferenceMessage) content.getReferenceContent();
        TextView textView =
                holder.getView(R.id.rc_msg_tv_reference_content);
        setTextContent(textView, message, referenceContent.getEditSendText(), false);
        setReferenceContentAction(convertView, holder, parentHolder, i, content, message);
    }

    private void showPopWindow(Context context, SpannableStringBuilder spannable) {
        // The dialog needs a FragmentActivity's fragment manager; any other context shows nothing.
        if (context instanceof FragmentActivity) {
            ReferenceDialog popupWindow = new ReferenceDialog(spannable);
            popupWindow.show(((FragmentActivity) context).getSupportFragmentManager());
        }
    }

    private void fullScreenImmersive(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // 隐藏状态栏
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, RceReferenceMessage message, UiMessage uiMessage, int position,
                                  List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returns false, so this provider does not consume bubble clicks; the inner views handle
        // taps through their own listeners.
        return false;
    }

    /**
     * Trims a TextView to maxLines with "..." after layout. The view is allowed maxLines + 1 lines
     * so that a line count above maxLines shows the text overflows.
     */
    public static class OnGlobalLayoutListenerByEllipsize implements ViewTreeObserver.OnGlobalLayoutListener {
        private final TextView textView;
        private final int maxLines;

        public OnGlobalLayoutListenerByEllipsize(TextView textView, int maxLines) {
            if (maxLines <= 0) {
                // Zero or negative limits are rejected before the view is changed.
                throw new IllegalArgumentException("MaxLines cannot be less than or equal to 0");
            } else {
                this.textView = textView;
                this.maxLines = maxLines;
                textView.setMaxLines(maxLines + 1);
                this.textView.setSingleLine(false);
            }
        }

        @Override
        public void onGlobalLayout() {
            if (this.textView.getLineCount() > this.maxLines) {
                int lineEndIndex = this.textView.getLayout().getLineEnd(this.maxLines - 1);
                CharSequence text = this.textView.getText();
                int offset = 2;
                CharSequence aa;

                CharSequence sb;
                try {
                    sb = text.subSequence(0, lineEndIndex - offset);
                    aa = "...";
                } catch (Exception e) {
                    sb = this.textView.getText();
                    aa = "";
                }

                // In right-to-left locales the dots are placed before the kept text instead of
                // after it.
                int direction = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
                if (direction == View.LAYOUT_DIRECTION_RTL) {
                    this.textView.setText(aa.toString() + sb);
                } else {
                    this.textView.setText(sb + aa.toString());
                }
            }

        }
    }

}
