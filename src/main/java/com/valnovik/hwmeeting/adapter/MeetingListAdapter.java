/*
 * Builds a two-level list: each outer row is one day (a MeettingBean) with a header text and a
 * nested RecyclerView that lists that day's meetings through MeetingListTwoAdapter. The listener
 * given to the constructor is passed on to every inner adapter. updateConfList copies the given
 * items into the adapter's own list, so the caller's list stays separate.
 */
package com.valnovik.hwmeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.bean.MeettingBean;

import java.util.ArrayList;
import java.util.List;

public class MeetingListAdapter extends RecyclerView.Adapter<MeetingListAdapter.ViewHolder> {

    private Context context;
    private List<MeettingBean> meetingList;
    /**
     * Not used by this adapter itself, only handed to each inner adapter.
     */
    private MeetingListTwoAdapter.Listener listenerTwo;

    public MeetingListAdapter(Context context, MeetingListTwoAdapter.Listener listener) {
        this.context = context;
        this.listenerTwo = listener;
        this.meetingList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_meeting_one_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MeettingBean meettingBean = meetingList.get(position);
        holder.tvDate.setText(meettingBean.dayOfWeek);
        // A new layout manager and inner adapter are made on every bind, so a recycled row never
        // shows the previous day's meetings; the cost is new allocations per bind.
        holder.rvMeetingTwo.setLayoutManager(new LinearLayoutManager(context));
        MeetingListTwoAdapter mtwoadapter = new MeetingListTwoAdapter(listenerTwo);
        holder.rvMeetingTwo.setAdapter(mtwoadapter);
        // Same element as meettingBean above, read again by position.
        mtwoadapter.updateConfList(meetingList.get(position).confItemModelList);
    }

    @Override
    public int getItemCount() {
        if (meetingList != null) {
            return meetingList.size();
        } else {
            return 0;
        }
    }

    /**
     * Copies the items instead of keeping the reference; a null or empty argument leaves zero
     * rows.
     */
    public void updateConfList(List<MeettingBean> confItemModelList) {
        if (meetingList != null) {
            meetingList.clear();
        }

        if (confItemModelList != null && confItemModelList.size() > 0) {
            if (meetingList != null) {
                meetingList.addAll(confItemModelList);
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        RecyclerView rvMeetingTwo;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            this.rvMeetingTwo = (RecyclerView) itemView.findViewById(R.id.rcv_meeting_item_two);
        }
    }
}
