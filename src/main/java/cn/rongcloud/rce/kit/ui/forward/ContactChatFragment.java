/*
 * Shows the user's recent group and private conversations as forwarding targets, then forwards the
 * messages from the arguments to the one tapped. onViewCreated reads the from code, the combine
 * flag and the message list from the arguments. It then loads conversations into
 * ContactChatAdapter and subscribes to RxBus events that switch between single and multiple
 * picking. Each row's click listener reads isMulti and from when it runs, so a mode switch takes
 * effect without rebuilding the rows. In multiple mode taps go to ContactsMultiPickManager, whose
 * change listener redraws the list until onDestroyView removes it.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.contactx.ContactListBaseFragment;
import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.ui.forward.ContactChatAdapter.RecentContactModel;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.Event;

import com.valnovik.base.util.LoadingUtils;
import com.valnovik.component.router.contacts.ContactsPickService;
import com.valnovik.component.router.contacts.OnCheckedChangedListener;
import com.valnovik.component.rxbus.RxBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 自定义实现 消息转发 最近会话列表
 */
public class ContactChatFragment extends ContactListBaseFragment {

    /**
     * Argument key under which newInstance stores the from code and onViewCreated reads it back.
     */
    private static final String FROM = "from";
    public static int FROM_CONTACT_LIST = 0;
    public static int FROM_MULTI_PICK = 1;
    public static int FROM_SEND_CONTACT_CARD = 2;
    private static final int DEFAULT_MAX_FORWARD_COUNT = 10;
    private boolean isSingleForward;
    /**
     * Stays FROM_CONTACT_LIST when there are no arguments or the key is absent; the value 3 routes
     * taps to the view model instead of forwarding.
     */
    private int from = FROM_CONTACT_LIST;
    private static HashSet<String> selectedItemIds;
    /**
     * Static, so one map is shared by every instance; initData replaces it with an empty map each
     * time a view is created.
     */
    private static LinkedHashMap<String, SelectedContactInfo> selectedContactInfoList;
    private ForwardMessageHelper forwardMessageHelper;
    private List<Message> messageList;
    private ContactStarNewViewModel contactStarNewViewModel;
    /**
     * Changed only by the RxBus callback in initRxBus and read by every row listener at tap time.
     */
    private boolean isMulti = false;
    private boolean isCombine = false;
    private ContactChatAdapter adapter;
    private ContactsPickService pickService;
    private OnCheckedChangedListener onCheckedChangedListener;

    /**
     * When a Bundle is given, the from code is written into that same Bundle, which then becomes
     * the fragment's arguments; a null Bundle gets a fresh one.
     */
    public static ContactChatFragment newInstance(int from, Bundle bundle) {
        ContactChatFragment fragment = new ContactChatFragment();
        Bundle args = bundle;
        if (args == null) {
            args = new Bundle();
        }
        args.putInt(FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contactStarNewViewModel = new ViewModelProvider(this).get(ContactStarNewViewModel.class);
        forwardMessageHelper = new ForwardMessageHelper(requireActivity());
        // Without arguments, messageList stays null and isCombine stays false.
        if(getArguments() != null){
            from = getArguments().getInt(FROM, FROM_CONTACT_LIST);
            isCombine = getArguments().getBoolean("isCombine", false);
            messageList = getArguments().getParcelableArrayList("messageList");
        }
        binding.groupHeader.setVisibility(View.GONE);

        // initData creates the adapter, which the RxBus callback and the pick listener registered
        // below both call notifyDataSetChanged on.
        initData();
        initRxBus();

        contactStarNewViewModel.loadingStatus.observe(getViewLifecycleOwner(), loading -> LoadingUtils.showDialog(requireActivity(), loading));
        contactStarNewViewModel.initData(getArguments());

        // Any change in the shared pick selection redraws all rows so their check marks match
        // ContactsMultiPickManager.
        onCheckedChangedListener = new OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged() {
                adapter.notifyDataSetChanged();
            }
        };
        pickService = ContactsMultiPickManager.getInstance();
        pickService.addOnCheckedChangedListener(onCheckedChangedListener);

    }

    @Override
    public void onDestroyView() {
        if (onCheckedChangedListener != null) {
            // Removed from the service it was added to: a pick session already released keeps
            // no listener, and asking the manager again would start a new session.
            pickService.removeOnCheckedChangedListener(onCheckedChangedListener);
            onCheckedChangedListener = null;
        }
        super.onDestroyView();
    }

