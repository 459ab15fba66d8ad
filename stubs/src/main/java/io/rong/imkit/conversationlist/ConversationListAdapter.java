/*
 * Stand-in for the IM kit's conversation list adapter (io.rong.imkit.conversationlist.ConversationListAdapter):
 * each row is drawn by the conversation provider that takes it
 * (RongConfigCenter.conversationListConfig().getProviderManager()).
 */
package io.rong.imkit.conversationlist;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.imkit.widget.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final int DEFAULT_TYPE = 0x7fff;

    private final ProviderManager<BaseUiConversation> providers =
            RongConfigCenter.conversationListConfig().getProviderManager();
    private IViewProviderListener<BaseUiConversation> listener;
    private List<BaseUiConversation> data = new ArrayList<>();

    public void setItemClickListener(IViewProviderListener<BaseUiConversation> listener) {
        this.listener = listener;
    }

    public void setDataCollection(List<BaseUiConversation> list) {
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public List<BaseUiConversation> getData() {
        return data;
    }

    public int getDataSize() {
        return data.size();
    }

    public BaseUiConversation getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = providers.getItemViewType(data.get(position));
        return type < 0 ? DEFAULT_TYPE : type;
    }

    private IViewProvider<BaseUiConversation> provider(int viewType) {
        return viewType == DEFAULT_TYPE ? providers.getDefaultProvider() : providers.getProvider(viewType);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return provider(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        provider(getItemViewType(position)).bindViewHolder(holder, data.get(position), position, data, listener);
    }
}
