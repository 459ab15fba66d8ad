/*
 * Shows a searchable list of waiting-room attendees from which a chat recipient is picked. It
 * supplies the base list fragment with a waiting-room presenter and a lazily created adapter, and
 * passes the adapter's item clicks and search-result state back to the base class handlers.
 */
package com.huawei.hwmchat.view.fragment;

import com.huawei.hwmchat.presenter.BaseListPresenter;
import com.huawei.hwmchat.presenter.WaitingRoomPrivateListPresenter;
import com.huawei.hwmchat.view.adapter.PrivateChatSelectAdapter;
import com.huawei.hwmchat.view.adapter.WaitingRoomSelectAdapter;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * 等候室聊天接收人选择界面
 *
 */
public class WaitingRoomChatSelectFragment extends BaseListFragment implements PrivateChatSelectAdapter.Listener {
    private WaitingRoomSelectAdapter mAdapter;

    @Override
    protected BaseListPresenter createPresent() {
        return new WaitingRoomPrivateListPresenter();
    }

    @Override
    protected PrivateChatSelectAdapter getAdapter() {
        // The adapter is created on first request and kept, so every later call returns the same
        // instance that holds this fragment as its listener.
        if (mAdapter == null) {
            mAdapter = new WaitingRoomSelectAdapter(this);
        }
        return mAdapter;
    }

    // Click handling is wrapped by the UiHook aspect at build time
    @Override
    public void onItemClicked(AttendeeInfo attendeeInfo) {
        handleItemClick(attendeeInfo);
    }

    @Override
    public void onSearchResult(boolean isResultEmpty) {
        // Reports whether the current search matched nothing, so the base fragment can switch to
        // its empty-result layout.
        showSearchResultEmptyLayout(isResultEmpty);
    }
}
