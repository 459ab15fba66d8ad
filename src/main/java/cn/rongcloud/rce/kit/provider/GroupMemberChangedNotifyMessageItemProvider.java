/*
 * Turns group membership change notifications (invite, quit, kick, join) into one line of
 * localized text for the message list. getSummarySpannable builds that text, and
 * bindMessageContentViewHolder shows it, hiding the row when the text is empty. The builder first
 * flattens the message's target users into two aligned lists of ids and names, with the current
 * user shown as the "you" string. It then switches on the action type to pick a string template,
 * and for invite and kick it uses different templates for CUSTOM groups and other group types.
 * Display names come from GroupTask's cache or database; a database lookup also takes a callback
 * that posts a refreshed UserInfo on EventBus when data arrives.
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
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;
import cn.rongcloud.rce.lib.message.GroupMemberChangedNotifyMessage;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.JoinInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;

import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.messgelist.provider.BaseNotificationMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Notification-style provider, so the item is drawn as centered system text rather than a sender
 * bubble.
 */
public class GroupMemberChangedNotifyMessageItemProvider extends
        BaseNotificationMessageItemProvider<GroupMemberChangedNotifyMessage> {
    private static final String TAG = "GroupMemberChangedNotifyMessageItemProvider";

    /**
     * Compared against the device locale's language code; in that locale, names are padded with
     * spaces because the templates do not add them.
     */
    private static final String ZH = "zh"; // 中文

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rce_item_group_notify_message, parent);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder,
                                                ViewHolder parentHolder,
                                                GroupMemberChangedNotifyMessage content,
                                                UiMessage message,
                                                int position,
                                                List<UiMessage> uiMessages,
                                                IViewProviderListener<UiMessage> listener) {
        TextView textView = holder.getView(R.id.rce_msg);
        Spannable span = getSummarySpannable(holder.getContext(), content);
        // An empty result hides the row, so actions that produce no text (ACTION_UNSUPPORT, quit
        // with no target ids, invite with no members) take up no space.
        if (span != null) {
            if (span.toString().isEmpty()) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setText(span);
        } else {
            textView.setVisibility(View.GONE);
            textView.setText(span);
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof GroupMemberChangedNotifyMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GroupMemberChangedNotifyMessage content) {
        // String resources come from the current activity when one is available, otherwise from
        // the given context; every template lookup below repeats this fallback.
        Context activity = ActivityLifecycleManager.getInstance().getCurrentActivity();

        SpannableString spannable = new SpannableString("");

        List<String> memberNames = new ArrayList<>();
        List<String> memberIds = new ArrayList<>();

        Map<String, String> map;

        // Each target map may hold several id-to-name entries, and they are flattened in iteration
        // order. Empty ids are skipped before either list is appended, so memberIds.get(i) always
        // pairs with memberNames.get(i).
        Iterator<Map<String, String>> iterator = content.getTargetUsers().iterator();
        while (iterator.hasNext()) {
            map = iterator.next();
            for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
                String key = stringStringEntry.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                memberIds.add(key);
                String displayName;
                // The current user is shown as the "you" resource instead of the name carried in
                // the message.
                if (key.equals(IMTask.IMKitApi.getCurrentUserId())) {
                    Context context1 = activity == null ? context : activity;

                    displayName = context1.getString(io.rong.imkit.R.string.rc_item_you);

                } else {
                    displayName = stringStringEntry.getValue();
                }
                memberNames.add(displayName);
            }
        }

        switch (content.getActionType()) {
            // Leaves the empty spannable, which hides the row when bound.
            case ACTION_UNSUPPORT:
                break;
            case ACTION_INVITE:
                String operatorId = content.getOperatorId();
                // A non-empty operator name gets a trailing space for the template; a missing one
                // becomes "".
                String operatorName = TextUtils.isEmpty(content.getOperatorName()) ? "" : content.getOperatorName() + " ";
                // 部门群逻辑
                if (content.getGroupType() != GroupInfo.GroupType.CUSTOM) {
                    // Non-CUSTOM groups announce only the first flattened member, welcoming them
                    // into the named group.
                    if (memberIds.size() > 0 && memberNames.size() > 0) {

                        String memberId = memberIds.get(0);

                        String memberName = memberNames.get(0);

                        // Uses the cached in-group display name, passing the name from the message
                        // as the fallback.
                        String notifyName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(content.getGroupId(), memberId, memberName);

                        String groupName = content.getGroupName();

                        // When that first member is the current user, the "welcome you" template
                        // takes only the group name.
                        if (memberIds.get(0).equals(IMTask.IMKitApi.getCurrentUserId())) {

                            Context context1 = activity != null ? activity : context;
                            spannable = new SpannableString(String.format(context1.getString(R.string.rce_group_department_add_welcome_you), groupName));
                        } else {
                            Context context1 = activity != null ? activity : context;
                            spannable = new SpannableString(String.format(context1.getString(R.string.rce_group_department_add_welcome), notifyName, groupName));
                        }
                    } else {
                        spannable = new SpannableString("");
                        break;
                    }
                } else {
                    //跨部门群逻辑
                    if (!TextUtils.isEmpty(content.getExtra())) {
                        // For CUSTOM groups with extra JSON, the operator id and name come from
                        // JoinInfo and replace the message's own operator. The database lookup
                        // returns a name right away, and its callback later posts UserInfo built
                        // from the fetched name and portrait so other views can refresh.
                        JoinInfo join = new Gson().fromJson(content.getExtra(), JoinInfo.class);
                        operatorId = join.getOperatorId();
                        operatorName = GroupTask.getInstance().getStaffDisplayNameInGroupFromDb(content.getGroupId(),
                                operatorId, new SimpleResultCallback<UserBasicInfo>() {
                                    @Override
                                    public void onSuccessOnUiThread(UserBasicInfo data) {
                                        if (data != null && data.getName() != null && data.getPortraitUrl() != null) {
                                            UserInfo userInfo = new UserInfo(join.getOperatorId(), data.getName(), Uri.parse(data.getPortraitUrl()));
                                            EventBus.getDefault().post(userInfo);
                                        }
                                    }
                                });
                    }
                    // 空的情况 设为当前的
                    if (TextUtils.isEmpty(operatorName)) {
                        // Falls back to the IM kit's user info cache for this operator id; the
                        // name may still stay empty if nothing is cached.
                        io.rong.imlib.model.UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(operatorId);
                        if (userInfo != null) {
                            operatorName = userInfo.getName();
                        }
                    }
                    // 是自己加别人的 变You xxx
                    if (operatorId.equals(IMTask.IMKitApi.getCurrentUserId())) {
                        Context context1 = activity == null ? context : activity;
                        operatorName = context1.getString(io.rong.imkit.R.string.rc_item_you);
                    }

                    Context context1 = activity == null ? context : activity;
                    // All member names are joined with the split resource; with separator S, names
                    // ["A","B"] become "A" + S + "B". The template then receives the operator
                    // first and the joined list second.
                    String join = TextUtils.join(context1.getString(R.string.rce_group_member_split), memberNames);
                    Context context2 = activity != null ? activity : context;
                    spannable = new SpannableString(String.format(context2.getString(R.string.rc_item_invitation), operatorName, join));
                    break;
                }
                break;
            case ACTION_QUIT:
                //退出
                String operatorName1;
                // Quit text uses the operator's cached display name, falling back to the operator
                // name carried in the message.
                operatorName1 = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(content.getGroupId(), content.getOperatorId(), content.getOperatorName());

                if (context.getResources().getConfiguration().locale.getLanguage().equals(ZH)) {
                    operatorName1 += " ";
                }

                // Without target ids nothing is shown. Only the first target id decides between
                // the two quit texts.
                List<String> userIds = content.getTargetUserIds();
                if (userIds == null || userIds.size() <= 0) {
                    break;
                }

                String userId = userIds.get(0);
                if (TextUtils.isEmpty(userId)) {
                    break;
                }
                // This branch checks self through RongIM's current user id, while the other
                // actions use IMTask.IMKitApi.
                if (userId.equals(RongIM.getInstance().getCurrentUserId())) {
                    Context context1 = activity != null ? activity : context;
                    spannable = new SpannableString(context1.getString(R.string.rc_item_quit_groups_self));
                } else {
                    Context context1 = activity != null ? activity : context;
                    // For anyone else, the text is the operator's name followed by the quit
                    // string, not the target's name.
                    spannable = new SpannableString(operatorName1 + context1.getString(R.string.rc_item_quit_groups));
                }

                break;
            case ACTION_KICK: {
                //踢出某人
                String operator;
                // An operator who is the current user is shown as "you"; anyone else gets the
                // cached display name.
                if (content.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                    Context context1 = activity == null ? context : activity;
                    operator = context1.getString(io.rong.imkit.R.string.rc_item_you);
                } else {
                    operator = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(content.getGroupId(), content.getOperatorId(), content.getOperatorName());
                }

                // 被移除的人中包含自己且有多人时，只显示自己
                if (memberIds.contains(IMTask.IMKitApi.getCurrentUserId()) && memberIds.size() > 1) {
                    memberIds.clear();
                    memberIds.add(IMTask.IMKitApi.getCurrentUserId());
                    memberNames.clear();
                    Context context1 = activity == null ? context : activity;
                    memberNames.add(context1.getString(io.rong.imkit.R.string.rc_item_you));
                }


                Context context1 = activity == null ? context : activity;
                String btn = context1.getString(R.string.rce_group_member_split);
                String memberNameStr = TextUtils.join(btn, memberNames);
                // The current user was removed. Non-CUSTOM groups use a fixed sentence with no
                // names, and CUSTOM groups name the operator.
                if (memberIds.size() == 1 && IMTask.IMKitApi.getCurrentUserId().equals(memberIds.get(0))) {
                    // 部门群逻辑
                    if (content.getGroupType() != GroupInfo.GroupType.CUSTOM) {
                        spannable = new SpannableString((activity != null ? activity : context).
                                getString(R.string.rce_group_remove_self_department));
                        break;
                    }
                    // 跨部门群逻辑
                    String language = context.getResources().getConfiguration().locale.getLanguage();
                    // In the Chinese locale the operator is padded on both sides because it sits
                    // between template words.
                    if (language.equals(ZH)) {
                        operator = " " + operator + " ";
                    }
                    Context context2 = activity != null ? activity : context;
                    // Note the argument order: member names first, then the operator.
                    String out = String.format(context2.getString(R.string.rc_item_remove_self), memberNameStr, operator);
                    spannable = new SpannableString(out);
                    break;
                }

                String lang = context.getResources().getConfiguration().locale.getLanguage();

                // In Chinese, a single removed name is padded on both sides; a joined list of
                // several names is left as is.
                if (memberNames.size() == 1 && lang.equals(ZH)) {
                    memberNameStr = " " + memberNameStr + " ";
                }

                // 设置什么不是自己就加个空格
                String language = context.getResources().getConfiguration().locale.getLanguage();
                if (language.equals(ZH) && !content.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                    operator += " ";
                }

                // 部门群逻辑
                if (content.getGroupType() != GroupInfo.GroupType.CUSTOM) {

                    Context context2 = activity != null ? activity : context;
                    spannable = new SpannableString(String.format(context2.getString(R.string.rce_group_remove_member_department), memberNameStr));

                } else {
                    Context context2 = activity != null ? activity : context;
                    // 跨部门群逻辑
                    spannable = new SpannableString(String.format(context2.
                            getString(R.string.rc_item_remove_group_member), operator, memberNameStr));
                }

                break;
            }
            case ACTION_JOIN:
                // 加入群组
                String extra = content.getExtra();
                // Without extra data, the text is the operator's cached display name followed by
                // the joined-group string.
                if (TextUtils.isEmpty(extra)) {
                    spannable = new SpannableString(GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(content.getGroupId(), content.getOperatorId(), content.getOperatorName())
                            + (activity != null ? activity : context).getString(R.string.rc_item_join_group));
                    break;
                } else {
                    // The message operator is the one who joined, and JoinInfo's operator is the
                    // inviter; groupName holds the joiner's name, not a group name. Self checks
                    // here compare against CacheTask's user id.
                    final JoinInfo join = new Gson().fromJson(extra, JoinInfo.class);

                    String groupName;
                    if (CacheTask.getInstance().getUserId().equals(content.getOperatorId())) {
                        groupName = (activity == null ? context : activity).getString(R.string.rce_group_you);
                    } else {
                        groupName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(content.getGroupId(), content.getOperatorId(), content.getOperatorName());
                    }
                    String inviteName;
                    if (CacheTask.getInstance().getUserId().equals(join.getOperatorId())) {
                        inviteName = (activity == null ? context : activity).getString(R.string.rce_group_you);

                    } else {
                        // The database lookup also posts the inviter's UserInfo on EventBus when
                        // the async result has a name and portrait.
                        inviteName = GroupTask.getInstance().getStaffDisplayNameInGroupFromDb(content.getGroupId(), join.getOperatorId(), new SimpleResultCallback<UserBasicInfo>() {
                            @Override
                            public void onSuccessOnUiThread(UserBasicInfo data) {
                                if (data != null && data.getName() != null && data.getPortraitUrl() != null) {
                                    UserInfo userInfo = new UserInfo(join.getOperatorId(), data.getName(), Uri.parse(data.getPortraitUrl()));
                                    EventBus.getDefault().post(userInfo);
                                }
                            }
                        });
                        // 数据库没有则在cache中取数据
                        if (TextUtils.isEmpty(inviteName)) {
                            inviteName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(content.getGroupId(), join.getOperatorId(), content.getOperatorName());
                        }

                    }

                    Context context1 = activity != null ? activity : context;
                    // The template receives the joiner first, then the inviter.
                    spannable = new SpannableString(String.format(context1.getString(R.string.rce_join_group_item_text), groupName, inviteName));
                }
                break;
            default:
                // Any other action type shows the generic unknown-message text and logs the type's
                // name.
                Context context1 = activity != null ? activity : context;
                spannable = new SpannableString(context1.getString(R.string.rc_message_unknown));
                RceLog.e(TAG, "not support action " + content.getActionType().name());

        }

        return spannable;
    }
}
