/*
 * Stand-in for the IM kit's conversation list screen (io.rong.imkit.conversationlist.ConversationListFragment):
 * a RecyclerView of the conversations (rows by the registered conversation providers) under the
 * header views a subclass adds; it reads the list when shown and whenever IMCenter reports a change.
 */
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.R;
import io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel;

public class ConversationListFragment extends Fragment {
    protected RecyclerView mList;
    protected ConversationListAdapter mAdapter;
    protected ConversationListViewModel mConversationListViewModel;
    private LinearLayout headers;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_conversationlist_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headers = view.findViewById(R.id.rc_conversationlist_headers);
        mList = view.findViewById(R.id.rc_conversation_list);
        mList.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = onResolveAdapter();
        mList.setAdapter(mAdapter);
        mConversationListViewModel = new ViewModelProvider(this).get(ConversationListViewModel.class);
        mConversationListViewModel.getConversationListLiveData().observe(getViewLifecycleOwner(),
                list -> mAdapter.setDataCollection(list));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mConversationListViewModel != null) mConversationListViewModel.getConversationList(false, false);
    }

    /** The adapter of the list; a subclass may give its own. */
    protected ConversationListAdapter onResolveAdapter() {
        return new ConversationListAdapter();
    }

    /** Puts a view above the list. */
    public void addHeaderView(View view) {
        headers.addView(view);
    }
}
