/*
 * Stand-in for the IM kit's conversation screen (io.rong.imkit.conversation.ConversationFragment):
 * the messages of one conversation (rows by the registered message providers), the input bar
 * (RongExtension) and, while messages are selected, the bar of multi-select actions. The
 * conversation comes from the arguments or the activity's extras: RouteUtils.TARGET_ID and
 * RouteUtils.CONVERSATION_TYPE (the type's name), or from initConversation.
 */
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.IMCenter;
import io.rong.imkit.MessageItemLongClickAction;
import io.rong.imkit.MessageItemLongClickActionManager;
import io.rong.imkit.R;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.messgelist.provider.MessageClickType;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.MoreActionLayout;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment implements IViewProviderListener<UiMessage> {
    protected RecyclerView mList;
    protected MessageListAdapter mAdapter;
    protected RongExtension mRongExtension;
    protected MoreActionLayout mMoreActionLayout;
    protected MessageViewModel mMessageViewModel;
    protected Conversation.ConversationType mConversationType;
    protected String mTargetId;

    /** Sets the conversation before the view is made (instead of arguments). */
    public void initConversation(String targetId, Conversation.ConversationType type, Bundle bundle) {
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        args.putString(RouteUtils.TARGET_ID, targetId);
        args.putString(RouteUtils.CONVERSATION_TYPE, type.getName());
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_conversation_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        mTargetId = args != null ? args.getString(RouteUtils.TARGET_ID) : null;
        String type = args != null ? args.getString(RouteUtils.CONVERSATION_TYPE) : null;
        if (mTargetId == null && intent != null) mTargetId = intent.getStringExtra(RouteUtils.TARGET_ID);
        if (type == null && intent != null) type = intent.getStringExtra(RouteUtils.CONVERSATION_TYPE);
        if (TextUtils.isEmpty(mTargetId) || TextUtils.isEmpty(type)) return;
        mConversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));

        mList = view.findViewById(R.id.rc_message_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setStackFromEnd(true);
        mList.setLayoutManager(layoutManager);
        mAdapter = onResolveAdapter();
        mList.setAdapter(mAdapter);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    mMessageViewModel.loadMore();
                }
            }
        });

        mRongExtension = view.findViewById(R.id.rc_extension);
        mMoreActionLayout = view.findViewById(R.id.rc_more_action);
        mMoreActionLayout.setFragment(this);
        mMoreActionLayout.addActions(RongConfigCenter.conversationConfig().getMoreClickActions());

        mMessageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        mMessageViewModel.getUiMessageLiveData().observe(getViewLifecycleOwner(), list -> {
            boolean grew = list.size() > mAdapter.getItemCount();
            mAdapter.setDataCollection(list);
            if (grew && !list.isEmpty()) mList.scrollToPosition(list.size() - 1);
            mMoreActionLayout.refreshView(mMoreActionLayout.canRun(mMessageViewModel.getSelectedUiMessages()));
        });
        mMessageViewModel.IsEditStatusLiveData().observe(getViewLifecycleOwner(), edit -> {
            mMoreActionLayout.setVisibility(edit ? View.VISIBLE : View.GONE);
            mRongExtension.setVisibility(edit ? View.GONE : View.VISIBLE);
        });
        mMessageViewModel.bindConversation(mConversationType, mTargetId);
        mRongExtension.bindToConversation(this, mConversationType, mTargetId);
        RongIMClient.getInstance().getTextMessageDraft(mConversationType, mTargetId, new RongIMClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String draft) {
                if (!TextUtils.isEmpty(draft) && mRongExtension.getInputEditText().length() == 0) {
                    mRongExtension.getInputEditText().setText(draft);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /** The adapter of the message list; a subclass may give its own. */
    protected MessageListAdapter onResolveAdapter() {
        return new MessageListAdapter(this);
    }

    public RongExtension getRongExtension() {
        return mRongExtension;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    /** True when the back press was used here (leaving multi-select, closing a board). */
    public boolean onBackPressed() {
        if (mMessageViewModel != null && Boolean.TRUE.equals(mMessageViewModel.IsEditStatusLiveData().getValue())) {
            mMessageViewModel.quitEditMode();
            return true;
        }
        if (mRongExtension != null && (mRongExtension.findViewById(R.id.rc_emoticon_board).getVisibility() == View.VISIBLE
                || mRongExtension.findViewById(R.id.rc_plugin_board).getVisibility() == View.VISIBLE)) {
            mRongExtension.collapseExtension();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMessageViewModel != null && mConversationType != null) mMessageViewModel.onRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRongExtension != null && mConversationType != null) {
            IMCenter.getInstance().saveTextMessageDraft(mConversationType, mTargetId,
                    mRongExtension.getInputEditText().getText().toString(), null);
        }
    }

    @Override
    public void onDestroyView() {
        if (mRongExtension != null) mRongExtension.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (mRongExtension == null || !mRongExtension.onActivityPluginResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mRongExtension == null || !mRongExtension.onRequestPermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // ---- row events ----

    @Override
    public void onViewClick(int clickType, UiMessage data) {
        if (clickType == MessageClickType.EDIT_CLICK) {
            mMessageViewModel.toggleSelected(data);
        } else if (clickType == MessageClickType.WARNING_CLICK) {
            mMessageViewModel.resend(data);
        }
    }

    /** A long press shows the message's actions, and "select" when multi-select actions exist. */
    @Override
    public boolean onViewLongClick(int clickType, UiMessage data) {
        List<MessageItemLongClickAction> actions =
                MessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions(data);
        List<String> titles = new ArrayList<>();
        for (MessageItemLongClickAction a : actions) titles.add(a.getTitle(requireContext()));
        boolean more = RongConfigCenter.conversationConfig().isShowMoreClickAction()
                && !RongConfigCenter.conversationConfig().getMoreClickActions().isEmpty();
        if (more) titles.add(getString(R.string.rc_dialog_item_message_more));
        if (titles.isEmpty()) return false;
        OptionsPopupDialog.newInstance(requireContext(), titles.toArray(new String[0]))
                .setOptionsPopupDialogListener(which -> {
                    if (which < actions.size()) {
                        if (actions.get(which).getListener() != null) {
                            actions.get(which).getListener().onMessageItemLongClick(requireContext(), data);
                        }
                    } else {
                        mMessageViewModel.enterEditMode(data);
                    }
                })
                .show();
        return true;
    }
}
