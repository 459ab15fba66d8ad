/*
 * Router provider contract for the messaging module. It is initialized with a context and an
 * integer type, and it then sends messages by token, opens private chats and clears a
 * conversation's unread status.
 */
package com.valnovik.component.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RceMessageService extends IProvider {

    /**
     * 初始化
     *
     * @param context
     * @param type
     */
    void init(Context context, int type);

    void sendMessage(String token);

    /**
     * Overload that also reports the send outcome as a String through the callback.
     */
    void sendMessage(String token, RouterSimpleCallback<String> callback);

    void startPrivateChat(String userId, String title);

    void clearConversationUnreadStatus(String targetId, int conversationTypeInt, RouterSimpleCallback<String> callback);
}
