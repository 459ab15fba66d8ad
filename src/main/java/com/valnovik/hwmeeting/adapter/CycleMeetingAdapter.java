/*
 * Lists the sub-meetings of a recurring meeting, one row per SubCycleConfParam, and passes the
 * tapped item to the Listener. Each bind formats the start and end times again through
 * MeetingDateUtils, so no formatted text is cached between binds. The adapter holds the caller's
 * list by reference, and setData swaps it and redraws every row.
 */
package com.valnovik.hwmeeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmsdk.model.param.SubCycleConfParam;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.util.MeetingDateUtils;
import com.valnovik.hwmeeting.weight.ListItemTextView;

import java.util.List;

/**
 * 周期性会议子会议adapter
 */
public class CycleMeetingAdapter extends RecyclerView.Adapter<CycleMeetingAdapter.ViewHolder> {

    /**
     * May be null, and getItemCount reports zero rows in that case.
     */
    List<SubCycleConfParam> subCycleConfParamList;
    private Listener mListener;

    public CycleMeetingAdapter(List<SubCycleConfParam> subCycleConfParamList, Listener listener) {
        this.subCycleConfParamList = subCycleConfParamList;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cycle_meeting_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubCycleConfParam subCycleConfParam = subCycleConfParamList.get(position);
        String date = MeetingDateUtils.conversionMeetingTimeZone(subCycleConfParam.getStartTime(), "yyyy-MM-dd");
        // The weekday is taken from the formatted date string, not from the raw start time, so it
        // depends on the "yyyy-MM-dd" pattern on the line above.
        String week = MeetingDateUtils.getWeek(date, "周");
        String startTime = MeetingDateUtils.conversionMeetingTimeZone(subCycleConfParam.getStartTime(), "HH:mm");
        String endTime = MeetingDateUtils.conversionMeetingTimeZone(subCycleConfParam.getEndTime(), "HH:mm");
        // The title reads date, weekday, then start-end, with each part separated by two tab
        // characters.
        holder.liTvTime.setTitle(date + "\t\t" + week + "\t\t" + startTime + "-" + endTime);
        holder.liTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so the constructor needs a non-null
                // listener before any row can be tapped.
                mListener.onItemClicked(subCycleConfParam);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (subCycleConfParamList == null) return 0;
        return subCycleConfParamList.size();
    }

    public void setData(List<SubCycleConfParam> subCycleConfParamList) {
        this.subCycleConfParamList = subCycleConfParamList;
        // Redraws all rows; any later change to the same list object needs another notify before
        // it appears.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ListItemTextView liTvTime;

        public ViewHolder(View itemView) {
            super(itemView);

            liTvTime = itemView.findViewById(R.id.litv_cycle_time);
        }
    }

    public interface Listener {
        void onItemClicked(SubCycleConfParam cycleInfo);
    }
}
