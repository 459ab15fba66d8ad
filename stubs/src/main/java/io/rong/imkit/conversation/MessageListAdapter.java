/*
 * Stand-in for the IM kit's message list adapter (io.rong.imkit.conversation.MessageListAdapter):
 * each message row is made and bound by the message provider that takes its content
 * (RongConfigCenter.conversationConfig().getMessageListProvider()).
 */
package io.rong.imkit.conversation;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.imkit.widget.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<ViewHolder> {
    /** The view type of rows that no provider takes (drawn by the default provider). */
    private static final int DEFAULT_TYPE = 0x7fff;

    private final IViewProviderListener<UiMessage> listener;
    private final ProviderManager<UiMessage> providers = RongConfigCenter.conversationConfig().getMessageListProvider();
    private List<UiMessage> data = new ArrayList<>();

    public MessageListAdapter(IViewProviderListener<UiMessage> listener) {
        this.listener = listener;
    }

    public void setDataCollection(List<UiMessage> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<UiMessage> getData() {
        return data;
    }

    public int getHeadersCount() {
        return 0;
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

    private IViewProvider<UiMessage> provider(int viewType) {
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
