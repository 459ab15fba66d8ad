package com.huawei.hwmchat.view.adapter;

import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the meeting SDK's PrivateChatSelectAdapter (vendor AAR, not served): the chat
 * targets by name, filtered by the search text; a tap makes the row the chat target and tells
 * the listener.
 */
public class PrivateChatSelectAdapter extends RecyclerView.Adapter<PrivateChatSelectAdapter.Holder> implements Filterable {
    private final Listener listener;

    private final List<AttendeeInfo> all = new ArrayList<>();

    private final List<AttendeeInfo> shown = new ArrayList<>();

    private CharSequence query = "";

    public PrivateChatSelectAdapter(Listener listener) {
        this.listener = listener;
    }

    public void updateAudienceList(List<AttendeeInfo> list) {
        all.clear();
        all.addAll(list);
        applyFilter();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                query = constraint == null ? "" : constraint;
                applyFilter();
            }
        };
    }

    private void applyFilter() {
        shown.clear();
        String text = query.toString().trim();
        for (AttendeeInfo info : all) {
            if (text.isEmpty() || (info.getName() != null && info.getName().contains(text))) {
                shown.add(info);
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSearchResult(shown.isEmpty());
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(32, 24, 32, 24);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AttendeeInfo info = shown.get(position);
        holder.name.setText(info.getName());
        holder.itemView.setOnClickListener(v -> {
            PrivateChatManager.INSTANCE.setPrivateChatTarget(info);
            if (listener != null) {
                listener.onItemClicked(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView view) {
            super(view);
            name = view;
        }
    }

    public interface Listener {
        void onItemClicked(AttendeeInfo item);

        void onSearchResult(boolean isEmpty);
    }
}
