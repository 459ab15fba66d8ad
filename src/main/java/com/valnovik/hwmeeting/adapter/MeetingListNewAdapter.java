/*
 * Renders a two-level meeting list. The outer adapter shows one row per day group, with its label
 * and a nested RecyclerView. For each group it builds a fresh inner adapter and loads that group's
 * meetings into it. The inner adapter binds each meeting much like the history rows, but with
 * schedule-list icons, a start-to-end time string, and two MeettingBean time checks that decide
 * whether the join button and the open marker show. Both levels share the one Listener passed to
 * the outer adapter, so clicks from every day reach the same callbacks.
 */
package com.valnovik.hwmeeting.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.http.business.bean.meeting.MeetingBean;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.bean.MeettingBean;
import com.valnovik.hwmeeting.util.MeetingDateUtils;

/**
 * 会议列表adapter
 */
public class MeetingListNewAdapter extends BaseQuickAdapter<MeettingBean, BaseViewHolder> {
    /**
     * Handed to each inner adapter at bind time, and the inner constructor stores it. Reassigning
     * this field affects only groups bound afterwards, not inner adapters that already exist.
     */
    public MeetingListNewTwoAdapter.Listener listener;

    public MeetingListNewAdapter(@LayoutRes int layoutResId, MeetingListNewTwoAdapter.Listener listener) {
        super(layoutResId);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeettingBean item) {
        helper.setText(R.id.tv_date, item.dayOfWeek);
        RecyclerView recyclerView = helper.getView(R.id.rcv_meeting_item_two);
        // Inner rows always use meeting_list_item, whatever layout id the outer adapter was built
        // with.
        MeetingListNewTwoAdapter meetingListTwoAdapter = new MeetingListNewTwoAdapter(R.layout.meeting_list_item, listener);
        recyclerView.setAdapter(meetingListTwoAdapter);
        meetingListTwoAdapter.setNewInstance(item.meetingBeanList);
    }

    /**
     * A static nested class, so it holds no reference to the outer adapter. Its only link to the
     * outer level is the listener passed in.
     */
    public static class MeetingListNewTwoAdapter extends BaseQuickAdapter<MeetingBean, BaseViewHolder> {

        public Listener listener;

        public MeetingListNewTwoAdapter(@LayoutRes int layoutResId, Listener listener) {
            super(layoutResId);
            this.listener = listener;
        }

        @Override
        protected void convert(BaseViewHolder helper, MeetingBean bean) {
            boolean isQuick = bean.isQuick;
            String mediaTypes = bean.mediaTypes;
            String confSource = bean.confSource;
            // Both flags are computed from the start and end times on every bind, but only the "0"
            // and "1" branches below apply them.
            boolean isVisible = MeettingBean.isShowJoinBtn(bean.startTime, bean.endTime);
            boolean isShowOpen = MeettingBean.isMeetingOpen(bean.startTime, bean.endTime);
            // Sources "0" and "1" show the join button and the open marker from the time checks.
            // Any other source leaves both views as last bound on this recycled view, and shows
            // no icon.
            helper.setImageDrawable(R.id.demo_conf_item_media_type_img, null);
            // For example, source "0" with isVisible true and isShowOpen false shows the fuse icon
            // and the join button, and hides the open marker.
            if (TextUtils.equals(confSource, "0")) {
                helper.setImageResource(R.id.demo_conf_item_media_type_img, R.mipmap.easy_meeting_list_fuse_icon);
                helper.setGone(R.id.btn_join_meeting, !isVisible);
                helper.setGone(R.id.iv_meeting_open, !isShowOpen);
            } else if (TextUtils.equals(confSource, "1")) {
                helper.setGone(R.id.btn_join_meeting, !isVisible);
                helper.setGone(R.id.iv_meeting_open, !isShowOpen);
                // A quick meeting with empty mediaTypes shows no media icon.
                if (isQuick) {
                    if (!TextUtils.isEmpty(mediaTypes)) {
                        if (mediaTypes.contains("Video")) {
                            helper.setImageResource(R.id.demo_conf_item_media_type_img, R.mipmap.easy_video_meeting_icon);
                        } else {
                            helper.setImageResource(R.id.demo_conf_item_media_type_img, R.mipmap.easy_voice_meeting_icon);
                        }
                    }
                } else {
                    helper.setImageResource(R.id.demo_conf_item_media_type_img, R.mipmap.easy_meeting_list_cloud_icon);
                }
            } else if (TextUtils.equals(confSource, "2")) {
                // On-site meetings ("2") always hide both the join button and the open marker,
                // whatever the time checks returned.
                helper.setImageResource(R.id.demo_conf_item_media_type_img, R.mipmap.easy_meeting_list_onside_icon);
                helper.setGone(R.id.btn_join_meeting, true);
                helper.setGone(R.id.iv_meeting_open, true);
            }

            // bean.subject must be non-null. Newlines are flattened to spaces so the subject stays
            // on one line.
            helper.setText(R.id.demo_conf_item_conf_subject_text, bean.subject.replaceAll("\n", " "));
            helper.setText(R.id.demo_conf_item_chairman_text, "预定人：" + bean.scheduserName);
            // Unlike the history rows, the shown time is built from both the start and the end
            // time.
            String time = MeetingDateUtils.getMeetingListShowTime(bean.startTime, bean.endTime);
            helper.setText(R.id.tv_meeting_time, time);

            // A null or empty room hides the room block, and the approval badge is only set when a
            // room is present.
            if (TextUtils.isEmpty(bean.roomName)) {
                helper.setGone(R.id.lin_conference_room, true);
            } else {
                helper.setGone(R.id.lin_conference_room, false);
                helper.setText(R.id.tv_conference_room, "会议室：" + bean.roomName);
                if (TextUtils.isEmpty(bean.approvalStatus)) {
                    helper.setGone(R.id.sl_approval, true);
                } else {
                    helper.setGone(R.id.sl_approval, false);
                    // Any other status code keeps the badge visible with an empty label.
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

            // Handlers are re-attached on each bind, so a recycled row reports its current bean. A
            // null listener would fail only when the row is clicked.
            helper.getView(R.id.lin_meeting_list_parent).setOnClickListener(view -> {
                listener.onItemClicked(bean);
            });

            helper.getView(R.id.btn_join_meeting).setOnClickListener(v -> {
                listener.onJoinMeetingBtnClicked(bean);
            });

        }

        /**
         * The outer adapter also uses this type, so one implementation serves every day group.
         */
        public interface Listener {
            void onItemClicked(MeetingBean confItemModel);

            void onJoinMeetingBtnClicked(MeetingBean confItemModel);
        }
    }


}
