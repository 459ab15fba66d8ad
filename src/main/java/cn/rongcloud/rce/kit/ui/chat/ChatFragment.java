package cn.rongcloud.rce.kit.ui.chat;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rongcloud.rce.kit.ui.chat.provider.RceMessageListAdapter;

import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.MessageListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * The conversation of the chat screen: the IM kit's message list and input bar, its rows drawn by
 * {@link RceMessageListAdapter} (read receipts).
 */
public class ChatFragment extends ConversationFragment {
    private OnChangeListener conversationViewCreated;

    /**
     * @param conversationType the conversation type's value
     */
    public static ChatFragment newInstance(int conversationType, String targetId) {
        ChatFragment fragment = new ChatFragment();
        fragment.initConversation(targetId, Conversation.ConversationType.setValue(conversationType), null);
        return fragment;
    }

    public void setConversationViewCreated(OnChangeListener listener) {
        this.conversationViewCreated = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (conversationViewCreated != null) {
            conversationViewCreated.onConversationViewCreated();
        }
    }

    @Override
    protected MessageListAdapter onResolveAdapter() {
        RceMessageListAdapter adapter = new RceMessageListAdapter(this);
        adapter.setConversationType(mConversationType, mTargetId);
        return adapter;
    }

    /**
     * Hides the input bar (a public service that takes no input and has no menu).
     */
    public void hideRongExtension() {
        if (mRongExtension != null) {
            mRongExtension.setVisibility(View.GONE);
        }
    }
}
