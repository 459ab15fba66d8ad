/*
 * Drives a RecyclerView of channels from a list and leaves ids, names and the holder type to
 * subclasses. Adding, removing and drag moves change the list in place and report the exact
 * change. Changes to edit mode or to the checked id rebind every row, since each row reads both in
 * onBindViewHolder. Clicks and long clicks go out through the two public callbacks, which may stay
 * null.
 */
package com.valnovik.module.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.module.news.R;
import com.valnovik.module.news.adapter.drag.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The lists of the subscription editor: the items in the order shown (drag moves them), the
 * checked one, and the edit mode, in which every item shows its icon. It works on the list it is
 * given, so removals and moves stay with the channel that owns that list.
 */
public abstract class BaseSubscribeAdapter<T> extends RecyclerView.Adapter<SubscribeViewHolder> implements OnItemMoveListener {

    public interface OnItemClickCallback {
        void onItemClick(int position);
    }

    public interface OnItemLongClickCallback {
        void onItemLongClick(RecyclerView.ViewHolder holder);
    }

    public OnItemClickCallback onItemClickCallback;
    public OnItemLongClickCallback onItemLongClickCallback;

    protected final Context context;
    private List<T> data = new ArrayList<>();
    private String checkId;
    private boolean edit;

    protected BaseSubscribeAdapter(Context context) {
        this.context = context;
    }

    protected abstract String getId(T item);

    protected abstract String getName(T item);

    protected abstract SubscribeViewHolder createViewHolder(View view);

    public void setData(List<T> list) {
        // Null becomes a new empty list, so the other methods need no null checks.
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void clearData() {
        setData(null);
    }

    /** The item at the position, or null when there is none. */
    public T getItem(int position) {
        // A position out of range, including -1, gives null rather than an exception.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void addItem(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public boolean isEdit() {
        return edit;
    }

    public void updateEditStatus(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    public String getCheckId() {
        return checkId;
    }

    public void updateCheckItem(String id) {
        checkId = id;
        notifyDataSetChanged();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A negative position such as RecyclerView.NO_POSITION means there is nothing to move.
        if (fromPosition < 0 || toPosition < 0) {
            return;
        }
        // Removing and then inserting shifts the items in between. Moving 0 to 2 in [A, B, C]
        // gives [B, C] and then [B, C, A], matching notifyItemMoved(0, 2).
        T item = data.remove(fromPosition);
        data.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    @NonNull
    @Override
    public SubscribeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SubscribeViewHolder holder = createViewHolder(LayoutInflater.from(context).inflate(R.layout.news_subscribe_item, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not at creation, so it reflects later moves and
            // removals. NO_POSITION, while the row is being removed, drops the click.
            int position = holder.getBindingAdapterPosition();
            if (onItemClickCallback != null && position != RecyclerView.NO_POSITION) {
                onItemClickCallback.onItemClick(position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickCallback == null) {
                // Returning false leaves the long press unconsumed when no callback is set.
                return false;
            }
            onItemLongClickCallback.onItemLongClick(holder);
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SubscribeViewHolder holder, int position) {
        T item = data.get(position);
        holder.tvName.setText(getName(item));
        // A null checkId selects no row.
        holder.tvName.setSelected(getId(item).equals(checkId));
        // GONE, not INVISIBLE, so the icon takes no space outside edit mode.
        holder.ivIcon.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
