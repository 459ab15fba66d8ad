/*
 * Lists the user's groups as forwarding targets, then forwards the messages from the arguments to
 * a tapped group or toggles it in the shared multi-pick selection. onViewCreated reads from,
 * isCombine and messageList from the arguments, then builds an inline BaseQuickAdapter that binds
 * name, member count, portrait and a check icon. Pull-to-refresh and the
 * Event.ContactMyGroupUpdateEvent handler both call loadData, and the result returns through the
 * view model's myGroupList LiveData. That observer replaces the adapter data and ends the refresh
 * animation. RxBus events switch isMulti, and ContactsMultiPickManager change callbacks redraw the
 * rows until onDestroyView removes the listener.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.contactx.ContactListBaseFragment;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FavGroupInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.base.view.EmptyView;
import com.valnovik.component.router.contacts.ContactsPickService;
import com.valnovik.component.router.contacts.OnCheckedChangedListener;
import com.valnovik.component.rxbus.RxBus;

import io.reactivex.disposables.Disposable;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * 自定义实现 消息转发 群组列表
 */
public class ContactGroupNewFragment extends ContactListBaseFragment {
    private static final String FROM = "from";
    public static int FROM_CONTACT_LIST = 0;
    private boolean isCombine = false;
    private List<Message> messageList;
    private boolean isSingleForward = true;
    /**
     * Set only by the RxBus callback; read both when binding rows and when handling taps.
     */
    private boolean isMulti = false;

    private ContactGroupNewViewModel contactGroupNewViewModel;
    private BaseQuickAdapter<FavGroupInfo, BaseViewHolder> adapter;
    private int from = FROM_CONTACT_LIST;
    private ForwardMessageHelper forwardMessageHelper;
    private ContactsPickService pickService;
    /**
     * The lambda reads adapter when it fires, not when the field is initialised, so registration
     * is made only after onViewCreated has assigned the adapter.
     */
    private final OnCheckedChangedListener onCheckedChangedListener = () -> adapter.notifyDataSetChanged();

