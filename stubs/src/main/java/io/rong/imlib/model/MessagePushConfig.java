/*
 * Stand-in for the IM SDK's per-message push settings (io.rong.imlib.model.MessagePushConfig):
 * the push text that the notification of the message shows.
 */
package io.rong.imlib.model;

public class MessagePushConfig {
    private String pushTitle;
    private String pushContent;

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }
}
