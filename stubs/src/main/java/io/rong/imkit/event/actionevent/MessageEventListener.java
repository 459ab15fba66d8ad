/*
 * Stand-in for the IM kit's message event listener (io.rong.imkit.event.actionevent.MessageEventListener):
 * what IMCenter reports about messages that the kit sends, inserts, deletes, recalls or reloads.
 */
package io.rong.imkit.event.actionevent;

public interface MessageEventListener {
    void onSendMessage(SendEvent event);

    void onSendMediaMessage(SendMediaEvent event);

    void onInsertMessage(InsertEvent event);

    void onDeleteMessage(DeleteEvent event);

    void onClearMessages(ClearEvent event);

    void onDownloadMessage(DownloadEvent event);

    void onRecallEvent(RecallEvent event);

    void onRefreshEvent(RefreshEvent event);
}
