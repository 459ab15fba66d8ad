/*
 * Drop-down menu for a meeting's detail screen with four entries: invite members, edit meeting,
 * edit this occurrence and cancel meeting. All four route their clicks to one View.OnClickListener
 * that the caller supplies. The caller tells entries apart by the clicked view's id and can hide
 * or change entries through the getters.
 */
package com.valnovik.hwmeeting.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnovik.hwmeeting.R;

public class MeetingMoreMenu extends PopupWindow {

    private TextView tvInviteMembers;
    private TextView tvCancelMeeting;
    private TextView tvEditMeeting;
    private TextView tvEditThisTimeMeeting;
    /**
     * One listener is shared by all four entries. Clicks are ignored while it is null.
     */
    private View.OnClickListener onItemClickListener;

    public MeetingMoreMenu(Context context) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must define tv_invite_members, tv_edit_meeting, tv_edit_this_time_meeting and
        // tv_cancel_meeting, because each is looked up and given a click handler below.
        View view = mInflater.inflate(R.layout.meeting_detail_more_layout, null);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        tvInviteMembers = view.findViewById(R.id.tv_invite_members);
        // Each handler forwards the tapped view itself, so the caller can switch on v.getId() to
        // tell the entries apart.
        tvInviteMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v);
                }
            }
        });



        tvEditMeeting = view.findViewById(R.id.tv_edit_meeting);
        tvEditMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v);
                }
            }
        });

        tvEditThisTimeMeeting = view.findViewById(R.id.tv_edit_this_time_meeting);
        tvEditThisTimeMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v);
                }
            }
        });

        tvCancelMeeting = view.findViewById(R.id.tv_cancel_meeting);
        tvCancelMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v);
                }
            }
        });

        // A transparent background, outside touchability and focusability together let a tap
        // outside the menu or the back key close it.
        setBackgroundDrawable(context.getResources().getDrawable(R.color.hwmconf_transparent));

        setOutsideTouchable(true);
        this.setFocusable(true);
    }

    /**
     * These getters let the caller hide or retitle entries before showing the menu. The invite
     * entry has no getter and is always shown as the layout defines it.
     */
    public TextView getTvEditMeeting() {
        return tvEditMeeting;
    }

    public TextView getTvEditThisTimeMeeting() {
        return tvEditThisTimeMeeting;
    }

    public TextView getTvCancelMeeting() {
        return tvCancelMeeting;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
