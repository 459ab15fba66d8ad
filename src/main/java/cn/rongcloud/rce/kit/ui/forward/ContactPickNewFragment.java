/*
 * Hosts the contact picker used to forward chat messages or to pick a share target. It reads the
 * launch mode, the combine flag and the message list from its arguments. It then fills a ViewPager
 * with picker tabs and swaps a search or organization-member fragment into the parent's pick
 * container through the parent back stack. Picks are held by the ContactsMultiPickManager
 * singleton, whose change listener keeps the summary bar current. Confirmation comes from the
 * button or from EventBus events and hands the targets and messages to ForwardMessageHelper.
 * EventBus registration starts in onViewCreated and ends in onDestroy.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;

import cn.rongcloud.bean.ContactTabBean;
import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.databinding.FragmentContactPickNewBinding;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.widget.ContactTabTextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.event.Event;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.base.view.search.SearchBarView;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.bean.ContactsPickBean;
import com.valnovik.component.router.contacts.ContactsPickService;
import com.valnovik.component.router.contacts.OnCheckedChangedListener;
import com.valnovik.component.rxbus.RxBus;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactPickNewFragment extends Fragment {

    /**
     * Sent with the group-chat pick and the checked-list screen; the member and multi-confirm
     * event handlers ignore events that carry any other request code.
     */
    public static final int REQUEST_CODE = 2;

    /**
     * Argument key under which newInstance stores the launch mode; onViewCreated reads it back
     * with FROM_MULTI_PICK as the fallback.
     */
    private static final String TAG_FROM = "from";

    /**
     * Launch modes. FROM_SHARE hides the group-chat and multi-select buttons and sends single
     * picks to the view model instead of a forward dialog.
     */
    public static final int FROM_MULTI_PICK = 0;

    public static final int FROM_SEND_CONTACT_CARD = 1;

    public static final int FROM_SHARE = 3;

    private FragmentContactPickNewBinding binding;

    /**
     * Stays FROM_MULTI_PICK when the fragment has no arguments.
     */
    private @ContactPickNewFragment.FROM int from = FROM_MULTI_PICK;

    /**
     * Lint-only check on the mode values; CLASS retention keeps it out of runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({FROM_SEND_CONTACT_CARD, FROM_MULTI_PICK, FROM_SHARE})
    public @interface FROM {

    }


    /**
     * Copy of the resolved launch mode passed to the recent-chat and group tab fragments; it must
     * be set before setData builds the tabs.
     */
    private int contactStarFrom;

    /**
     * Toggled by the multiple-choice button; it selects pickMode 2 (multi) or 1 (single) for the
     * search fragment and the star tab.
     */
    private boolean isMulti = false;

    private ContactPickNewViewModel contactPickViewModel;

    private FragmentPagerAdapter pagerAdapter;
    /**
     * Backing list of the pager adapter, rebuilt in place by setData; it holds two or three tabs
     * depending on whether a star fragment exists.
     */
    private List<ContactTabBean> contactTabBeans;
    private boolean isCombine;
    private ArrayList<Message> messageList;
    private ForwardMessageHelper forwardMessageHelper;
    /**
     * Current search fragment; while it is added, new keywords go to it instead of a new instance.
     */
    private ForwardSearchFragment fragment;
    /**
     * Last non-empty search text, reused when the search fragment is rebuilt for a mode change.
     */
    private String keywords;
    private BaseQuickAdapter<ContactsPickBean, BaseViewHolder> checkedAdapter;
    private ContactsPickService pickService;
    /**
     * Kept in a field so the same listener instance can be removed in onDestroyView.
     */
    private final OnCheckedChangedListener onCheckedChangedListener = this::refreshPickSummary;

    /**
     * Writes the mode into the caller's bundle, or a new one, so keys such as isCombine,
     * messageList and requestCode travel in the same arguments.
     */
    public static ContactPickNewFragment newInstance(@FROM int from, Bundle bundle) {
        ContactPickNewFragment fragment = new ContactPickNewFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt(TAG_FROM, from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_pick_new, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity-scoped, so the view model is shared with other fragments of the same activity.
        contactPickViewModel = new ViewModelProvider(requireActivity()).get(ContactPickNewViewModel.class);
        forwardMessageHelper = new ForwardMessageHelper(requireActivity());

        // isMulti is still false here, so the single-mode function fragment is shown first.
        setFunctionFragment(isMulti);

        // Cancel ends the pick session, reports a failed forward to listeners, and closes the
        // activity.
        binding.tvCancel.setOnClickListener(v -> {
            release();
            sendForwardMessageResultEvent(false);
            requireActivity().finish();
        });

        // Hides the picker body while any search or member fragment sits on the parent back stack,
        // and shows it again once the stack is empty.
        getParentFragmentManager().addOnBackStackChangedListener(() -> {
            int backStackEntryCount = getParentFragmentManager().getBackStackEntryCount();
            binding.coordinatorLayout.setVisibility(backStackEntryCount == 0 ? View.VISIBLE : View.INVISIBLE);
        });

        binding.ivToCheckedList.setOnClickListener(v -> goContactsCheckedActivity());
        binding.contactPickSummary.tvSummary.setOnClickListener(v -> goContactsCheckedActivity());

        binding.contactPickSummary.tvConfirm.setOnClickListener(v -> onMultiPickConfirmClick());

        binding.searchBar.setSearchHint("搜索人员、群组");
        binding.searchBar.setSearchBarListener(getSearchBarListener());
        // Switching to multi hides this button, shows the summary bar, rebuilds the tabs and any
        // open search fragment in multi mode, and posts the new mode on RxBus. Switching back
        // hides the summary bar.
        binding.tvMultipleChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMulti) {
                    binding.tvMultipleChoice.setText(getString(R.string.rce_select_forward_contact_multi));
                    isMulti = false;
                    binding.tvMultipleChoice.setVisibility(View.VISIBLE);
                    binding.contactPickSummary.summaryLinearLayout.setVisibility(View.GONE);
                    setData(isMulti);
                    RxBus.getDefault().post(new ForwardMultipleEvent(ForwardMultipleEvent.Type.SINGLE));
                } else {
                    binding.tvMultipleChoice.setText(getString(R.string.rce_select_forward_contact_single));
                    isMulti = true;
                    binding.tvMultipleChoice.setVisibility(View.GONE);

                    binding.contactPickSummary.summaryLinearLayout.setBackgroundColor(getResources().getColor(R.color.rce_search_sure_back));
                    binding.contactPickSummary.summaryLinearLayout.setVisibility(View.VISIBLE);
                    setData(isMulti);
                    setSearchFragment();
                    RxBus.getDefault().post(new ForwardMultipleEvent(ForwardMultipleEvent.Type.MULTIPLE));
                }
                // Runs after isMulti has flipped, so the function area matches the new mode.
                setFunctionFragment(isMulti);
            }
        });

        // Opens the contacts picker in pickMode 2 with the current user disabled; selections come
        // back tagged with REQUEST_CODE.
        binding.ivGroupChatForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("pickMode", 2);
                bundle.putString("title", "发起群聊并转发");
                ArrayList<String> list = new ArrayList<>();
                list.add(CacheTask.getInstance().getUserId());
                bundle.putStringArrayList("disabledIds", list);
                RouterManager.goRouterForResult(requireActivity(), "/contacts/ContactsPickActivity", bundle, REQUEST_CODE);
            }
        });
        // Arguments are read before the tab and pager setup below, which depend on from and
        // contactStarFrom.
        if (getArguments() != null) {
            from = getArguments().getInt(TAG_FROM, FROM_MULTI_PICK);
            isCombine = getArguments().getBoolean("isCombine", false);
            messageList = getArguments().getParcelableArrayList("messageList");
        }

        contactTabBeans = new ArrayList<>();
        // Any value other than FROM_SEND_CONTACT_CARD or FROM_SHARE is treated as FROM_MULTI_PICK.
        if (from == FROM_SEND_CONTACT_CARD) {
            binding.ivGroupChatForward.setVisibility(View.VISIBLE);
            binding.tvMultipleChoice.setVisibility(View.VISIBLE);
            contactStarFrom = FROM_SEND_CONTACT_CARD;
        } else if (from == FROM_SHARE) {
            binding.ivGroupChatForward.setVisibility(View.GONE);
            binding.tvMultipleChoice.setVisibility(View.GONE);
            contactStarFrom = FROM_SHARE;
        } else {
            binding.ivGroupChatForward.setVisibility(View.VISIBLE);
            binding.tvMultipleChoice.setVisibility(View.VISIBLE);
            contactStarFrom = FROM_MULTI_PICK;
        }

        checkedAdapter = createCheckedAdapter();
        binding.checkedRecyclerView.setAdapter(checkedAdapter);

        // POSITION_NONE makes the ViewPager drop and re-add every page after notifyDataSetChanged.
        // Item ids from the fragment hash let FragmentPagerAdapter tag new fragment instances
        // apart instead of reattaching the old fragment at the same position.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return contactTabBeans.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return contactTabBeans.get(position).fragment;
            }

            @Override
            public long getItemId(int position) {
                return getItem(position).hashCode();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        };
        binding.viewPager.setAdapter(pagerAdapter);
        // The limit exceeds the three possible tabs, so every tab stays created while paging.
        binding.viewPager.setOffscreenPageLimit(5);

        // The initial tabs are built in single-pick mode.
        setData(false);
        // Each tab gets a fixed 40dp-high text view with 15dp side padding, titled from the
        // matching bean.
        binding.smartTabLayout.setCustomTabView((container, position, adapter) -> {
            ContactTabBean bean = contactTabBeans.get(position);
            ContactTabTextView tab = new ContactTabTextView(requireContext());
            int dp15 = SizeUtils.dp2px(15f);
            int dp40 = SizeUtils.dp2px(40f);
            tab.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp40));
            tab.setPadding(dp15, 0, dp15, 0);
            tab.setGravity(Gravity.CENTER);
            tab.setText(bean.title);
            tab.setTextColor(getResources().getColor(R.color.c_898F9B));
            return tab;
        });
        binding.smartTabLayout.setViewPager(binding.viewPager);

        // The current account is disabled in the picker so it cannot be selected as a target.
        List<String> list = new ArrayList<>();
        list.add(LocalStoreUtils.getCurrentAccount());
        ContactsMultiPickManager.getInstance().setDisabledIds(list);
        // The same manager instance is kept so the listener can be removed from it later.
        pickService = ContactsMultiPickManager.getInstance();
        pickService.addOnCheckedChangedListener(onCheckedChangedListener);
        EventBus.getDefault().register(this);
        // Fills the summary once, because the listener fires only on later changes.
        refreshPickSummary();
        contactPickViewModel.loadingStatus.observe(getViewLifecycleOwner(), loading -> {
            //显示/隐藏加载框
            LoadingUtils.showDialog(requireActivity(), loading);
        });
        contactPickViewModel.initData(getArguments());
    }

    /**
     * 发送转发消息的结果
     *
     * @param status true 代表成功，false 代表失败
     */
    private void sendForwardMessageResultEvent(boolean status) {
        // Falls back to 0 when no requestCode argument was given.
        int requestCode = 0;
        if (getArguments() != null) {
            requestCode = getArguments().getInt("requestCode", 0);
        }
        Event.OnForwardMessageResultEvent resultEvent = new Event.OnForwardMessageResultEvent();
        resultEvent.status = status;
        resultEvent.requestCode = requestCode;
        EventBus.getDefault().post(resultEvent);
    }

    private void goContactsCheckedActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("pickKey", "forward");
        bundle.putInt("requestCode", REQUEST_CODE);
        RouterManager.goActivity(requireActivity(), ForwardCheckedActivity.class, bundle);
    }

    /**
     * 多选确定事件
     */
    private void onMultiPickConfirmClick() {
        // Exactly one pick opens the single-target dialog. Any other count, including zero when
        // reached through the confirm event, goes to the multi-target dialog with one entry per
        // pick.
        List<ContactsPickBean> newPickNodes = ContactsMultiPickManager.getInstance().getNewPickNodes();

        if (newPickNodes.size() == 1) {
            String portrait = newPickNodes.get(0).getPortrait();
            String id = newPickNodes.get(0).getId();
            String name = newPickNodes.get(0).getName();
            int defaultIcon = R.drawable.rce_default_portrait;
            @SuppressLint("WrongConstant")
            Conversation.ConversationType conversationType = Conversation.ConversationType.values()[newPickNodes.get(0).getConversationType()];
            showSingleForwardMessageDialog(id, conversationType, name, portrait, defaultIcon);
        } else {
            List<SelectedContactInfo> list = new ArrayList<>();
            for (ContactsPickBean bean : newPickNodes) {
                SelectedContactInfo info = new SelectedContactInfo();
                info.setId(bean.getId());
                info.setName(bean.getName());
                @SuppressLint("WrongConstant")
                Conversation.ConversationType conversationType = Conversation.ConversationType.values()[bean.getConversationType()];
                info.setConversationType(conversationType);
                info.setPortraitUrl(bean.getPortrait());
                info.setDefaultIcon(R.drawable.rce_default_portrait);
                list.add(info);
            }
            showMultiForwardMessageDialog(list);
        }
    }


    /**
     * The robot id is read once when the adapter is created; a pick with that id shows the
     * file-transfer icon and label instead of its own name and portrait.
     */
    private BaseQuickAdapter<ContactsPickBean, BaseViewHolder> createCheckedAdapter() {
        String robotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
        return new BaseQuickAdapter<ContactsPickBean, BaseViewHolder>(R.layout.contacts_pick_checked_item) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, @NonNull ContactsPickBean data) {
                ImageView iv = holder.getView(R.id.iv_portrait);

                if (robotId != null && robotId.equals(data.getId())) {
                    iv.setImageResource(R.drawable.rce_file_help);
                    holder.setText(R.id.tv_name, R.string.rce_file_transfer);
                } else {
                    holder.setText(R.id.tv_name, data.getName());
                    PortraitUtils.load(iv, data.getPortrait());
                }
            }
        };
    }

    /**
     * 刷新选中联系人统计
     */
    private void refreshPickSummary() {
        // With 3 picks, for example, the summary shows a count of 3, confirm is enabled, and the
        // checked strip and list button appear. With 0 picks, confirm is disabled and the strip is
        // cleared.
        List<ContactsPickBean> newPickNodes = ContactsMultiPickManager.getInstance().getNewPickNodes();
        int size = newPickNodes.size();
        binding.contactPickSummary.tvSummary.setText(getString(R.string.rce_selected_contacts_count, size));
        binding.contactPickSummary.tvConfirm.setEnabled(size > 0);
        if (size > 0) {
            checkedAdapter.setNewInstance(newPickNodes);
            binding.ivToCheckedList.setVisibility(View.VISIBLE);
        } else {
            checkedAdapter.setNewInstance(null);
            binding.ivToCheckedList.setVisibility(View.GONE);
        }
    }

    /**
     * 联系人列表上部显示控制
     *
     * @param multiMode 是否多选
     */
    private void setFunctionFragment(boolean multiMode) {
        // The fragment is replaced into the function container without a back-stack entry, so mode
        // switches do not add Back steps.
        Fragment fragment;
        if (multiMode) {
            fragment = contactPickViewModel.getContactsFunctionFragment(2, null, 2);
        } else {
            fragment = contactPickViewModel.getContactsFunctionFragment(1, "forward", 2);
        }
        getParentFragmentManager().beginTransaction()
                .replace(R.id.fl_function_container, fragment)
                .commit();
    }

    /**
     * Each call creates new child fragments for every tab. The star tab is added only when the
     * view model returns one, giving two or three tabs. The guard skips the call if the list does
     * not exist yet.
     */
    private void setData(boolean isMulti) {
        if (contactTabBeans != null) {
            contactTabBeans.clear();
            contactTabBeans.add(new ContactTabBean("最近聊天", R.drawable.contact_star_tab, ContactChatFragment.newInstance(contactStarFrom, getArguments())));
            Fragment contactsStarFragment = contactPickViewModel.getContactsStarFragment(isMulti ? 2 : 1);
            if (contactsStarFragment != null) {
                contactTabBeans.add(new ContactTabBean("关注联系人", R.drawable.contact_star_tab, contactsStarFragment));
            }
            contactTabBeans.add(new ContactTabBean("我的群组", R.drawable.contact_group_tab, ContactGroupNewFragment.newInstance(contactStarFrom, getArguments())));
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 单发时，打开发送消息对话框
     */
    private void showSingleForwardMessageDialog(String uuid, Conversation.ConversationType conversationType, String name, String portraitUrl, int defaultLogoId) {
        // One message is forwarded alone, and several are sent as one combined message or one by
        // one depending on isCombine. An empty list opens nothing.
        if (messageList.size() == 1) {
            Message message = messageList.get(0);
            forwardMessageHelper.startForwardSingleMessage(uuid, conversationType, name, portraitUrl, defaultLogoId, message);
        } else if (messageList.size() > 1) {
            if (isCombine) {
                forwardMessageHelper.startForwardCombineMessages(uuid, conversationType, name, portraitUrl, defaultLogoId, messageList);
            } else {
                forwardMessageHelper.startForwardMultiMessage(uuid, conversationType, name, portraitUrl, defaultLogoId, messageList);
            }
        }
    }

    /**
     * 群发时，打开发送消息对话框
     *
     * @param infoList 联系人列表
     */
    private void showMultiForwardMessageDialog(List<SelectedContactInfo> infoList) {
        // Same branching as the single-target case, applied to every selected contact at once.
        if (messageList.size() == 1) {
            Message message = messageList.get(0);
            forwardMessageHelper.startMultiForwardSingleMessage(infoList, message);
        } else if (messageList.size() > 1) {
            if (isCombine) {
                forwardMessageHelper.startMultiForwardCombineMessage(infoList, messageList);
            } else {
                forwardMessageHelper.startMultiForwardMultiMessage(infoList, messageList);
            }
        }
    }

    /**
     * Rebuilds an open search fragment with the current pick mode and the last keyword. The
     * existing entry is popped inclusively first, so only one search entry stays on the back
     * stack. Because the arguments are copied after the local keys, any argument with the same
     * key, such as pickMode, overrides them.
     */
    private void setSearchFragment() {
        if (fragment != null && fragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putInt("pickMode", isMulti ? 2 : 1);
            bundle.putInt("titleMode", 0);
            bundle.putString("keyword", keywords);
            if (getArguments() != null) {
                bundle.putAll(getArguments());
            }

            getParentFragmentManager().popBackStack("ForwardSearchFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragment = ForwardSearchFragment.newInstance(bundle);

            getParentFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_pick_container, fragment)
                    .addToBackStack("ForwardSearchFragment")
                    .commit();


        }
    }

    private SearchBarView.SearchBarListener getSearchBarListener() {
        return new SearchBarView.SearchBarListener() {
            @Override
            public void onSearchStart(String keyword) {
                // Clearing the text pops the search fragment, and with it every back-stack entry
                // added above it.
                if (TextUtils.isEmpty(keyword)) {
                    getParentFragmentManager().popBackStack("ForwardSearchFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return;
                }
                keywords = keyword;
                // While the search fragment is attached, only its keyword changes, which keeps its
                // current state.
                if (fragment != null && fragment.isAdded()) {
                    fragment.updateKeyword(keyword);
                } else {
                    // The first search pushes a new fragment under a named back-stack entry that
                    // later pops and the back-stack listener rely on.
                    Bundle bundle = new Bundle();
                    bundle.putInt("pickMode", isMulti ? 2 : 1);
                    bundle.putInt("titleMode", 0);
                    bundle.putString("keyword", keyword);
                    if (getArguments() != null) {
                        bundle.putAll(getArguments());
                    }

                    fragment = ForwardSearchFragment.newInstance(bundle);

                    getParentFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_pick_container, fragment)
                            .addToBackStack("ForwardSearchFragment")
                            .commit();


                }
            }

            @Override
            public void onClearButtonClick() {
            }

            @Override
            public void onSoftSearchKeyClick(String keyword) {
            }
        };
    }

    /**
     * Requests for an organization's members push a members fragment over the picker, reversible
     * with Back.
     */
    @Subscribe
    public void onMultiPickContactsMemberEvent(Event.OnMultiPickContactsMemberEvent event) {
        if (event.requestCode == REQUEST_CODE) {
            Fragment fragment = contactPickViewModel.getContactsMembersFragment(event.organizationId, 2, true);
            getParentFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_pick_container, fragment)
                    .addToBackStack("ContactsMembersFragment")
                    .commit();
        }
    }

    @Subscribe
    public void onSinglePickContactsConfirmEvent(Event.OnSinglePickContactsConfirmEvent event) {
        // No request-code check here. In share mode the pick goes straight to the view model, and
        // in the other modes it opens the single-target forward dialog for the message list.
        if (from == FROM_SHARE) {//选择指定会话
            contactPickViewModel.onChatItemClick(event.id, event.conversationType);
        } else {//选择转发对象
            @SuppressLint("WrongConstant")
            Conversation.ConversationType conversationType = Conversation.ConversationType.values()[event.conversationType];
            int defaultIcon = R.drawable.rce_default_portrait;
            showSingleForwardMessageDialog(event.id, conversationType, event.name, event.portraitUrl, defaultIcon);
        }
    }

    @Subscribe
    public void onMultiPickContactsConfirmEvent(Event.OnMultiPickContactsConfirmEvent event) {
        // Confirmation from another screen reuses the same path as the summary bar's confirm
        // button.
        if (event.requestCode == REQUEST_CODE) {
            onMultiPickConfirmClick();
        }
    }

    /**
     * Ends the shared pick session held by the manager singleton.
     */
    public void release() {
        ContactsMultiPickManager.release();
    }

    @Override
    public void onDestroyView() {
        // Removed from the service it was added to: a released pick session keeps no listener,
        // and asking the manager again would start a new session.
        pickService.removeOnCheckedChangedListener(onCheckedChangedListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happened in onViewCreated, so events can still arrive between onDestroyView
        // and this call.
        EventBus.getDefault().unregister(this);
    }
}
