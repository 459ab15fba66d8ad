/*
 * Meeting-attendee page of the private chat target picker. It supplies a
 * MeetingPrivateListPresenter and a lazily built PrivateChatSelectAdapter that reports back to
 * this fragment. Item clicks from the adapter pass through UiHook's click advice before reaching
 * handleItemClick, and search results toggle the empty layout.
 */
package com.huawei.hwmchat.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hwmchat.presenter.BaseListPresenter;
import com.huawei.hwmchat.presenter.MeetingPrivateListPresenter;
import com.huawei.hwmchat.view.adapter.PrivateChatSelectAdapter;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MeetingChatSelectFragment extends BaseListFragment implements PrivateChatSelectAdapter.Listener {

    /**
     * Static description of the onItemClicked execution, built once when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private PrivateChatSelectAdapter adapter;

    static {
        ajc$preClinit();
    }

    // 构造onItemClicked的点击切点描述
    private static void ajc$preClinit() {
        Factory factory = new Factory("MeetingChatSelectFragment.java", MeetingChatSelectFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClicked",
                        "com.huawei.hwmchat.view.fragment.MeetingChatSelectFragment",
                        "com.huawei.hwmsdk.model.result.AttendeeInfo", "item", "", "void"), 49);
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        return root;
    }

    @Override
    protected BaseListPresenter createPresent() {
        return new MeetingPrivateListPresenter();
    }

    @Override
    protected PrivateChatSelectAdapter getAdapter() {
        // Built on the first call and reused afterwards, so the list binding, the search filter
        // and attendee updates all share one adapter.
        if (adapter == null) {
            adapter = new PrivateChatSelectAdapter(this);
        }
        return adapter;
    }

    /**
     * The actual click handling, run by the closure once UiHook's advice lets it proceed.
     */
    static final void onItemClicked_aroundBody0(MeetingChatSelectFragment fragment, AttendeeInfo item, JoinPoint joinPoint) {
        fragment.handleItemClick(item);
    }

    @Override
    public void onItemClicked(AttendeeInfo item) {
        try {
            // Packs this fragment, the item and a join point into a closure, and hands it to
            // UiHook's around advice, which decides when onItemClicked_aroundBody0 runs.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, item);
            UiHook.aspectOf().aroundJoinClickPoint(new MeetingChatSelectFragment$AjcClosure1(new Object[] {this, item, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice is rethrown unchanged. sneakyThrow's generic cast lets
            // a checked exception pass without being declared.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onSearchResult(boolean isEmpty) {
        showSearchResultEmptyLayout(isEmpty);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