    private void initData() {
        // Starts each view with an empty selection map.
        selectedContactInfoList = new LinkedHashMap<>();
        adapter = new ContactChatAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        List<RecentContactModel> modelList = new ArrayList<>();

        // Only GROUP and PRIVATE conversations are requested; the results arrive asynchronously in
        // onSuccess.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversationList) {
                List<RecentContactModel> list = new ArrayList<>();
                if (conversationList != null) {
                    String currentUserId = RongIM.getInstance().getCurrentUserId();
                    String approvalRobotId = FeatureConfigManager.getInstance().getApprovalRobotId();
                    for (Conversation conversation : conversationList) {
                        String targetId = conversation.getTargetId();
                        // Two kinds of conversation are skipped: a group where GroupTask reports
                        // the current user cannot send, and the approval robot's conversation. The
                        // group check runs only for GROUP types because of the short-circuit.
                        if ((conversation.getConversationType() == Conversation.ConversationType.GROUP && !GroupTask.getInstance().checkWhetherMessageCanBeSend(currentUserId, targetId))
                                || targetId.equals(approvalRobotId)) {
                            continue;
                        }
                        RecentContactModel recentContactModel = new RecentContactModel();
                        recentContactModel.setId(conversation.getTargetId());
                        // The listener is attached per model and captures it, so a tap forwards to
                        // that model's own id, name and type.
                        setRecentConversationClickListener(recentContactModel);
                        recentContactModel.setConversationType(conversation.getConversationType());
                        recentContactModel.conversation = conversation;
                        list.add(recentContactModel);
                    }
                }

                // modelList is the outer list captured by the callback; it is handed to the
                // adapter only once the query returns, so the list is empty until then.
                modelList.addAll(list);
                adapter.setModelList(modelList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE);
    }

    private void setRecentConversationClickListener(RecentContactModel recentContactModel) {
        recentContactModel.setListener((it) -> {
            // The view's tag is cast to int, so a tapped view must carry an Integer tag or the
            // cast throws before any branch runs.
            int defaultIcon = (int) it.getTag();
            // Branch order matters: from == 3 wins over multiple mode, and single forwarding
            // happens only when neither applies.
            if(from == 3) {
                contactStarNewViewModel.onChatItemClick(recentContactModel);
            }else if (isMulti){
                ContactsMultiPickManager.getInstance().togglePick(recentContactModel);
            } else {
                String portraitUri = recentContactModel.getPortraitUri();
                String id = recentContactModel.getId();
                String name = recentContactModel.getName();
                // The model's stored type is used as an index into the ConversationType.values()
                // array, so it must hold that enum's ordinal.
                Conversation.ConversationType conversationType = Conversation.ConversationType.values()[recentContactModel.getConversationType()];

                int defaultIcon1 = recentContactModel.getDefaultIcon();
                Log.d("xxx", "recentContactModel=" + recentContactModel.toString());
                showSingleForwardMessageDialog(id, conversationType, name, portraitUri, defaultIcon1);
            }
        });
    }
    private void showSingleForwardMessageDialog(String msgTargetId, Conversation.ConversationType msgTargetType, String msgTargetName,String msgTargetUrl, int msgDefaultIcon) {
        // One message is forwarded as is. Two or more become a single combined message when
        // isCombine is set, otherwise they go one by one. An empty list forwards nothing. For
        // example, three messages with isCombine false reach startForwardMultiMessage.
        if(messageList.size() == 1){
            forwardMessageHelper.startForwardSingleMessage(msgTargetId, msgTargetType, msgTargetName,msgTargetUrl, msgDefaultIcon, messageList.get(0));
        }else if(messageList.size() > 1){
            if(isCombine){
                forwardMessageHelper.startForwardCombineMessages(msgTargetId, msgTargetType, msgTargetName,msgTargetUrl, msgDefaultIcon, messageList);
            }else {
                forwardMessageHelper.startForwardMultiMessage(msgTargetId, msgTargetType, msgTargetName,msgTargetUrl, msgDefaultIcon, messageList);
            }

        }
    }

    @Subscribe
    public void onStarContactUpdateEvent(Event.ContactStarUpdateEvent event) {
        loadData();
    }



    private void initRxBus() {
        // The subscription is registered against the host activity, so all fragments in that
        // activity see the same mode switch.
        RxBus.getDefault().subscribe(getActivity(), new RxBus.Callback<ForwardMultipleEvent>() {

            @Override
            public void onEvent(ForwardMultipleEvent forwardMultipleEvent) {
                // MULTIPLE and SINGLE set both the flag and the adapter's check mode; any other
                // type leaves them unchanged but still redraws.
                if(forwardMultipleEvent.type == ForwardMultipleEvent.Type.MULTIPLE){
                    isMulti = true;
                    adapter.setMultiple(true);
                }else if(forwardMultipleEvent.type == ForwardMultipleEvent.Type.SINGLE){
                    isMulti = false;
                    adapter.setMultiple(false);
                }
                adapter.notifyDataSetChanged();
            }

        });

    }

    @Override
    public void loadData() {

    }
}
