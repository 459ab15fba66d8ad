/*
 * Stand-in for the IM kit's conversation screen settings (io.rong.imkit.config.ConversationConfig):
 * the message row providers, the multi-select actions, the click hooks and the app's user, group
 * and public service sources.
 */
package io.rong.imkit.config;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;
import io.rong.imkit.conversation.messgelist.provider.DefaultProviders;
import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.ProviderManager;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class ConversationConfig {
    public UserInfoProvider userInfoProvider;
    public GroupInfoProvider groupInfoProvider;
    public PublicServiceProvider publicServiceProvider;
    /** Whether several selected messages may be forwarded as one combined message. */
    public boolean rc_enable_send_combine_message = true;

    private final ProviderManager<UiMessage> messageProviders = new ProviderManager<>();
    private final List<IClickActions> moreClickActions = new ArrayList<>();
    private boolean showMoreClickAction = true;
    private ConversationClickListener conversationClickListener;
    private ForwardProvider forwardProvider;

    ConversationConfig() {
        DefaultProviders.install(messageProviders);
    }

    public ProviderManager<UiMessage> getMessageListProvider() {
        return messageProviders;
    }

    /** Adds a row provider; one of the same class is replaced. */
    public void addMessageProvider(IMessageProvider<? extends MessageContent> provider) {
        messageProviders.addProvider(provider);
    }

    /** Puts provider in the place of the kit's provider of class oldProvider. */
    public void replaceMessageProvider(Class<?> oldProvider, IMessageProvider<? extends MessageContent> provider) {
        messageProviders.replaceProvider(oldProvider, provider);
    }

    /** The provider that draws this content, or null. */
    @SuppressWarnings("unchecked")
    public IMessageProvider<MessageContent> getMessageProvider(MessageContent content) {
        for (IViewProvider<UiMessage> p : messageProviders.getAllProviders()) {
            IMessageProvider<MessageContent> mp = (IMessageProvider<MessageContent>) p;
            if (mp.isSummaryType(content)) return mp;
        }
        return null;
    }

    /** The one-line text of a content (conversation list, notifications, forwarding). */
    public Spannable getMessageSummary(Context context, MessageContent content) {
        if (content == null) return new SpannableString("");
        IMessageProvider<MessageContent> p = getMessageProvider(content);
        Spannable s = p == null ? null : p.getSummarySpannable(context, content);
        return s != null ? s : new SpannableString(context.getString(io.rong.imkit.R.string.rc_message_unknown));
    }

    public List<IClickActions> getMoreClickActions() {
        return moreClickActions;
    }

    public void addMoreClickAction(int index, IClickActions action) {
        moreClickActions.add(Math.min(Math.max(index, 0), moreClickActions.size()), action);
    }

    public void setShowMoreClickAction(boolean show) {
        showMoreClickAction = show;
    }

    public boolean isShowMoreClickAction() {
        return showMoreClickAction;
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public ForwardProvider getForwardProvider() {
        return forwardProvider;
    }

    public void setForwardProvider(ForwardProvider forwardProvider) {
        this.forwardProvider = forwardProvider;
    }
}
