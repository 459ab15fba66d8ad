/*
 * Shows selectable date options as check boxes. Each option pairs display text (a dateMap key)
 * with a stored value (its map value). The selection list is shared with the caller by reference:
 * a tap adds or removes the value in that same list, reports the list through SelectDateListener,
 * then redraws every row so the colours follow the selection.
 */
package com.valnovik.hwmeeting.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.hwmeeting.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 周期性会议选择日期Adapter
 */
public class CycleSettingSelectDateAdapter extends RecyclerView.Adapter<CycleSettingSelectDateAdapter.ViewHolder> {


    /**
     * Holds the dateMap keys in the map's iteration order, and that order decides row positions; a
     * map without a fixed order gives rows without one.
     */
    private List<String> showDateList;
    private List<String> selectDateList;
    private Map<String, String> dateMap;//key:显示文字  value:选中时记录的值
    public SelectDateListener selectDateListener;

    public CycleSettingSelectDateAdapter(Map<String, String> dateMap, List<String> selectDateList, SelectDateListener selectDateListener) {
        this.dateMap = dateMap;
        this.selectDateList = selectDateList;
        this.selectDateListener = selectDateListener;
        this.showDateList = new ArrayList<>();
        this.showDateList.addAll(dateMap.keySet());
    }

    /**
     * Both arguments replace the current ones by reference, and the display keys are rebuilt from
     * the new map.
     */
    public void setData(Map<String, String> dateMap, List<String> selectDateList) {
        this.dateMap = dateMap;
        this.selectDateList = selectDateList;
        showDateList.clear();
        showDateList.addAll(dateMap.keySet());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cycle_setting_select_date_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String showDate = showDateList.get(position);
        String value = dateMap.get(showDate);
        holder.cbSelectDate.setText(showDate);
        // Selection is matched by the stored value, not the label, so labels that map to the same
        // value highlight together.
        if (selectDateList.contains(value)) {
            holder.cbSelectDate.setTextColor(Color.WHITE);
            holder.cbSelectDate.setBackgroundResource(R.drawable.meeting_date_select_bg);
        } else {
            holder.cbSelectDate.setTextColor(Color.BLACK);
            holder.cbSelectDate.setBackgroundResource(R.color.white);
        }
        holder.cbSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles membership; remove(Object) drops only the first matching entry.
                if (selectDateList.contains(value)) {
                    selectDateList.remove(value);
                } else {
                    selectDateList.add(value);
                }
                // The listener gets the same mutable list object the adapter edits, and it is
                // called without a null check.
                selectDateListener.onSelect(selectDateList);
                // A full redraw is used because one value can back several rows.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (showDateList == null) return 0;
        return showDateList.size();
    }

    public void setSelectDateListener(SelectDateListener selectDateListener) {
        this.selectDateListener = selectDateListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbSelectDate;

        public ViewHolder(View itemView) {
            super(itemView);
            cbSelectDate = itemView.findViewById(R.id.cb_select_date);
        }
    }

    public interface SelectDateListener {
        void onSelect(List<String> selectList);
    }

}
