/*
 * Draws call-end messages in the conversation list and starts a new call when one is tapped. On
 * bind, the bubble side, text color and icon position depend on message direction, and the icon
 * also depends on media type. The text is the call duration when it is at least one second,
 * otherwise a string chosen from the end reason and direction. A click looks up MeetingService
 * through ARouter and starts a call of the same media type to the conversation target. If the call
 * starts, an EasyCallStartNotice is sent. getSummarySpannable gives the audio or video label used
 * as the conversation summary.
 */
package com.valnovik.custommessage.call;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.component.router.RouterCallback;
import com.valnovik.component.router.RouterResult;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.custommessage.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * 音视频通话结束消息展示提供者
 */
public class EasyCallEndMessageItemProvider extends BaseMessageItemProvider<EasyCallEndMessage> {

    /**
     * Shared between bind and getMsgContent: bind sets it for the current message before calling
     * getMsgContent, which reads it for direction-dependent text, so that order must be kept.
     */
    boolean isSend;

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.easy_message_callend_item, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, EasyCallEndMessage content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Sent messages use the right-side bubble and received ones the left.
        isSend = uiMessage.getMessage().getMessageDirection() == Message.MessageDirection.SEND;
        TextView textView = holder.getView(R.id.rc_meeting_text);
        if (isSend) {
            textView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            textView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }


        EasyCallCommon.CallMediaType mediaType = content.getMediaType();
        // Must come after isSend is assigned above, since the text depends on direction.
        String msg = getMsgContent(content, textView);
        textView.setText(msg);

