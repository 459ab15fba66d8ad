/*
 * Stand-in for the IM kit's conversation screen model
 * (io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel): the messages of one
 * conversation, oldest first, kept up to date from IMCenter's events and received messages,
 * with their senders' display info, plus the multi-select state.
 */
package io.rong.imkit.conversation.messgelist.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.processor.ConversationProcessorFactory;
import io.rong.imkit.conversation.messgelist.processor.IConversationBusinessProcessor;
import io.rong.imkit.event.actionevent.ClearEvent;
import io.rong.imkit.event.actionevent.DeleteEvent;
import io.rong.imkit.event.actionevent.DownloadEvent;
import io.rong.imkit.event.actionevent.InsertEvent;
import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RecallEvent;
import io.rong.imkit.event.actionevent.RefreshEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imkit.event.actionevent.SendMediaEvent;
import io.rong.imkit.model.RErrorCode;
import io.rong.imkit.model.ResultCallback;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageViewModel extends AndroidViewModel implements MessageEventListener,
        RongUserInfoManager.UserDataObserver {
    /** Messages read per page. */
    public static final int PAGE_SIZE = 20;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<UiMessage> uiMessages = new ArrayList<>();
    private final MutableLiveData<List<UiMessage>> uiMessageLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> editStatus = new MutableLiveData<>(false);
    private boolean hasMore = true;

    private final RongIMClient.OnReceiveMessageWrapperListener receiveListener = new RongIMClient.OnReceiveMessageWrapperListener() {
        @Override
        public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
            if (!isHere(message.getConversationType(), message.getTargetId())) return false;
            if (processor().onReceived(MessageViewModel.this, new UiMessage(message), left, hasPackage, offline)) return false;
            add(message);
            onRead();
            return false;
        }
    };

    public MessageViewModel(@NonNull Application application) {
        super(application);
    }

    /** Shows a conversation: its latest page, then everything that happens to it. */
    public void bindConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
        IMCenter.getInstance().addMessageEventListener(this);
        IMCenter.getInstance().addOnReceiveMessageListener(receiveListener);
        RongUserInfoManager.getInstance().addUserDataObserver(this);
        RongIMClient.setReadReceiptListener((readerId, time) -> {
            if (isHere(Conversation.ConversationType.PRIVATE, readerId)) reload();
        });
        RongIMClient.setOnRecallMessageListener((message, notice) -> {
            if (isHere(message.getConversationType(), message.getTargetId())) replace(message);
            return false;
        });
        processor().init(this, null);
        reload();
        // the messages arrive on the main looper: the user has seen them once they are shown
        new Handler(Looper.getMainLooper()).post(this::onRead);
    }

    private IConversationBusinessProcessor processor() {
        return ConversationProcessorFactory.getInstance().getProcessor(conversationType);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public LiveData<List<UiMessage>> getUiMessageLiveData() {
        return uiMessageLiveData;
    }

    public List<UiMessage> getUiMessages() {
        return uiMessages;
    }

    private boolean isHere(Conversation.ConversationType type, String id) {
        return type == conversationType && id != null && id.equals(targetId);
    }

    /** Reads the latest page again (as many messages as are shown, at least one page). */
    public void reload() {
        int count = Math.max(PAGE_SIZE, uiMessages.size());
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, count,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        uiMessages.clear();
                        addOlder(messages);
                        hasMore = messages != null && messages.size() >= count;
                        publish();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    /** Reads the page before the oldest message shown. */
    public void loadMore() {
        if (!hasMore || uiMessages.isEmpty()) return;
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, uiMessages.get(0).getMessageId(), PAGE_SIZE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        addOlder(messages);
                        hasMore = messages != null && messages.size() >= PAGE_SIZE;
                        publish();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    /** messages come newest first; they go in front of what is shown, oldest first. */
    private void addOlder(List<Message> messages) {
        if (messages == null) return;
        List<UiMessage> older = new ArrayList<>();
        for (Message m : messages) older.add(ui(m));
        Collections.reverse(older);
        uiMessages.addAll(0, older);
    }

    private UiMessage ui(Message m) {
        UiMessage ui = new UiMessage(m);
        ui.setEdit(Boolean.TRUE.equals(editStatus.getValue()));
        fillUser(ui);
        return ui;
    }

    /** Sender info from the kit's cache, else from the app's user info provider. */
    private void fillUser(UiMessage ui) {
        String sender = ui.getSenderUserId();
        if (sender == null) return;
        ui.setUserInfo(RongUserInfoManager.getInstance().getUserInfo(sender));
        if (conversationType == Conversation.ConversationType.GROUP) {
            GroupUserInfo g = RongUserInfoManager.getInstance().getGroupUserInfo(targetId, sender);
            if (g != null && g.getNickname() != null) ui.setDisplayName(g.getNickname());
        }
        if (RongConfigCenter.conversationConfig().userInfoProvider != null) {
            RongConfigCenter.conversationConfig().userInfoProvider.getUserInfo(conversationType, targetId, sender,
                    new ResultCallback<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo info) {
                            if (info == null) return;
                            ui.setUserInfo(info);
                            ui.setDisplayName(info.getName());
                            publish();
                        }

                        @Override
                        public void onError(RErrorCode e) {
                        }
                    });
        }
    }

    private int indexOf(int messageId) {
        for (int i = 0; i < uiMessages.size(); i++) {
            if (uiMessages.get(i).getMessageId() == messageId) return i;
        }
        return -1;
    }

    private void add(Message m) {
        // status messages (not kept by the SDK, e.g. a call-start notice) are not shown
        MessageTag tag = m.getContent() == null ? null : m.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag != null && (tag.flag() & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        if (m.getMessageId() > 0 && indexOf(m.getMessageId()) >= 0) {
            replace(m);
            return;
        }
        uiMessages.add(ui(m));
        publish();
    }

    private void replace(Message m) {
        int i = indexOf(m.getMessageId());
        if (i < 0) return;
        uiMessages.get(i).setMessage(m);
        publish();
    }

    private void publish() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            uiMessageLiveData.setValue(new ArrayList<>(uiMessages));
        } else {
            uiMessageLiveData.postValue(new ArrayList<>(uiMessages));
        }
    }

    /** The user sees the conversation: unread goes to zero and the sender learns it was read. */
    public void onRead() {
        IMCenter.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        if (conversationType == Conversation.ConversationType.PRIVATE
                && RongConfigCenter.featureConfig().isReadReceiptConversationType(conversationType)) {
            long last = 0;
            for (UiMessage m : uiMessages) {
                if (m.getMessageDirection() == Message.MessageDirection.RECEIVE) last = Math.max(last, m.getSentTime());
            }
            if (last > 0) RongIMClient.getInstance().sendReadReceiptMessage(conversationType, targetId, last, null);
        }
    }

    /** Sends a failed message again (it is deleted and sent as new). */
    public void resend(UiMessage ui) {
        Message old = ui.getMessage();
        IMCenter.getInstance().deleteMessages(conversationType, targetId, new int[]{old.getMessageId()}, null);
        IMCenter.getInstance().sendMessage(Message.obtain(targetId, conversationType, old.getContent()), null, null, null);
    }

    // ---- multi-select ----

    public LiveData<Boolean> IsEditStatusLiveData() {
        return editStatus;
    }

    public void enterEditMode(UiMessage first) {
        editStatus.setValue(true);
        for (UiMessage m : uiMessages) {
            m.setEdit(true);
            m.setSelected(first != null && m.getMessageId() == first.getMessageId());
        }
        publish();
    }

    public void quitEditMode() {
        editStatus.setValue(false);
        for (UiMessage m : uiMessages) {
            m.setEdit(false);
            m.setSelected(false);
        }
        publish();
    }

    public void toggleSelected(UiMessage ui) {
        ui.setSelected(!ui.isSelected());
        publish();
    }

    public List<UiMessage> getSelectedUiMessages() {
        List<UiMessage> list = new ArrayList<>();
        for (UiMessage m : uiMessages) {
            if (m.isSelected()) list.add(m);
        }
        return list;
    }

    // ---- IMCenter events ----

    @Override
    public void onSendMessage(SendEvent event) {
        if (isHere(event.getMessage().getConversationType(), event.getMessage().getTargetId())) add(event.getMessage());
    }

    @Override
    public void onSendMediaMessage(SendMediaEvent event) {
        Message m = event.getMessage();
        if (!isHere(m.getConversationType(), m.getTargetId())) return;
        add(m);
        int i = indexOf(m.getMessageId());
        if (i >= 0) uiMessages.get(i).setProgress(event.getProgress());
    }

    @Override
    public void onInsertMessage(InsertEvent event) {
        if (isHere(event.getMessage().getConversationType(), event.getMessage().getTargetId())) add(event.getMessage());
    }

    @Override
    public void onDeleteMessage(DeleteEvent event) {
        if (!isHere(event.getConversationType(), event.getTargetId())) return;
        for (int id : event.getMessageIds()) {
            int i = indexOf(id);
            if (i >= 0) uiMessages.remove(i);
        }
        publish();
    }

    @Override
    public void onClearMessages(ClearEvent event) {
        if (!isHere(event.getConversationType(), event.getTargetId())) return;
        uiMessages.clear();
        publish();
    }

    @Override
    public void onDownloadMessage(DownloadEvent event) {
        Message m = event.getMessage();
        if (!isHere(m.getConversationType(), m.getTargetId())) return;
        int i = indexOf(m.getMessageId());
        if (i < 0) return;
        uiMessages.get(i).setMessage(m);
        uiMessages.get(i).setProgress(event.getProgress());
        publish();
    }

    @Override
    public void onRecallEvent(RecallEvent event) {
        if (!isHere(event.getConversationType(), event.getTargetId())) return;
        int i = indexOf(event.getMessageId());
        if (i < 0) return;
        Message m = uiMessages.get(i).getMessage();
        RecallNotificationMessage notice = event.getRecallNotificationMessage();
        m.setContent(notice);
        uiMessages.get(i).setMessage(m);
        publish();
    }

    @Override
    public void onRefreshEvent(RefreshEvent event) {
        if (isHere(event.getMessage().getConversationType(), event.getMessage().getTargetId())) replace(event.getMessage());
    }

    // ---- user info ----

    @Override
    public void onUserUpdate(UserInfo info) {
        boolean changed = false;
        for (UiMessage m : uiMessages) {
            if (info.getUserId().equals(m.getSenderUserId())) {
                m.setUserInfo(info);
                changed = true;
            }
        }
        if (changed) publish();
    }

    @Override
    public void onGroupUpdate(Group group) {
    }

    @Override
    public void onGroupUserInfoUpdate(GroupUserInfo info) {
        if (!isHere(Conversation.ConversationType.GROUP, info.getGroupId())) return;
        for (UiMessage m : uiMessages) {
            if (info.getUserId().equals(m.getSenderUserId())) m.setDisplayName(info.getNickname());
        }
        publish();
    }

    @Override
    protected void onCleared() {
        if (conversationType != null) processor().onDestroy(this);
        IMCenter.getInstance().removeMessageEventListener(this);
        IMCenter.getInstance().removeOnReceiveMessageListener(receiveListener);
        RongUserInfoManager.getInstance().removeUserDataObserver(this);
    }
}
