/*
 * Renders group join verification notifications in a conversation as a single line of text, and
 * supplies the same text as the message summary. Both uses go through getSummarySpannable, which
 * reads the message's LastReceiverInfo and fills rce_group_invite_notify with an inviter name, a
 * receiver name and the group name. When the info carries no joinInfo JSON, both names come from
 * the GroupTask cache. Otherwise the inviter is the operator parsed from that JSON and is resolved
 * through a database lookup, whose callback posts a UserInfo on EventBus.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;
import cn.rongcloud.rce.lib.message.GroupJoinVerifyNotifyMessage;
import cn.rongcloud.rce.lib.model.JoinInfo;
import cn.rongcloud.rce.lib.model.LastReceiverInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;

import com.google.gson.Gson;

import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupJoinVerifyNotifyMessageItemProvider
    extends BaseNotificationMessageItemProvider<GroupJoinVerifyNotifyMessage> {

  @Override
  protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.rce_item_group_notify_message, null);
    ViewHolder holder = new ViewHolder(parent.getContext(), view);
    return holder;
  }

  @Override
  protected void bindMessageContentViewHolder(
      ViewHolder holder,
      ViewHolder parentHolder,
      GroupJoinVerifyNotifyMessage content,
      UiMessage message,
      int position,
      List<UiMessage> list,
      IViewProviderListener<UiMessage> listener) {
    // The summary is null for CLEAR_UNREAD messages; TextView.setText treats null as empty text.
    Spannable spannable = getSummarySpannable(holder.getContext(), content);
    TextView textView = (TextView) holder.getView(R.id.rce_msg);
    textView.setText(spannable);
  }

  @Override
  protected boolean isMessageViewType(MessageContent messageContent) {
    return messageContent instanceof GroupJoinVerifyNotifyMessage;
  }

  @Override
  public Spannable getSummarySpannable(Context context, GroupJoinVerifyNotifyMessage content) {
    // Strings are resolved with the foreground activity when one exists, and with the passed
    // context otherwise.
    Context check = ActivityLifecycleManager.getInstance().getCurrentActivity();
    LastReceiverInfo lastReceiverInfo = content.getLastReceiverInfo();
    // Messages without receiver info or a group id render as empty text.
    if (lastReceiverInfo == null || TextUtils.isEmpty(lastReceiverInfo.getGroupId())) {
      return new SpannableString("");
    }

    String joinInfo = content.getLastReceiverInfo().getJoinInfo();

    // Without joinInfo the requester is shown as the inviter; the cache lookups receive the
    // message's own names, passed along with the ids.
    if (TextUtils.isEmpty(joinInfo)) {
      String show =
          (check != null ? check : context).getString(
              R.string.rce_group_invite_notify,
              GroupTask.getInstance()
                  .getStaffDisplayNameInGroupFromCache(
                      lastReceiverInfo.getGroupId(),
                      lastReceiverInfo.getRequesterId(),
                      lastReceiverInfo.getRequesterName()),
              GroupTask.getInstance()
                  .getStaffDisplayNameInGroupFromCache(
                      lastReceiverInfo.getGroupId(),
                      lastReceiverInfo.getReceiverId(),
                      lastReceiverInfo.getReceiverName()),
              lastReceiverInfo.getGroupName());
      return new SpannableString(show);
    } else {
      // CLEAR_UNREAD messages with joinInfo produce no text, so callers of getSummarySpannable
      // must accept null.
      if (content.getActionType().equals(GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_UNREAD)) {
        return null;
      }
      // Gson throws on malformed JSON, so a bad joinInfo string fails the whole summary.
      JoinInfo joinInfo1 = new Gson().fromJson(joinInfo, JoinInfo.class);
      // 邀请人在群组中的显示名称
      String inviterName =
          GroupTask.getInstance()
                  .getStaffDisplayNameInGroupFromDb(
                      content.getGroupId(), // 群组 ID
                      joinInfo1.getOperatorId(), // 邀请人用户 ID
                      new SimpleResultCallback<UserBasicInfo>() {
                        @Override
                        public void onSuccessOnUiThread(UserBasicInfo result) {
                          EventBus.getDefault().post(new UserInfo(joinInfo1.getOperatorId(), result.getName(), Uri.parse(result.getPortraitUrl())));
                        }
                      });

      // The receiver name still comes from the cache, with the message's receiver name passed in.
      String show =
          (check != null ? check : context).getString(
              R.string.rce_group_invite_notify,
              inviterName,
              GroupTask.getInstance()
                  .getStaffDisplayNameInGroupFromCache(
                      lastReceiverInfo.getGroupId(),
                      lastReceiverInfo.getReceiverId(),
                      lastReceiverInfo.getReceiverName()),
              lastReceiverInfo.getGroupName());
      return new SpannableString(show);
    }
  }
}
