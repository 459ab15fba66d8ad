/*
 * Shows recent conversations in a pull-to-refresh list for share or forward picking. The
 * fragment-scoped ChatLatelyViewModel does the work: it binds each row, handles row clicks, and
 * publishes the list, the refresh result, the loading state and a finish signal, all observed
 * here. The first list load is requested before initData receives the arguments.
 */
package cn.rongcloud.picker.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.contact.R;
import cn.rongcloud.contact.databinding.FragmentChatLatelyBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.LoadingUtils;

import io.rong.imlib.model.Conversation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChatLatelyFragment extends Fragment {

    public static final int FROM_SHARE = 0;
    public static final int FROM_FORWARD = 1;

    /**
     * CLASS retention keeps the annotation in class files for lint checks on getInstance callers,
     * not at runtime.
     */
    @IntDef({FROM_SHARE, FROM_FORWARD})
    @Retention(RetentionPolicy.CLASS)
    public @interface FROM {
    }

    private FragmentChatLatelyBinding binding;

    /**
     * The caller's bundle is changed in place by adding "from"; a null bundle is replaced by a new
     * one, so getInstance(FROM_FORWARD, null) yields arguments holding only from=1.
     */
    public static ChatLatelyFragment getInstance(@FROM int from,
                                                 Bundle args) {
        ChatLatelyFragment fragment = new ChatLatelyFragment();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat_lately, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so each instance has its own list and state.
        ChatLatelyViewModel viewModel = new ViewModelProvider(this).get(ChatLatelyViewModel.class);
        // Pulling reloads the list; the refreshMode observer below ends the refresh animation.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> viewModel.getConversationList());

        BaseQuickAdapter<Conversation, BaseViewHolder> chatAdapter = new BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.item_chat_lately) {
            @Override
            protected void convert(BaseViewHolder helper, Conversation item) {
                // Row binding is left to the view model, which fills the item_chat_lately views
                // for each conversation.
                viewModel.updateConversation(helper, item);
            }
        };
        // getItem reads the adapter's current data, that is the list most recently posted to
        // conversationList.
        chatAdapter.setOnItemClickListener((adapter, view1, position) ->
                viewModel.onChatItemClick(chatAdapter.getItem(position)));
        binding.recyclerView.setAdapter(chatAdapter);
        // setNewInstance replaces the adapter data with each posted list.
        viewModel.conversationList.observe(getViewLifecycleOwner(), chatAdapter::setNewInstance);
        viewModel.refreshMode.observe(getViewLifecycleOwner(), mode -> {
            // Modes other than these two are ignored and leave the refresh state as it is.
            if (mode == BaseViewModel.MODE_REFRESH_SUCCESS) {
                binding.refreshLayout.finishRefresh(true);
            } else if (mode == BaseViewModel.MODE_REFRESH_FAIL) {
                binding.refreshLayout.finishRefresh(false);
            }
        });
        viewModel.loadingStatus.observe(getViewLifecycleOwner(), loading -> LoadingUtils.showDialog(requireActivity(), loading));
        // Any posted value, whatever it is, finishes the activity.
        viewModel.finishStatus.observe(getViewLifecycleOwner(), finish -> requireActivity().finish());
        viewModel.getConversationList();
        // Receives the arguments as they are; this can be null when the fragment was not created
        // through getInstance.
        viewModel.initData(getArguments());
    }
}
