/*
 * Shows the private chat target picker: a title bar with a back button, an optional tab strip and
 * a ViewPager2 whose pages are the meeting and waiting room chat selection fragments. onCreateView
 * builds the view once, attaches PrivateChatSelectPresenter and calls its updateTabLayout. The
 * showWaitingListTab, showMeetingListTab and showMeetingAndWaitingListTab view methods then fill
 * the pager and show or hide the tabs. Orientation changes toggle a landscape-only empty area and
 * the status-bar top margin. Back presses, empty-area taps, close requests and colour changes go
 * to the host's FragmentListener when one is set.
 */
package com.huawei.hwmchat.view.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.hwmchat.model.PrivateChatViewType;
import com.huawei.hwmchat.presenter.PrivateChatSelectPresenter;
import com.huawei.hwmchat.view.PrivateChatSelectView;
import com.huawei.hwmchat.view.adapter.ScreenSlidePagerAdapter;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivateChatSelectFragment extends Fragment implements PrivateChatSelectView {

    /**
     * Inflated root view, kept across onCreateView calls so the layout, listeners and presenter
     * are set up only on the first call; later calls return this same view.
     */
    private View mParentView;

    /**
     * Tap area shown only in landscape; its clicks are forwarded as onEmptyViewClicked.
     */
    private View mChatFragmentEmptyLayout;

    private RelativeLayout titleLayout;

    /**
     * Starts with an empty page list; the pages are supplied by the show...Tab methods.
     */
    private ScreenSlidePagerAdapter pagerAdapter;

    private TabLayout mTabLayout;

    /**
     * Keeps the tab strip in step with the pager; attached only when both pages are shown and
     * detached when a single page is shown.
     */
    private TabLayoutMediator mTabLayoutMediator;

    /**
     * Attached to this view in onCreateView and detached in onDestroy.
     */
    private final PrivateChatSelectPresenter privateChatSelectPresenter = new PrivateChatSelectPresenter();

    public static final String TAG = "PrivateChatSelectFragment";

    /**
     * Tab titles by position: index 0 is meeting chat and index 1 is waiting room, matching the
     * page order in showMeetingAndWaitingListTab.
     */
    private final List<String> tabTitles = new ArrayList<String>() {{
        add(Utils.getResContext().getString(R.string.hwmconf_chat_conf));
        add(Utils.getResContext().getString(R.string.hwmconf_chat_waitingroom));
    }};

    /**
     * One page fragment per chat type, created with this fragment and reused each time the page
     * list is rebuilt.
     */
    private final Map<PrivateChatViewType, Fragment> mFragmentPages = new HashMap<PrivateChatViewType, Fragment>() {{
        put(PrivateChatViewType.MEETING_PRIVATE_CHAT, new MeetingChatSelectFragment());
        put(PrivateChatViewType.WAITING_PRIVATE_CHAT, new WaitingRoomChatSelectFragment());
    }};

    /**
     * Package-private so the nested click listeners can read it; it may be null, and every use
     * checks it.
     */
    FragmentListener fragmentListener;

    public PrivateChatSelectFragment() {
        HCLog.i(TAG, " new PrivateChatSelectFragment ");
    }

    public static PrivateChatSelectFragment newInstance() {
        PrivateChatSelectFragment privateChatSelectFragment = new PrivateChatSelectFragment();
        HCLog.i(TAG, " newInstance privateChatSelectFragment " + privateChatSelectFragment);
        return privateChatSelectFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView " + this);
        // The layout, presenter and adapter are set up only the first time a view is requested.
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.hwmconf_fragment_chat_select_layout, container, false);
            titleLayout = (RelativeLayout) mParentView.findViewById(R.id.hwmeeting_select_fragment);
            titleLayout.setBackgroundColor(getResources().getColor(R.color.hwmconf_white));
            mTabLayout = mParentView.findViewById(R.id.chat_select_tab);
            ViewPager2 mViewPager2 = mParentView.findViewById(R.id.chat_select_page);
            View backView = mParentView.findViewById(R.id.conf_title_back_view);
            TextView titleTextView = mParentView.findViewById(R.id.conf_title_text);

            titleTextView.setText(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_private_chat_sent_title));
            backView.setOnClickListener(new BackClickListener(this));
            mChatFragmentEmptyLayout = mParentView.findViewById(R.id.hwmconf_chat_fragment_empty);
            mChatFragmentEmptyLayout.setOnClickListener(new EmptyAreaClickListener(this));
            // Covers the orientation at creation, since onConfigurationChanged only handles later
            // changes; in portrait the layout's own visibility is left as is.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mChatFragmentEmptyLayout.setVisibility(View.VISIBLE);
            }
            setNavigationBackgroundColor(R.color.hwmconf_white);
            setLayoutParams();
            // The presenter is attached before updateTabLayout so that its calls back into this
            // view land on a ready view.
            privateChatSelectPresenter.attachView(this);
            pagerAdapter = new ScreenSlidePagerAdapter(this, new ArrayList<>());
            mViewPager2.setAdapter(pagerAdapter);
            // 同步ViewPager2与TabLayout的状态
            mTabLayoutMediator = new TabLayoutMediator(mTabLayout, mViewPager2,
                    (tab, position) -> handleTabConfiguration(tab, position));
            // The mediator is built but not attached here; showMeetingAndWaitingListTab attaches
            // it. This call comes last because the show methods need pagerAdapter, mTabLayout and
            // mTabLayoutMediator to exist.
            privateChatSelectPresenter.updateTabLayout();
        }
        return mParentView;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mChatFragmentEmptyLayout != null) {
            // For example, rotating to landscape shows the empty area, and rotating back to
            // portrait hides it with GONE.
            mChatFragmentEmptyLayout.setVisibility((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) ? View.VISIBLE : View.GONE);
        }
        setLayoutParams();
        setNavigationBackgroundColor(R.color.hwmconf_white);
    }

    @Override
    public void setNavigationBackgroundColor(int colorId) {
        HCLog.i(TAG, " setNavigationBackgroundColor: " + colorId);
        // getResources needs the fragment to be attached to a context, so callbacks that arrive
        // before attach or after detach are ignored.
        if (!isAdded()) {
            return;
        }
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(getResources().getColor(colorId));
        }
        if (fragmentListener != null) {
            fragmentListener.onNavigationColorChange(colorId);
        }
    }

    @Override
    public void showWaitingListTab() {
        // Single page, so the tab strip is hidden and the mediator detached so it no longer drives
        // the tabs.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(mFragmentPages.get(PrivateChatViewType.WAITING_PRIVATE_CHAT));
        pagerAdapter.setPagerData(fragmentList);
        pagerAdapter.notifyDataSetChanged();
        mTabLayout.setVisibility(View.GONE);
        mTabLayoutMediator.detach();
    }

    @Override
    public void showMeetingListTab() {
        // Same as showWaitingListTab, but the single page is the meeting chat list.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(mFragmentPages.get(PrivateChatViewType.MEETING_PRIVATE_CHAT));
        pagerAdapter.setPagerData(fragmentList);
        pagerAdapter.notifyDataSetChanged();
        mTabLayout.setVisibility(View.GONE);
        mTabLayoutMediator.detach();
    }

    @Override
    public void showMeetingAndWaitingListTab() {
        // The order is fixed: position 0 is meeting, position 1 is waiting room, matching
        // tabTitles and the index used in needScrollToWaitingRoomTab.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(mFragmentPages.get(PrivateChatViewType.MEETING_PRIVATE_CHAT));
        fragmentList.add(mFragmentPages.get(PrivateChatViewType.WAITING_PRIVATE_CHAT));
        pagerAdapter.setPagerData(fragmentList);
        pagerAdapter.notifyDataSetChanged();
        mTabLayout.setVisibility(View.VISIBLE);
        // TabLayoutMediator.attach throws if the mediator is already attached, so repeated calls
        // must check first.
        if (!mTabLayoutMediator.isAttached()) {
            mTabLayoutMediator.attach();
        }
        // Runs after attach so that the tabs exist when the tab count is checked.
        needScrollToWaitingRoomTab();
    }

    @Override
    public void onDestroy() {
        HCLog.i(TAG, " start onDestroy " + this);
        super.onDestroy();
        privateChatSelectPresenter.detachView();
    }

    @Override
    public void showToast(String text, int duration, int gravity) {
        // The toast is built from the application context, not the fragment's own context.
        ToastBuilder.getInstance()
            .setmContextReference(Utils.getApp())
            .setmText(text)
            .setSingleLine(false)
            .setTruncateAt(null)
            .setMaxTextWidth(0)
            .setmDuration(duration)
            .setmGravity(gravity)
            .showToast();
    }

    @Override
    public void closePage() {
        // Closing is reported to the host the same way as a back press.
        if (fragmentListener != null) {
            fragmentListener.onSelectBackClicked();
        }
    }

    public void setChatFragmentClickListener(FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    /**
     * Host callbacks; every call from this fragment is skipped when no listener has been set.
     */
    public interface FragmentListener {
        /**
         * 当BACK按钮被按下时调用
         */
        void onSelectBackClicked();

        /**
         * 当选中并跳转执行
         */
        void onSelectItemClicked();

        /**
         * 当空view被按下
         */
        void onEmptyViewClicked();

        /**
         * 导航栏颜色更新
         */
        void onNavigationColorChange(int color);
    }

    /**
     * tab处理
     *
     * @param tab tab
     * @param position 当前tab
     */
    private void handleTabConfiguration(TabLayout.Tab tab, int position) {
        // Sets the title for the tab at this pager position and turns off the long-press tooltip
        // that would repeat that title.
        if(tab != null) {
            // 将索引对应的tab赋字段
            tab.setText(getTabTitle(position));
            // 禁止长按TabLayout弹出的tooltip提示
            tab.view.setLongClickable(false);
            // setTooltipText exists only from API 26, so older devices rely on the long-click flag
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 清空tooltip的文字，避免长按时弹出tooltip显示tab文字
                tab.view.setTooltipText(null);
            }
        }
    }

    private String getTabTitle(int position) {
        // With two titles, position 2 or higher gets an empty title instead of an index exception.
        if (this.tabTitles.size() <= position) {
            return "";
        }

        return this.tabTitles.get(position);
    }

    private void setLayoutParams() {
        if (titleLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            // The margin is reset first so that landscape ends at 0; only portrait adds the status
            // bar height, keeping the title below the status bar.
            layoutParams.topMargin = 0;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.topMargin = LayoutUtil.getStatusBarHeight(getContext());
            }
            titleLayout.setLayoutParams(layoutParams);
        }
    }

    private void needScrollToWaitingRoomTab() {
        // With one tab or none there is no waiting room tab to switch to.
        if (mTabLayout.getTabCount() <= 1) {
            return;
        }
        if (privateChatSelectPresenter.isWaitingRoomTargetTab()) {
            // Index 1 is the waiting room page in the two-page layout.
            mTabLayout.getTabAt(1).select();
        }
    }

    /**
     * 返回按钮点击监听
     */
    static class BackClickListener implements View.OnClickListener {
        /**
         * Static join point describing this class's onClick, built once by the static initializer
         * and used for every click.
         */
        private static JoinPoint.StaticPart ajc$tjp_0;

        final PrivateChatSelectFragment fragment;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("PrivateChatSelectFragment.java", BackClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmchat.view.fragment.PrivateChatSelectFragment$BackClickListener", "android.view.View", "v", "", "void"), 102);
        }

        BackClickListener(PrivateChatSelectFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Actual click body: reports a back press to the host listener if one is set.
         */
        static final void onClick_aroundBody0(BackClickListener listener, View view, JoinPoint joinPoint) {
            if (listener.fragment.fragmentListener != null) {
                listener.fragment.fragmentListener.onSelectBackClicked();
            }
        }

        /**
         * The click is handed to UiHook's around advice as a closure carrying this listener, the
         * view and the join point, instead of running the body directly.
         */
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                UiHook.aspectOf().aroundJoinClickPoint(new PrivateChatSelectFragment$BackClickListener$AjcClosure1(new Object[] { this, view, joinPoint }).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // sneakyThrow lets a checked Throwable from the advice leave onClick without being
                // declared or wrapped.
                throw sneakyThrow(throwable);
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            // The cast to T is unchecked after erasure, so any Throwable is rethrown as is.
            throw (T) throwable;
        }
    }

    /**
     * Same click-routing pattern as BackClickListener, but reports taps on the empty area.
     */
    static class EmptyAreaClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart ajc$tjp_0;

        final PrivateChatSelectFragment fragment;

        EmptyAreaClickListener(PrivateChatSelectFragment fragment) {
            this.fragment = fragment;
        }

        static final void onClick_aroundBody0(EmptyAreaClickListener listener, View view, JoinPoint joinPoint) {
            // Actual click body: reports the empty-area tap to the host listener if one is set.
            if (listener.fragment.fragmentListener != null) {
                listener.fragment.fragmentListener.onEmptyViewClicked();
            }
        }

        public void onClick(View view) {
            try {
                // Routed through UiHook's around advice in the same way as the back button.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                UiHook.aspectOf().aroundJoinClickPoint(new PrivateChatSelectFragment$EmptyAreaClickListener$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        static {
            // Builds the static join point before any click can occur.
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("PrivateChatSelectFragment.java", EmptyAreaClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmchat.view.fragment.PrivateChatSelectFragment$EmptyAreaClickListener", "android.view.View", "v", "", "void"), 111);
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            // Rethrows any Throwable unchanged; the cast is unchecked, so nothing is wrapped.
            throw (T) throwable;
        }
    }
}
