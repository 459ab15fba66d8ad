package cn.rongcloud.rce.kit.ui.chat;

/**
 * Told by {@link ChatFragment} once its conversation view exists.
 */
public interface OnChangeListener {
    void onConversationViewCreated();
}
