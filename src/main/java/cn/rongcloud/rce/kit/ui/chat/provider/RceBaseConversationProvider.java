package cn.rongcloud.rce.kit.ui.chat.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;

import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.widget.adapter.ViewHolder;

/**
 * The conversation row of the app's list: the kit's row with a tag beside the title (a group's
 * kind, shown by the group provider). It draws every conversation no other provider takes.
 */
public class RceBaseConversationProvider extends BaseConversationProvider {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_item_conversation, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    protected void setConversationTitle(ViewHolder holder, String title) {
        holder.setText(R.id.rc_conversation_title, title);
    }
}
