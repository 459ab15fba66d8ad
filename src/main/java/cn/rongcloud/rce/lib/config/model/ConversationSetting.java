package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether conversation states (top, mute) are kept on the server.
 */
public class ConversationSetting {
    @SerializedName("conversation_status")
    private boolean conversationStatus;

    public boolean isConversationStatus() {
        return conversationStatus;
    }
}
