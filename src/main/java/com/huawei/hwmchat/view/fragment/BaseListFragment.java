/*
 * Base for the chat-target list pages. It inflates a search box above a RecyclerView, binds the
 * subclass's adapter to the list, and wires up a presenter that the subclass creates. The
 * presenter is created in onCreate, attached once the views exist in onCreateView, and detached in
 * onDestroy; in between it pushes attendee lists and hints back through the PrivateChatListView
 * callbacks. Search text drives the adapter's filter. Item clicks and page closes go to the host
 * activity when it implements PrivateChatSelectFragment.FragmentListener.
 */
package com.huawei.hwmchat.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.hwmchat.presenter.BaseListPresenter;
import com.huawei.hwmchat.view.PrivateChatListView;
import com.huawei.hwmchat.view.adapter.PrivateChatSelectAdapter;
import com.huawei.hwmconf.presentation.view.component.CustomLayoutManager;
import com.huawei.hwmconf.presentation.view.component.SearchLayout;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.List;

public abstract class BaseListFragment extends Fragment implements PrivateChatListView {
    private static final String TAG = BaseListFragment.class.getSimpleName();

    /**
     * The list's height is set from code after layout by resetRecyclerViewHeight, not taken from
     * the layout file.
     */
    public RecyclerView mAudienceRecyclerView;

    /**
     * Must be set before onCreateView runs, because it is attached there and detached in
     * onDestroy.
     */
    private BaseListPresenter mPresenter;

    private TextView mSearchResultEmptyLayout;

    private ImageView mSearchResultEmptyImage;

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresent();
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hwmconf_fragment_private_chat_select_list, container, false);
        mAudienceRecyclerView = view.findViewById(R.id.chat_select_list);
        mSearchResultEmptyLayout = view.findViewById(R.id.chat_select_result_empty);
        mSearchResultEmptyImage = view.findViewById(R.id.chat_select_result_empty_picture);
        SearchLayout searchLayout = view.findViewById(R.id.chat_select_search_layout);
        searchLayout.setEmptyView(view.findViewById(R.id.conf_empty_view));
        // Each change of the search text re-runs the adapter's filter with the full current text.
        // A missing adapter or null text is ignored.
        searchLayout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (getAdapter() != null && charSequence != null) {
                    getAdapter().getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        CustomLayoutManager customLayoutManager = new CustomLayoutManager(getContext());
        customLayoutManager.setSpeedRatio(0.5);
        mAudienceRecyclerView.setLayoutManager(customLayoutManager);
        mAudienceRecyclerView.setHasFixedSize(true);
        // Zero change and move durations, with change animations off, make rows redraw in place
        // with no animated transition when updateAttendeeList refreshes the data.
        if (mAudienceRecyclerView.getItemAnimator() != null) {
            mAudienceRecyclerView.getItemAnimator().setChangeDuration(0);
            mAudienceRecyclerView.getItemAnimator().setMoveDuration(0);
            ((SimpleItemAnimator) mAudienceRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The adapter is bound before the presenter is attached, so any list the presenter
        // delivers already has a bound target.
        mAudienceRecyclerView.setAdapter(getAdapter());
        mPresenter.attachView(this);
        resetRecyclerViewHeight();
        return view;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter that was attached in onCreateView.
        mPresenter.detachView();
    }

    /**
     * Must return the same instance on every call: it is bound to the list once, and later calls
     * filter and update it.
     */
    protected abstract PrivateChatSelectAdapter getAdapter();

    /**
     * Called once per onCreate, and the result is kept in mPresenter.
     */
    protected abstract BaseListPresenter createPresent();

    @Override
    public void closePage() {
        if (getActivity() instanceof PrivateChatSelectFragment.FragmentListener) {
            ((PrivateChatSelectFragment.FragmentListener) getActivity()).onSelectBackClicked();
        }
    }

    @Override
    public void updateAttendeeList(List<AttendeeInfo> inviteList) {
        // The adapter change is posted to the main thread so callers on any thread can deliver
        // lists. If there is no adapter, the list is dropped.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (getAdapter() != null) {
                getAdapter().updateAudienceList(inviteList);
            }
        });

    }

    @Override
    public void setEmptyResultHint(String hint) {
        // Shows the hint text alone and hides the picture. It does nothing if onCreateView has not
        // yet found the views.
        if (mSearchResultEmptyLayout != null) {
            mSearchResultEmptyImage.setVisibility(View.GONE);
            mSearchResultEmptyLayout.setVisibility(View.VISIBLE);
            mSearchResultEmptyLayout.setText(hint);
        }

    }

    /**
     * Shows or hides the empty text and the picture together, unlike setEmptyResultHint, which
     * shows the text only.
     */
    protected void showSearchResultEmptyLayout(boolean isEmpty) {
        if (mSearchResultEmptyLayout != null) {
            mSearchResultEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            mSearchResultEmptyImage.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The item itself is not used here. The activity is only told that a selection happened.
     */
    public void handleItemClick(AttendeeInfo item) {
        if (getActivity() instanceof PrivateChatSelectFragment.FragmentListener) {
            ((PrivateChatSelectFragment.FragmentListener) getActivity()).onSelectItemClicked();
        }
    }

    /**
     * Posting delays the measurement until after layout, when the list's on-screen position is
     * known. Example: a screen height of 2340 with the list top at 540 gives a height of 1800, so
     * the list reaches the bottom of the screen.
     */
    private void resetRecyclerViewHeight() {
        if (mAudienceRecyclerView != null) {
            mAudienceRecyclerView.post(() -> {
                int[] positionInWindow = new int[2];
                mAudienceRecyclerView.getLocationOnScreen(positionInWindow);
                int recyclerViewHeight = DeviceUtil.getScreenHeight() - positionInWindow[1];
                ViewGroup.LayoutParams layoutParams = mAudienceRecyclerView.getLayoutParams();
                layoutParams.height = recyclerViewHeight;
                mAudienceRecyclerView.setLayoutParams(layoutParams);
                HCLog.i(TAG, "screenHeight:" + DeviceUtil.getScreenHeight() + " measured RecyclerView Height:" + recyclerViewHeight);
            });
        }
    }
}