        // Sent bubbles put the icon at the end in the white variant with the right-side color;
        // received bubbles put it at the start in gray with the left-side color.
        textView.setCompoundDrawablePadding(15);
        if (mediaType.equals(EasyCallCommon.CallMediaType.VIDEO)) {
            if (isSend) { //设置图
                Drawable drawable = textView.getResources().getDrawable(R.mipmap.icon_video_call_white);
                // setCompoundDrawablesRelative uses the drawable's current bounds, so without
                // setBounds the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                textView.setTextColor(textView.getResources().getColor(R.color.rc_voip_color_right));
                textView.setCompoundDrawablesRelative(null, null, drawable, null);
            } else {
                Drawable draw_tmp = textView.getResources().getDrawable(R.mipmap.icon_video_call_gray);
                draw_tmp.setBounds(0, 0, draw_tmp.getIntrinsicWidth(), draw_tmp.getIntrinsicHeight());
                textView.setCompoundDrawablesRelative(draw_tmp, null,null, null);
                textView.setTextColor(textView.getResources().getColor(R.color.rc_voip_color_left));
            }

        } else {
            if (isSend) {
                Drawable drawable;
                // Both branches load the same white audio icon.
                if (content.getReason().equals(EasyCallCommon.CallDisconnectedReason.HANGUP) || content.getReason().equals(EasyCallCommon.CallDisconnectedReason.REMOTE_HANGUP)) {
                    drawable = textView.getResources().getDrawable(R.mipmap.icon_audio_call_white);
                } else {
                    drawable = textView.getResources().getDrawable(R.mipmap.icon_audio_call_white);
                }
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                textView.setTextColor(textView.getResources().getColor(R.color.rc_voip_color_right));
                textView.setCompoundDrawablesRelative(null, null, drawable, null);
            } else {
                Drawable draw_tmp;
                if (content.getReason().equals(EasyCallCommon.CallDisconnectedReason.HANGUP) || content.getReason().equals(EasyCallCommon.CallDisconnectedReason.REMOTE_HANGUP)) {
                    draw_tmp = textView.getResources().getDrawable(R.mipmap.icon_audio_call_gray);
                } else {
                    draw_tmp = textView.getResources().getDrawable(R.mipmap.icon_audio_call_gray);
                }
                draw_tmp.setBounds(0, 0, draw_tmp.getIntrinsicWidth(), draw_tmp.getIntrinsicHeight());
                textView.setCompoundDrawablesRelative(draw_tmp, null,null, null);
                textView.setTextColor(textView.getResources().getColor(R.color.rc_voip_color_left));
            }

        }
    }

    /**
     * A duration of at least 1000 ms wins over the reason: "65000" → 65 s → "通话时长 01:05". "500" →
     * 0 s and non-numeric text (caught) both fall through to the reason switch. Reasons with no
     * case, such as ENGINE_UNSUPPORTED, REMOTE_HANGUP or SERVICE_DISCONNECTED, return "".
     */
    private String getMsgContent(EasyCallEndMessage content, TextView meeting_textview) {
        String msg_content = "";
        String duration = content.duration;
        //当通话时长大于0的时候都显示通话时长
        if (!TextUtils.isEmpty(duration) && !TextUtils.equals("0", duration)) {
            try {
                long durationTime = Long.valueOf(duration) / 1000;
                if (durationTime > 0) {
                    msg_content = formatCallDuration(durationTime);
                    return msg_content;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (content.getReason()) {
            case CANCEL:
                msg_content = isSend ? meeting_textview.getResources().getString(R.string.rc_voip_mo_cancel) : meeting_textview.getResources().getString(R.string.rc_voip_mt_cancel);
                break;
            case REJECT:
                msg_content = meeting_textview.getResources().getString(R.string.rc_voip_mo_reject);
                break;
            case NO_RESPONSE:
            // NO_RESPONSE and BUSY_LINE share wording, with the sender and receiver strings
            // swapped by direction.
            case BUSY_LINE:
                msg_content = isSend ? meeting_textview.getResources().getString(R.string.rc_voip_mt_no_response) : meeting_textview.getResources().getString(R.string.rc_voip_mo_no_response);
                break;
            case REMOTE_BUSY_LINE:
                msg_content = meeting_textview.getResources().getString(R.string.rc_voip_mt_busy);
                break;
            case REMOTE_CANCEL:
                msg_content = isSend ? meeting_textview.getResources().getString(R.string.rc_voip_mt_cancel) : meeting_textview.getResources().getString(R.string.rc_voip_mo_cancel);
                break;
            case REMOTE_REJECT:
                msg_content = isSend ? meeting_textview.getResources().getString(R.string.rc_voip_mt_reject) : meeting_textview.getResources().getString(R.string.rc_voip_mo_reject);
                break;
            case REMOTE_NO_RESPONSE:
                msg_content = isSend ? meeting_textview.getResources().getString(R.string.rc_voip_mt_no_response) : meeting_textview.getResources().getString(R.string.rc_voip_mo_no_response);
                break;
            case NETWORK_ERROR:
            case REMOTE_NETWORK_ERROR:
            case INIT_VIDEO_ERROR:
                msg_content = meeting_textview.getResources().getString(R.string.rc_voip_call_interrupt);
                break;
            // Reached only after the duration check above produced no text, so for example "500"
            // gives 0 s and "" throws and is caught; both show the remote hang-up string.
            case HANGUP:
                try {
                    long durationTime = Long.valueOf(duration) / 1000;
                    if (durationTime > 0) {
                        msg_content = formatCallDuration(durationTime);
                    } else {
                        msg_content = meeting_textview.getResources().getString(R.string.rc_voip_call_remote_hangup);
                    }
                } catch (Exception e) {
                    msg_content = meeting_textview.getResources().getString(R.string.rc_voip_call_remote_hangup);
                }
                break;
            case OTHER_DEVICE_HAD_ACCEPTED:
                msg_content = meeting_textview.getResources().getString(R.string.rc_voip_call_other);
                break;
            case SERVICE_NOT_OPENED:
            case REMOTE_ENGINE_UNSUPPORTED:
                msg_content = meeting_textview.getResources().getString(R.string.rc_voip_engine_notfound);
                break;
            case REJECTED_BY_BLACKLIST:
                msg_content = meeting_textview.getResources().getString(R.string.rc_voip_mo_rejected_by_blocklist);
                break;
        }
        return msg_content;

    }

    /**
     * At or above an hour the hour has no padding: 3725 → "1:02:05"; below it, 65 → "01:05". The
     * result is prefixed with the label.
     */
    private String formatCallDuration(Long durationTime) {
        String str = "";
        if (durationTime >= 3600) {
            //hh:mm:ss通话时间格式
            str = String.format("%d:%02d:%02d", durationTime / 3600, (durationTime % 3600) / 60, (durationTime % 60));
        } else {
            //mm：ss通话时间格式
            str = String.format("%02d:%02d", (durationTime % 3600) / 60, (durationTime % 60));

        }
        return "通话时长 " + str;

    }

    /**
     * Always returns true, consuming the tap even when no MeetingService is found.
     */
    @Override
    protected boolean onItemClick(ViewHolder holder, EasyCallEndMessage content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        //发起音频、视频通话
        String targetId = uiMessage.getTargetId();
        boolean isVideo = content.getMediaType().equals(EasyCallCommon.CallMediaType.VIDEO);
        // ARouter resolves the service by path; a null result means no call starts and nothing
        // else happens.
        MeetingService meetingService = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
        if (meetingService != null) {
            // The application context is passed so the call does not hold the list's Activity; an
            // empty string fills the fourth argument.
            meetingService.startCall((Application) holder.getContext().getApplicationContext(), isVideo, targetId, "", new RouterCallback<String>() {
                @Override
                public void callback(RouterResult<String> result) {
                    XLog.i("音频通话：targetId " + targetId + " " + result.toString());
                    // On success a call-start notice is sent to targetId as a private
                    // conversation. Its mediaType string, "1" or "0", matches the CallMediaType
                    // codes, and the label text is the push content.
                    if (result.status) {  //成功
                        EasyCallStartNotice customMessage = new EasyCallStartNotice();
                        String content;
                        if (isVideo) {
                            customMessage.mediaType = "1"; //视频
                            content = holder.getContext().getString(R.string.rc_voip_message_video);
                        } else {
                            customMessage.mediaType = "0"; //音频
                            content = holder.getContext().getString(R.string.rc_voip_message_audio);
                        }
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, customMessage, content, null, null);
                    } else {
                        // On failure the router's message is shown as a short toast and nothing is
                        // sent.
                        ToastUtils.showShort(result.message);
                    }
                }
            });
        }
        return true;
    }


    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Picks this provider only for EasyCallEndMessage content.
        return messageContent instanceof EasyCallEndMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, EasyCallEndMessage message) {
        // Only AUDIO gets the audio label; VIDEO shows the video label.
        if (message.getMediaType().equals(EasyCallCommon.CallMediaType.AUDIO)){
            return new SpannableString(context.getString(R.string.rc_voip_message_audio));
        }else {
            return new SpannableString(context.getString(R.string.rc_voip_message_video));
        }
    }
}
