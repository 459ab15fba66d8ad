package com.huawei.hwmconf.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Stand-in for the meeting SDK's ColorPickAdapter (vendor AAR, not served): one swatch row per
 * annotation colour.
 */
public class ColorPickAdapter extends BaseAdapter {
    private final List<Integer> colors;

    private final Context context;

    public ColorPickAdapter(List<Integer> colors, Context context) {
        this.colors = colors;
        this.context = context;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : new View(context);
        view.setMinimumHeight((int) (32 * context.getResources().getDisplayMetrics().density));
        view.setBackgroundColor(colors.get(position));
        return view;
    }
}
