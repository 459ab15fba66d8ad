/*
 * A RecyclerView adapter that builds each item in code as a plain square ImageView, with no layout
 * file, and binds it to one member id from the list given to setData.
 */
package cn.rongcloud.group.search.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.glide.RceGlideManager;

import java.util.List;

/**
 * The strip of checked members' portraits above the bottom bar; a tap on one hands its id to the
 * listener. It shows the caller's list as it is at each refresh.
 */
public class RemovedMembersRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface RemoveRecycleItemClickListener {
        void onRemoveRecycleItemClick(String memberId);
    }

    private final Context context;
    private final RemoveRecycleItemClickListener listener;
    private List<String> memberIds;

    public RemovedMembersRecyclerAdapter(Context context, RemoveRecycleItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stores the reference without notifying; the caller must refresh the adapter after this call
     * or after changing the list.
     */
    public void setData(List<String> memberIds) {
        this.memberIds = memberIds;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each portrait is rce_dimen_size_36 square, with a right margin of half rce_dimen_size_14
        // between neighbours.
        int size = (int) context.getResources().getDimension(R.dimen.rce_dimen_size_36);
        ImageView portrait = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.rce_dimen_size_14) / 2, 0);
        portrait.setLayoutParams(params);
        portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(portrait) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String memberId = memberIds.get(position);
        RceGlideManager.getInstance().loadPortrait(memberId, (ImageView) holder.itemView, R.drawable.rce_default_portrait);
        // The click captures the id bound at this position; the listener given to the constructor
        // must be non-null.
        holder.itemView.setOnClickListener(v -> listener.onRemoveRecycleItemClick(memberId));
    }

    @Override
    public int getItemCount() {
        // Zero until setData gets a non-null list.
        return memberIds == null ? 0 : memberIds.size();
    }
}
