/*
 * Shows conference items in a RecyclerView and forwards taps to a Listener. updateConfList
 * replaces the adapter's own list and redraws it, and onBindViewHolder fills each row from the
 * ConfItemModel at that position. Click handlers are attached once per holder in
 * onCreateViewHolder. They read the row's position only when tapped, so they stay correct after
 * the list is replaced or rows are recycled. Each handler catches and logs any failure instead of
 * crashing.
 */
package com.valnovik.hwmeeting.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.model.ConfItemModel;
import com.valnovik.hwmeeting.util.MeetingDateUtils;

import java.util.ArrayList;
import java.util.List;

public class MeetingListTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives row taps; when null, taps are ignored.
     */
    private Listener mListener;

    /**
     * Owned by the adapter: updateConfList copies elements into it, so later changes to the
     * caller's list are not seen until the next update.
     */
    private List<ConfItemModel> items = new ArrayList<>();

    public MeetingListTwoAdapter(Listener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_list_item, parent,
                false);
        // Declared final so the anonymous handlers below can read this holder's position at click
        // time.
        final ContentViewHolder contentViewHolder = new ContentViewHolder(convertView);
        // 会议单击监听
        contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // getAdapterPosition returns NO_POSITION (-1) when the holder is not bound to
                    // a current item. items.get(-1) then throws, and the catch below logs it
                    // instead of crashing.
                    ConfItemModel confItemModel = items.get(contentViewHolder.getAdapterPosition());
                    if (mListener != null && confItemModel instanceof ConfItemModel) {
                        mListener.onItemClicked(confItemModel);
                    }
                } catch (Exception e) {
                    Log.e("ConfListItemAdapter", "conf item end:" + e.toString());
                }
            }
        });

        // 取消预约监听
        contentViewHolder.cancelConfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The row is looked up at tap time, not at creation, because the same holder
                    // is reused for different rows.
                    ConfItemModel confItemModel = items.get(contentViewHolder.getAdapterPosition());
                    if (mListener != null) {
                        mListener.onCancelConfBtnClicked(confItemModel);
                    }
                } catch (Exception e) {
                    Log.e("ConfListItemAdapter", "conf item cancel conf btn:" + e.toString());
                }
            }
        });

        // 加入会议监听
        contentViewHolder.joinMeetingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ConfItemModel confItemModel = items.get(contentViewHolder.getAdapterPosition());
                    if (mListener != null) {
                        mListener.onJoinMeetingBtnClicked(confItemModel);
                    }
                } catch (Exception e) {
                    Log.e("ConfListItemAdapter", "conf item cancel conf btn:" + e.toString());
                }
            }
        });

        return contentViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ConfItemModel item = items.get(i);

        item.getDiffDays();

        // The row label is the scheduler's name after a fixed prefix, filled in through a
        // positional format argument.
        String chairNamePrefix = String.format("预定人： %1$s", item.getScheduserName());
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        // Hidden on every bind, so the cancel handler above only fires if something else makes the
        // button visible.
        holder.cancelConfBtn.setVisibility(View.GONE);
        // 会议时间
        String meetingTime = MeetingDateUtils.getMeetingListShowTime(item.getStartTime(), item.getEndTime());
        holder.tvMeetingTime.setText(meetingTime);

        // The sub-text block is hidden for sub-cycle conferences and shown otherwise. It is set on
        // each bind because a recycled holder keeps the previous row's visibility.
        holder.itemSubText.setVisibility(item.isSubCycleConf() ? View.GONE : View.VISIBLE);
        holder.confChairman.setText(chairNamePrefix);
        holder.confSubject.setText(item.getConfSubject());

        // 是否是周期会议
        if (item.isCycleConf()) {
            holder.tvCycleBtn.setVisibility(View.VISIBLE);
        } else {
            holder.tvCycleBtn.setVisibility(View.GONE);
        }

        // 显示进入会议按钮
        holder.joinMeetingBtn.setVisibility(item.isShowJoinBtn() ? View.VISIBLE : View.GONE);
        // 是否正在开会 会议开启标记图标
        holder.ivMeetingOpen.setVisibility(item.isMeetingOpen() ? View.VISIBLE : View.GONE);

        // The image resource id comes straight from the model.
        holder.mediaType.setImageResource(item.getMediaTypeImg());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Clears the current items, then copies confList in. A null or empty confList leaves the list
     * empty. notifyDataSetChanged rebinds every visible row, since no finer change information is
     * computed.
     */
    public void updateConfList(List<ConfItemModel> confList) {
        if (items != null) {
            items.clear();
        }

        if (confList != null && confList.size() > 0 && items != null) {
            items.addAll(confList);
        }
        this.notifyDataSetChanged();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView confSubject;
        TextView tvMeetingTime, confChairman, cancelConfBtn, tvCycleBtn, joinMeetingBtn;
        ImageView mediaType, ivMeetingOpen;
        LinearLayout itemSubText;

        /**
         * Views are looked up once per holder, so onBindViewHolder only sets values.
         */
        ContentViewHolder(View view) {
            super(view);
            tvMeetingTime = view.findViewById(R.id.tv_meeting_time);
            confSubject = view.findViewById(R.id.demo_conf_item_conf_subject_text);
            confChairman = view.findViewById(R.id.demo_conf_item_chairman_text);
            mediaType = view.findViewById(R.id.demo_conf_item_media_type_img);
            cancelConfBtn = view.findViewById(R.id.demo_conf_item_cancel_conf_btn);
            joinMeetingBtn = view.findViewById(R.id.btn_join_meeting);
            itemSubText = view.findViewById(R.id.demo_conf_item_sub_text);
            tvCycleBtn = view.findViewById(R.id.tv_cycle);
            ivMeetingOpen = view.findViewById(R.id.iv_meeting_open);
        }
    }

    /**
     * Each callback receives the model for the tapped row and is called from the row's click
     * handlers.
     */
    public interface Listener {
        void onItemClicked(ConfItemModel item);

        void onCancelConfBtnClicked(ConfItemModel item);

        void onJoinMeetingBtnClicked(ConfItemModel item);
    }
}
