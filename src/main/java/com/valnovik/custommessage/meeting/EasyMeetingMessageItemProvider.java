/*
 * Renders meeting-card chat messages of type EasyMeetingMessage in a conversation list, drawn
 * without the kit's standard bubble. Each bind runs setBackGroundAndText, which fills the card
 * from the message fields. The message direction picks the left or right card backgrounds,
 * confCategory picks the type label and the room line, and confAction picks the status line's text
 * and colour. The detail button routes by category to a sub-app page or the native meeting detail
 * screen. Taps on the card itself are consumed with no action.
 */
package com.valnovik.custommessage.meeting;

import android.app.Application;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.valnovik.base.util.StringUtils;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.SubAppService;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.custommessage.R;
import com.valnovik.custommessage.util.TimeUtils;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyMeetingMessageItemProvider extends BaseMessageItemProvider<EasyMeetingMessage> {
    /**
     * Written on each bind from the current message's direction and read later in the same call,
     * so it only describes the most recently bound row.
     */
    boolean isSender;

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        parent.setBackgroundResource(R.color.red);
        // Inflated with attachToRoot false, so the view is not added to parent here; the returned
        // holder wraps it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.easy_message_meeting_item, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, EasyMeetingMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        message.getMessage();
        setBackGroundAndText(holder, message, content);
    }

    /**
     * Returning true marks the tap as handled, so tapping the card does nothing; navigation
     * happens only through the detail button.
     */
    @Override
    protected boolean onItemClick(ViewHolder holder, EasyMeetingMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return true;
    }

    /**
     * The conversation-list summary is one fixed string resource for every meeting message,
     * whatever its subject or action.
     */
    @Override
    public Spannable getSummarySpannable(Context context, EasyMeetingMessage easyMeetingMessage) {
        return new SpannableString(context.getString(R.string.rc_voip_message_meeting));
    }

    private void goMeetingDetail(Context context, String meetingId) {
        RouterManager.goMeetingDetail(context, meetingId);
    }

    /**
     * Looks up the sub-app service by ARouter path and opens the meetingDetail sub-app, passing
     * the meeting id under key "id".
     */
    private void goH5MeetingDetail(Context context, String meetingId) {
        SubAppService subService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
        Map<String, Object> parm = new HashMap<>();
        parm.put("id", meetingId);
        subService.openSubApp("meetingDetail", parm);
    }

    private void setBackGroundAndText(ViewHolder holder, UiMessage message, EasyMeetingMessage content) {

        String confAction = content.confAction;
        String confActionContent = content.confActionContent;
        MeetingSourceType meetingSourceType;
        // A missing or empty confCategory defaults to HAWEI, so the type label then depends on
        // confCreateQuick and mediaType.
        if (!TextUtils.isEmpty(content.confCategory)) {
            meetingSourceType = MeetingSourceType.getByValue(content.confCategory);
        } else {
            meetingSourceType = MeetingSourceType.HAWEI;
        }
        // Only the exact string "1" counts as quick-created; null or any other value takes the
        // non-quick label.
        boolean confCreateQuick = TextUtils.equals(content.confCreateQuick, "1");
        LinearLayout mContainer = holder.getView(R.id.rc_layout);
        LinearLayout topView = holder.getView(R.id.lin_meeting_card_top);
        TextView tvMeetingType = holder.getView(R.id.tv_meeting_type);
        TextView tvSubject = holder.getView(R.id.tv_conf_subject);
        TextView tvConfAction = holder.getView(R.id.tv_conf_action);
        TextView tvRoom = holder.getView(R.id.tv_room);
        // Visibility is reset for each view on every bind because holders are recycled; a row that
        // hid the id or buttons for a cancelled meeting would otherwise pass that state to the
        // next message bound to the same holder.
        tvRoom.setVisibility(View.GONE);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvId = holder.getView(R.id.tv_id);
        tvId.setVisibility(View.VISIBLE);
        TextView tvPwd = holder.getView(R.id.tv_pwd);
        Button btnMeetingDetail = holder.getView(R.id.bt_detail);
        btnMeetingDetail.setVisibility(View.VISIBLE);
        // Debounced so a rapid double tap opens one page. Categories "0" and "2" open the sub-app
        // page; any other value, including null, opens the native detail. The listener captures
        // this bind's content and is replaced on each rebind.
        ClickUtils.applyGlobalDebouncing(btnMeetingDetail, v -> {
            if (TextUtils.equals(content.confCategory, "0")
                    || TextUtils.equals(content.confCategory, "2")) {
                goH5MeetingDetail(holder.getContext(), content.confId);
            } else {
                goMeetingDetail(holder.getContext(), content.confId);
            }
        });
        Button btnMeetingJoin = holder.getView(R.id.bt_join);
        btnMeetingJoin.setVisibility(View.GONE);
        // If the ARouter lookup returns null the tap does nothing; otherwise it joins with this
        // message's id and password, passing the application context.
        ClickUtils.applyGlobalDebouncing(btnMeetingJoin, v -> {
            MeetingService service = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
            if (service != null) {
                service.joinMeeting((Application) holder.getContext().getApplicationContext(), content.confId, content.confPwd, null, false, false);
            }
        });
        isSender = message.getMessage().getMessageDirection().equals(Message.MessageDirection.SEND);
        if (isSender) {//消息发送方
            mContainer.setBackground(holder.getContext().getResources().getDrawable(R.drawable.easy_meeting_msg_bg_right));
        } else {//消息接收方
            mContainer.setBackground(holder.getContext().getResources().getDrawable(R.drawable.easy_meeting_msg_bg_left));
        }
        topView.setBackgroundResource(isSender ? R.mipmap.easy_card_top_send_bg : R.mipmap.easy_card_top_receive_bg);
        holder.getContext().getResources().getColor(R.color.c_003AA4);
        // An empty text is set explicitly so a subject from a recycled row does not remain.
        if (!TextUtils.isEmpty(content.confSubject)) {
            tvSubject.setText(content.confSubject);
        } else {
            tvSubject.setText("");
        }
        tvTime.setText(TimeUtils.getMeetingCardTime(content.confStartTime, content.confEndTime));
        // Shows the id as returned by StringUtils with group size 3 and a space separator; an
        // empty result clears the line instead of showing a bare label.
        String confId = StringUtils.numberIntervalAddContent(content.confId, 3, " ");
        if (!TextUtils.isEmpty(confId)) {
            tvId.setText("会议号：" + confId);
        } else {
            tvId.setText("");
        }
        String confPwd = StringUtils.numberIntervalAddContent(content.confPwd, 3, " ");
        // The password line is shown only when the formatted value is non-empty and not the
        // literal text "null", so a password stored as that text is hidden like an empty one.
        if (!TextUtils.isEmpty(confPwd) && !TextUtils.equals("null",confPwd)) {
            tvPwd.setVisibility(View.VISIBLE);
            tvPwd.setText("会议密码：" + confPwd);
        } else {
            tvPwd.setVisibility(View.GONE);
        }
        // FUSE and ONSITE get fixed labels. A quick-created HAWEI meeting shows voice for
        // mediaType "0" and video for any other value. A non-quick HAWEI meeting gets the cloud
        // label, and any other source type leaves the label empty.
        if (meetingSourceType == MeetingSourceType.FUSE) {
            tvMeetingType.setText("融合会议");
        } else if (meetingSourceType == MeetingSourceType.HAWEI) {
            if (confCreateQuick) {
                if (TextUtils.equals(content.mediaType, "0")) {
                    tvMeetingType.setText("语音会议");
                } else {
                    tvMeetingType.setText("视频会议");
                }
            } else {
                tvMeetingType.setText("云会议");
            }
        } else if (meetingSourceType == MeetingSourceType.ONSITE) {
            tvMeetingType.setText("现场会议");
            tvId.setVisibility(View.GONE);
        } else {
            tvMeetingType.setText("");
        }
        // Default colour for subject and time; only action "2" overrides both with grey below.
        int processColor = holder.getContext().getResources().getColor(R.color.c_05173C);
        tvSubject.setTextColor(processColor);
        tvTime.setTextColor(processColor);
        //0、3 邀请入会 2 会议取消 4 会议开始
        if (TextUtils.equals("0", confAction) || TextUtils.equals("3", confAction)) {
            processColor = holder.getContext().getResources().getColor(R.color.c_003AA4);
            // An empty confActionContent falls back to a string resource, then the scheduler name
            // is prefixed with a space, e.g. name "Host" and content "invited you" give "Host
            // invited you". Actions 2 and 4 follow the same pattern.
            confActionContent = TextUtils.isEmpty(confActionContent) ? holder.getContext().getString(R.string.invite_join_meeting) : confActionContent;
            confActionContent = content.confScheduserName + " " + confActionContent;
        } else if (TextUtils.equals("1", confAction)) {
            processColor = holder.getContext().getResources().getColor(R.color.c_00C897);
        } else if (TextUtils.equals("2", confAction)) {
            tvId.setVisibility(View.GONE);
            tvPwd.setVisibility(View.GONE);
            btnMeetingDetail.setVisibility(View.GONE);
            processColor = holder.getContext().getResources().getColor(R.color.c_898E9B);
            tvSubject.setTextColor(processColor);
            tvTime.setTextColor(processColor);
            confActionContent = TextUtils.isEmpty(confActionContent) ? holder.getContext().getString(R.string.cancle_meeting) : confActionContent;
            confActionContent = content.confScheduserName + " " + confActionContent;
        } else if (TextUtils.equals("4", confAction)) {
            processColor = holder.getContext().getResources().getColor(R.color.c_00C897);
            confActionContent = TextUtils.isEmpty(confActionContent) ? holder.getContext().getString(R.string.start_meeting) : confActionContent;
            confActionContent = content.confScheduserName + " " + confActionContent;
        } else {
            // Unknown or null actions clear the status line.
            confActionContent = "";
        }
        // Applied after the action branches so onsite cards never show an id, whatever the action.
        if (meetingSourceType == MeetingSourceType.ONSITE) {
            tvId.setVisibility(View.GONE);
        }
        // The room line appears only for FUSE or ONSITE with a non-empty room name; every other
        // case hides it.
        if (meetingSourceType == MeetingSourceType.FUSE || meetingSourceType == MeetingSourceType.ONSITE) {
            if (!TextUtils.isEmpty(content.roomName)) {
                tvRoom.setVisibility(View.VISIBLE);
                tvRoom.setText("会议室：" + content.roomName);
            } else {
                tvRoom.setVisibility(View.GONE);
            }
        } else {
            tvRoom.setVisibility(View.GONE);
        }
        // Text and colour are set last, so both reflect the action branch chosen above.
        tvConfAction.setText(confActionContent);
        tvConfAction.setTextColor(processColor);

    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Limits this provider to EasyMeetingMessage contents; all other messages go to other
        // providers.
        return messageContent instanceof EasyMeetingMessage;
    }

    @Override
    public boolean showBubble() {
        // Returning false draws the card without the kit's bubble; the backgrounds chosen during
        // binding give the sent and received look instead.
        return false;
    }
}
