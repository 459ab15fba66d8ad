/*
 * Stand-in for the IM kit's conversation list model
 * (io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel): the conversations of the
 * types the data processor supports, filtered by it, the gathered types as one entry each, read
 * again whenever IMCenter reports a change.
 */
package io.rong.imkit.conversationlist.viewmodel;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.BaseDataProcessor;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.conversationlist.model.SingleConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConversationListViewModel extends AndroidViewModel implements IMCenter.ConversationsChangedListener {
    private final MutableLiveData<List<BaseUiConversation>> conversationList = new MutableLiveData<>();

    public ConversationListViewModel(@NonNull Application application) {
        super(application);
        IMCenter.getInstance().addConversationsChangedListener(this);
    }

    public LiveData<List<BaseUiConversation>> getConversationListLiveData() {
        return conversationList;
    }

    /** Reads the list again; the arguments (paging, manual refresh) do not change what is read. */
    public void getConversationList(boolean loadMore, boolean isEventManual) {
        BaseDataProcessor<Conversation> processor = RongConfigCenter.conversationListConfig().getDataProcessor();
        Conversation.ConversationType[] types = processor.supportedTypes();
        // The whole list of the supported types is read in one call. The kit's own model reads it
        // page by page through getConversationListByPage, going further back on each loadMore.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<Conversation> shown = processor.filtered(conversations == null ? new ArrayList<>() : conversations);
                List<BaseUiConversation> items = new ArrayList<>();
                Map<Conversation.ConversationType, List<Conversation>> gathered = new LinkedHashMap<>();
                for (Conversation c : shown) {
                    if (processor.isGathered(c.getConversationType())) {
                        if (!gathered.containsKey(c.getConversationType())) {
                            gathered.put(c.getConversationType(), new ArrayList<>());
                            items.add(null);
                        }
                        gathered.get(c.getConversationType()).add(c);
                    } else {
                        items.add(new SingleConversation(getApplication(), c));
                    }
                }
                int slot = 0;
                for (List<Conversation> group : gathered.values()) {
                    int unread = 0;
                    for (Conversation c : group) unread += c.getUnreadMessageCount();
                    while (items.get(slot) != null) slot++;
                    items.set(slot, new GatheredConversation(getApplication(), group.get(0), unread));
                }
                if (Looper.myLooper() == Looper.getMainLooper()) conversationList.setValue(items);
                else conversationList.postValue(items);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, types == null ? new Conversation.ConversationType[0] : types);
    }

    @Override
    public void onConversationsChanged() {
        getConversationList(false, false);
    }

    @Override
    protected void onCleared() {
        IMCenter.getInstance().removeConversationsChangedListener(this);
    }
}
