/*
 * Binds each past-meeting record to one list row through the quick-adapter's convert callback.
 * Each bind hides the join button and the open marker, picks a media-type icon from the conference
 * source plus the quick and media flags, and fills in the subject, booker, formatted start time
 * and an optional room with its approval badge. Row clicks and join-button clicks go to the
 * Listener given at construction, which must be non-null by the time a row is clicked.
 */
package com.valnovik.hwmeeting.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.http.business.bean.meeting.MeetingBean;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.util.MeetingDateUtils;

/**
 * 历史会议adapter
 */
public class MeetingHistroyAdapter extends BaseQuickAdapter<MeetingBean, BaseViewHolder> {

    /**
     * The click lambdas read this field when a click happens, not when the row is bound, so
     * assigning a new listener also redirects clicks on rows that are already shown.
     */
    public Listener listener;

    public MeetingHistroyAdapter(@LayoutRes int layoutResId, Listener listener) {
        super(layoutResId);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetingBean bean) {
        boolean isQuick = bean.isQuick;
        String mediaTypes = bean.mediaTypes;
        String confSource = bean.confSource;
        // Both views are hidden on every history bind, so the join handler attached at the end
        // sits on a gone view.
        helper.setGone(R.id.btn_join_meeting, true);
        helper.setGone(R.id.iv_meeting_open, true);
        // Only sources "0", "1" and "2" set an icon. Any other value leaves the icon empty.
        helper.setImageDrawable(R.id.demo_conf_item_media_type_img, null);
        if (TextUtils.equals(confSource, "0")) {
            helper.setImageResource(R.id.demo_conf_item_media_type_img, R.mipmap.easy_meeting_history_fuse_icon);
        } else if (TextUtils.equals(confSource, "1")) {
            if (isQuick) {
                // A quick meeting with empty mediaTypes also shows no icon.
                if (!TextUtils.isEmpty(mediaTypes)) {
                    // The match is case-sensitive, so "Video,Voice" gets the video icon while
                    // "video" or "Voice" gets the voice icon.
                    if (mediaTypes.contains("Video")) {
                        helper.setImageResource(R.id.demo_conf_item_media_type_img, R.mipmap.easy_meeting_history_video_icon);
                    } else {
                        helper.setImageResource(R.id.demo_conf_item_media_type_img, R.mipmap.easy_meeting_history_voice_icon);
                    }
                }
            } else {
                helper.setImageResource(R.id.demo_conf_item_media_type_img, R.mipmap.easy_meeting_history_cloud_icon);
            }
        } else if (TextUtils.equals(confSource, "2")) {
            helper.setImageResource(R.id.demo_conf_item_media_type_img, R.mipmap.easy_meeting_history_onside_icon);
        }
        // bean.subject must be non-null. Newlines become spaces so a multi-line subject stays on
        // one line, but "\r" is left as is.
        helper.setText(R.id.demo_conf_item_conf_subject_text, bean.subject.replaceAll("\n", " "));
        // String concatenation turns a null scheduserName into the text "null" after the label.
        helper.setText(R.id.demo_conf_item_chairman_text, "预定人：" + bean.scheduserName);
        String time = MeetingDateUtils.getMeetingHistoryListShowTime(bean.startTime);
        helper.setText(R.id.tv_meeting_time, time);
        // A null or empty room hides the whole room block, and the approval badge is only updated
        // inside the non-empty branch.
        if (TextUtils.isEmpty(bean.roomName)) {
            helper.setGone(R.id.lin_conference_room, true);
        } else {
            helper.setGone(R.id.lin_conference_room, false);
            helper.setText(R.id.tv_conference_room, "会议室：" + bean.roomName);
            if (TextUtils.isEmpty(bean.approvalStatus)) {
                helper.setGone(R.id.sl_approval, true);
            } else {
                helper.setGone(R.id.sl_approval, false);
                // Codes other than "0", "1" and "2" leave the badge visible with a blank label.
                // For example, "3" shows an empty badge.
                String approval = "";
                if (TextUtils.equals(bean.approvalStatus, "0")) {
                    approval = "审批中";
                } else if (TextUtils.equals(bean.approvalStatus, "1")) {
                    approval = "已审批";
                } else if (TextUtils.equals(bean.approvalStatus, "2")) {
                    approval = "驳回";
                }
                helper.setText(R.id.tv_approval, approval);
            }
        }
        // Each bind replaces the previous handler on the recycled view, so a click always reports
        // the bean bound most recently.
        helper.getView(R.id.lin_meeting_list_parent).setOnClickListener(v -> {
            listener.onItemClicked(bean);
        });

        helper.getView(R.id.btn_join_meeting).setOnClickListener(v -> {
            listener.onJoinMeetingBtnClicked(bean);
        });
    }

    public interface Listener {
        void onItemClicked(MeetingBean meetingBean);

        void onJoinMeetingBtnClicked(MeetingBean meetingBean);
    }

}