    /**
     * A given Bundle is reused and receives the from code; a null one is replaced by a new Bundle.
     */
    public static ContactGroupNewFragment newInstance(int from, Bundle bundle) {
        ContactGroupNewFragment fragment = new ContactGroupNewFragment();
        Bundle args = bundle;
        if (bundle == null) {
            args = new Bundle();
        }

        args.putInt(FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contactGroupNewViewModel = new ViewModelProvider(this).get(ContactGroupNewViewModel.class);
        forwardMessageHelper = new ForwardMessageHelper(requireActivity());
        if (getArguments() != null) {
            from = getArguments().getInt(FROM, FROM_CONTACT_LIST);
            isCombine = getArguments().getBoolean("isCombine", false);
            messageList = getArguments().getParcelableArrayList("messageList");
        }
        binding.tvCategoryName.setVisibility(View.GONE);
        binding.llBtn.setVisibility(View.GONE);
        // A pull calls loadData, whose result comes back through myGroupList; that observer also
        // ends the refresh animation.
        binding.smartRefreshLayout.setEnableRefresh(true);
        binding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        adapter = new BaseQuickAdapter<FavGroupInfo, BaseViewHolder>(R.layout.contact_group_item) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, FavGroupInfo favGroupInfo) {
                baseViewHolder.setText(R.id.tv_group_name, favGroupInfo.getName());
                // Locale.CHINA fixes the number formatting; a group of 12 shows as "12人".
                baseViewHolder.setText(R.id.tv_group_count, String.format(Locale.CHINA, "%d人", favGroupInfo.getCount()));
                ImageView imageView = baseViewHolder.getView(R.id.iv_portrait);
                // The group id is stored on the portrait view so async results can tell whether
                // the view has since been rebound to another group.
                imageView.setTag(R.id.iv_portrait, favGroupInfo.getId());
                if (!TextUtils.isEmpty(favGroupInfo.getPortraitUrl())) {
                    PortraitUtils.loadGroup(imageView, favGroupInfo.getPortraitUrl());
                } else {
                    // Without a portrait URL the group info is fetched again. The result is drawn
                    // only if the tag still holds this group's id, so a recycled row showing
                    // another group is left alone.
                    Disposable disposable = GroupTask.getInstance()
                            .refreshGroupInfo(favGroupInfo.getId())
                            .subscribe(groupInfo -> {
                                        if (TextUtils.equals(favGroupInfo.getId(), (String) imageView.getTag(R.id.iv_portrait))) {
                                            PortraitUtils.loadGroup(imageView, groupInfo.getPortraitUrl());
                                        }
                                    },
                                    throwable -> {
                                        if (TextUtils.equals(favGroupInfo.getId(), (String) imageView.getTag(R.id.iv_portrait))) {
                                            // On failure the portrait is loaded with an empty
                                            // string, again only if the view still belongs to this
                                            // group.
                                            PortraitUtils.load(imageView, "");
                                        }
                                    });

                    // The subscription is handed to the view model, keyed by the holder's hash
                    // code.
                    contactGroupNewViewModel.addDisposable(baseViewHolder.hashCode(), disposable);
                }

                if (isMulti) {
                    // Check icon rules: a disabled id shows the gray full box; otherwise a picked
                    // id shows the full box and an unpicked one the empty box. Outside multiple
                    // mode the icon is hidden.
                    baseViewHolder.setGone(cn.rongcloud.contact.R.id.iv_check, false);
                    int checkRes;
                    if (!ContactsMultiPickManager.getInstance().isDisabled(favGroupInfo.getId())) {
                        if (ContactsMultiPickManager.getInstance().isPicked(favGroupInfo.getId())) {
                            //已选中
                            checkRes = cn.rongcloud.contact.R.drawable.rce_ic_checkbox_full;
                        }else {
                            //可勾选但未选中
                            checkRes = cn.rongcloud.contact.R.drawable.rce_ic_checkbox_none;
                        }
                    } else{
                        //不可勾选
                        checkRes = cn.rongcloud.contact.R.drawable.rce_ic_checkbox_full_gray;
                    }
                    baseViewHolder.setImageResource(cn.rongcloud.contact.R.id.iv_check, checkRes);
                } else {
                    baseViewHolder.setGone(cn.rongcloud.contact.R.id.iv_check, true);
                }
            }
        };
        adapter.setEmptyView(new EmptyView(getContext(), R.drawable.contact_empty));
        // Taps follow the same order as the binding: from == 3 goes to the view model, multiple
        // mode toggles the pick, and otherwise the messages are forwarded to the group.
        adapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
            FavGroupInfo favGroupInfo = adapter.getItem(i);
            if (from == 3) {
                contactGroupNewViewModel.onChatItemClick(favGroupInfo);
            }else if (isMulti){
                // Only the multiple-mode branch checks for a null item before using it.
                if (favGroupInfo != null) {
                    ContactsMultiPickManager.getInstance().togglePick(favGroupInfo);
                }
            }else {
                Log.d("xxx", "favGroupInfo=" + favGroupInfo.toString());
                // The target is always forwarded as a GROUP conversation, with the default group
                // portrait as the fallback icon.
                showSingleForwardMessageDialog(favGroupInfo.getId(), Conversation.ConversationType.GROUP, favGroupInfo.getName(), favGroupInfo.getPortraitUrl(), R.drawable.rce_default_group_portrait);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        contactGroupNewViewModel.loadingStatus.observe(getViewLifecycleOwner(), loading -> LoadingUtils.showDialog(requireActivity(), loading));
        // The list from the view model replaces the adapter data wholesale, and finishRefresh
        // closes any pull-to-refresh in progress.
        contactGroupNewViewModel.myGroupList.observe(getViewLifecycleOwner(), list -> {
            adapter.setNewInstance(list);
            binding.smartRefreshLayout.finishRefresh();
        });
        // Loading starts after the observers are attached, so the first result is delivered to
        // them.
        contactGroupNewViewModel.initData(getArguments());
        initRxBus();

        pickService = ContactsMultiPickManager.getInstance();
        pickService.addOnCheckedChangedListener(onCheckedChangedListener);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the pick listener that onViewCreated added to the same service instance.
        pickService.removeOnCheckedChangedListener(onCheckedChangedListener);
        super.onDestroyView();
    }

    @Subscribe
    public void onMyGroupUpdateEvent(Event.ContactMyGroupUpdateEvent event) {
        loadData();
    }

    @Override
    public void loadData() {
        contactGroupNewViewModel.getMyGroupList();
    }

    private void showSingleForwardMessageDialog(String msgTargetId, Conversation.ConversationType msgTargetType, String msgTargetName, String msgTargetUrl, int msgDefaultIcon) {
        // One message is forwarded as is. Two or more become one combined message when isCombine
        // is set, otherwise they go individually. An empty list does nothing. For example, two
        // messages with isCombine true reach startForwardCombineMessages.
        if (messageList.size() == 1) {
            forwardMessageHelper.startForwardSingleMessage(msgTargetId, msgTargetType, msgTargetName, msgTargetUrl, msgDefaultIcon, messageList.get(0));
        } else if (messageList.size() > 1) {
            if (isCombine) {
                forwardMessageHelper.startForwardCombineMessages(msgTargetId, msgTargetType, msgTargetName, msgTargetUrl, msgDefaultIcon, messageList);
            } else {
                forwardMessageHelper.startForwardMultiMessage(msgTargetId, msgTargetType, msgTargetName, msgTargetUrl, msgDefaultIcon, messageList);
            }

        }
    }

    private void initRxBus() {
        RxBus.getDefault().subscribe(getActivity(), new RxBus.Callback<ForwardMultipleEvent>() {
            @Override
            public void onEvent(ForwardMultipleEvent forwardMultipleEvent) {
                // Only the flag changes here; the check icons switch because the redraw below
                // rebinds every row with the new isMulti.
                if (forwardMultipleEvent.type == ForwardMultipleEvent.Type.MULTIPLE) {
                    isMulti = true;
                } else if (forwardMultipleEvent.type == ForwardMultipleEvent.Type.SINGLE) {
                    isMulti = false;
                }
                adapter.notifyDataSetChanged();
            }

        });
    }
}
