/*
 * Shows a meeting's attendees as equal-width cells. Each cell is either a user with name and
 * portrait, an add button or a delete button, chosen by MeetingPersonBean.type. The cell width is
 * computed once in the constructor through MeetingPersonManager and applied on every bind so that
 * recycled cells match. Taps on the add and delete icons go to MeetingPersonnelListener; tapping a
 * user cell does nothing.
 */
package com.valnovik.hwmeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.model.StaffInfo;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.bean.MeetingPersonBean;
import com.valnovik.hwmeeting.manager.MeetingPersonManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议参会人员adapter
 */
public class MeetingAttendeeAdapter extends RecyclerView.Adapter<MeetingAttendeeAdapter.ViewHolder> {

    private Context context;
    private List<MeetingPersonBean> list;
    private MeetingPersonnelListener meetingPersonnelListener;
    /**
     * Value from getPersonMaxWidth, fixed for the adapter's lifetime; a change in context size
     * needs a new adapter.
     */
    private int width;

    public MeetingAttendeeAdapter(Context context, MeetingPersonnelListener listener) {
        this.context = context;
        this.list = new ArrayList<>();
        this.meetingPersonnelListener = listener;
        //获取需要设置的宽度
        width = MeetingPersonManager.getPersonMaxWidth(context);
    }

    /**
     * Replaces the list by reference; getItemCount and getDataSize call size() directly, so the
     * list must not be null.
     */
    public void setData(List<MeetingPersonBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_meeting_attendee_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MeetingPersonBean meetingPersonBean = list.get(position);
        StaffInfo staffInfo = meetingPersonBean.staffInfo;
        //设置父容器宽度一样
        ViewGroup.LayoutParams layoutParams = holder.rlRarent.getLayoutParams();
        // Set on every bind because a recycled cell's parent must get the shared width again.
        layoutParams.width = width;
        holder.rlRarent.setLayoutParams(layoutParams);
        //设置人名显示
        holder.tvName.setText(meetingPersonBean.type == MeetingPersonBean.MeetingShowType.USER ? staffInfo.getName() : "");
        if (meetingPersonBean.type == MeetingPersonBean.MeetingShowType.USER) {
            // USER cells read staffInfo here and on the line above, so a USER bean needs a
            // non-null staffInfo.
            PortraitUtils.load(holder.ivPortrait, staffInfo.getPortraitUrl());
        } else if (meetingPersonBean.type == MeetingPersonBean.MeetingShowType.ADD) {
            Glide.with(context).load(R.mipmap.easy_add_personnel_icon).into(holder.ivPortrait);
        } else if (meetingPersonBean.type == MeetingPersonBean.MeetingShowType.DELETE) {
            Glide.with(context).load(R.mipmap.easy_delete_personnel_icon).into(holder.ivPortrait);
        }
        // The scheduler marker is hidden for every cell in this adapter.
        holder.ivScheduser.setVisibility(View.GONE);
        holder.ivPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, taps on any icon are ignored.
                if (meetingPersonnelListener == null) return;
                if (meetingPersonBean.type == MeetingPersonBean.MeetingShowType.ADD) {
                    meetingPersonnelListener.onAddPerson();
                } else if (meetingPersonBean.type == MeetingPersonBean.MeetingShowType.DELETE) {
                    meetingPersonnelListener.onDeletePerson();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivPortrait;
        ImageView ivScheduser;
        TextView tvName;
        RelativeLayout rlRarent;

        public ViewHolder(View itemView) {
            super(itemView);
            rlRarent = itemView.findViewById(R.id.rl_parent);
            ivPortrait = itemView.findViewById(R.id.iv_personnel_portrait);
            ivScheduser = itemView.findViewById(R.id.iv_scheduser);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface MeetingPersonnelListener {
        /**
         * 增加参会人员
         */
        void onAddPerson();

        /**
         * 删除参会人员
         */
        void onDeletePerson();
    }

}
