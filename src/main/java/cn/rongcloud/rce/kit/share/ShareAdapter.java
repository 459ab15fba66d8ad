/*
 * RecyclerView adapter over the caller's list of conversations. Each row shows the conversation's
 * title and portrait, with a group or person placeholder. Clicks and long clicks go to a single
 * OnItemClickListener along with the row's current position. refresh swaps in a whole new list;
 * refreshItem redraws the one row equal to a given conversation.
 */
package cn.rongcloud.rce.kit.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;

import com.valnovik.base.util.PortraitUtils;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations a shared picture or link can go to: each one's portrait and title.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {

    /**
     * The positions passed in are adapter positions at the time of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(View convertView, int position);

        void onItemLongClick(View convertView, int position);
    }

    private final Context context;
    private List<Conversation> conversations;
    private OnItemClickListener listener;

    public ShareAdapter(List<Conversation> conversations, Context context) {
        // A null list becomes an empty one, so getItemCount works before the first refresh.
        this.conversations = conversations == null ? new ArrayList<>() : conversations;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void refresh(List<Conversation> conversations) {
        // Keeps the caller's list object itself, so later changes to that list appear after the
        // next notify call.
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    public void refreshItem(Conversation conversation) {
        // indexOf uses Conversation's equals and finds the first match; a conversation that is not
        // in the list redraws nothing.
        int index = conversations.indexOf(conversation);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rce_check_contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Conversation conversation = conversations.get(position);
        holder.title.setText(conversation.getConversationTitle());
        // Group conversations get the group placeholder while the portrait loads or when there is
        // no portrait.
        int defaultIcon = conversation.getConversationType() == Conversation.ConversationType.GROUP
                ? R.drawable.rce_default_group_portrait : R.drawable.rce_default_portrait;
        PortraitUtils.load(holder.portrait, conversation.getPortraitUrl(), defaultIcon);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the click happens, not captured at bind time, so it
                // stays correct after rows move. It can be NO_POSITION (-1) for a row that is
                // being removed.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(v, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView portrait;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            portrait = itemView.findViewById(R.id.rce_portrait);
            title = itemView.findViewById(R.id.rce_title);
        }
    }
}
