/*
 * Shows forward-target search results (people and group chats) and turns taps into picks, either
 * toggling entries in the shared multi-pick manager or posting a single-pick confirm event.
 * Arguments read in onCreate choose the mode and the first keyword. onViewCreated builds the
 * matching adapter, starts the search, feeds the view model's LiveData into the adapter and
 * subscribes to pick changes. onDestroyView unsubscribes. Rows carry untyped data that is turned
 * into ContactsSearchBean or SearchGroupInfo by a JSON round trip before use.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.bean.MultiItemBean;
import cn.rongcloud.rce.kit.databinding.FragmentForwardSearchBinding;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.event.Event;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.base.util.StringUtils;
import com.valnovik.base.view.EmptyView;
import com.valnovik.component.router.contacts.ContactsPickService;
import com.valnovik.component.router.contacts.OnCheckedChangedListener;
import com.valnovik.http.business.bean.contacts.ContactsSearchBean;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class ForwardSearchFragment extends BaseBaseFragment {

    // 1: 单选, 2: 多选
    private int pickMode = 1;
    private String pickKey;
    private ForwardSearchViewModel viewModel;
    private FragmentForwardSearchBinding binding;
    /**
     * Initial search text from the arguments; a search runs at view creation only when it is
     * non-empty, and later searches go through updateKeyword.
     */
    private String keyword;
    private BaseMultiItemQuickAdapter<MultiItemBean, BaseViewHolder> searchAdapter;
    private ContactsPickService pickService;
    /**
     * Kept in a field so that onDestroyView can remove the exact instance it registered with the
     * pick manager.
     */
    private OnCheckedChangedListener onCheckedChangedListener;


    public static ForwardSearchFragment newInstance(Bundle args) {
        ForwardSearchFragment fragment = new ForwardSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Overwrites the field default of 1, falling back to 0 when the argument bundle has no
            // "pickMode" key.
            pickMode = getArguments().getInt("pickMode", 0);
            pickKey = getArguments().getString("pickKey");
            keyword = getArguments().getString("keyword");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forward_search, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the view model and its search results survive view
        // recreation while the fragment instance lives.
        viewModel = new ViewModelProvider(this).get(ForwardSearchViewModel.class);

        // Mode 2 builds the multi-pick adapter and mode 1 the single-pick adapter; the code below
        // uses searchAdapter without a null check.
        if (pickMode == 2) {
            searchAdapter = new MultiPickAdapter();
            searchAdapter.setOnItemClickListener((adapter, view1, position) -> {
                ContactsPickService contactsPickService = ContactsMultiPickManager.getInstance();
                MultiItemBean bean = searchAdapter.getData().get(position);
                // Item type 0 is a person and 1 is a group chat; the same numbers key the layouts
                // registered in both adapters.
                if (bean.itemType == 0) {
                    // Toggling only changes the manager's picked set; the row redraws through the
                    // OnCheckedChangedListener registered at the end of onViewCreated.
                    contactsPickService.togglePick(JSON.parseObject(JSON.toJSONString(bean.data), ContactsSearchBean.class));
                } else if (bean.itemType == 1) {
                    contactsPickService.togglePick(JSON.parseObject(JSON.toJSONString(bean.data), SearchGroupInfo.class));
                }
            });
        } else if (pickMode == 1) {
            searchAdapter = new SinglePickAdapter();
            searchAdapter.setOnItemClickListener((adapter, view1, position) -> {
                MultiItemBean bean = searchAdapter.getData().get(position);
                if (bean.itemType == 0) {
                    ContactsSearchBean item = JSON.parseObject(JSON.toJSONString(bean.data), ContactsSearchBean.class);
                    // A disabled person is rejected here with a toast before the active and
                    // executive checks in onForwardSinglePickItemClick run.
                    if (ContactsMultiPickManager.getInstance().isDisabled(item.id)) {
                        ToastUtils.showShort(R.string.rce_user_not_allow_pick);
                        return;
                    }
                    onForwardSinglePickItemClick(item);
                } else if (bean.itemType == 1) {
                    onForwardSinglePickItemClick(JSON.parseObject(JSON.toJSONString(bean.data), SearchGroupInfo.class));
                }
            });
        }
        searchAdapter.setEmptyView(new EmptyView(getContext()));
        binding.recyclerView.setAdapter(searchAdapter);
        // Without a starting keyword the list stays empty and shows the EmptyView until
        // updateKeyword is called.
        if (!TextUtils.isEmpty(keyword)) {
            viewModel.searchMemberAndGroup(keyword);
        }

        // Each emitted list replaces the adapter data wholesale through setNewInstance, and the
        // observer is tied to the view's lifecycle.
        viewModel.searchItemList.observe(getViewLifecycleOwner(), searchAdapter::setNewInstance);
        onCheckedChangedListener = new OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged() {
                // A full refresh runs convert again for every visible row, so setCheckBoxResource
                // re-reads picked and disabled state after any change.
                searchAdapter.notifyDataSetChanged();
            }
        };
        pickService = ContactsMultiPickManager.getInstance();
        pickService.addOnCheckedChangedListener(onCheckedChangedListener);
    }

    @Override
    public void onDestroyView() {
        // Assumes onViewCreated already assigned pickService and the listener.
        pickService.removeOnCheckedChangedListener(onCheckedChangedListener);
        super.onDestroyView();
    }

    /**
     * Runs a new search on the existing view model; calling it before onViewCreated would hit a
     * null viewModel.
     */
    public void updateKeyword(String keyword) {
        this.viewModel.searchMemberAndGroup(keyword);
    }

    /**
     * 多选 选择器 结果适配器
     */
    private class MultiPickAdapter extends BaseMultiItemQuickAdapter<MultiItemBean, BaseViewHolder> {

        /**
         * Both types use layouts that contain an iv_check view, which this adapter makes visible.
         */
        public MultiPickAdapter() {
            // 0: 人员, 1: 群聊
            addItemType(0, R.layout.forward_multi_pick_member_item);
            addItemType(1, R.layout.rce_check_contact_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemBean item) {
            if (helper.getItemViewType() == 0) {
                ContactsSearchBean bean = JSON.parseObject(JSON.toJSONString(item.data), ContactsSearchBean.class);
                PortraitUtils.load(helper.getView(R.id.iv_portrait), bean.portrait_url);
                helper.setText(R.id.tv_title, bean.name);
                helper.setText(R.id.tv_duty, bean.duty_name);
                // Hides the activity-status label for active users, so it only appears on inactive
                // ones.
                helper.setGone(R.id.tv_chat_active_status, bean.isActive());
                // The mobile field is hidden on every person row in search results.
                helper.setGone(R.id.tv_mobile, true);
                // Joins company and department with " | ", e.g. "Acme" and "Sales" become "Acme |
                // Sales".
                String companyText = StringUtils.join(" | ", bean.company_name, bean.department_name);
                helper.setText(R.id.tv_company_and_department, companyText);
                //多选模式下才显示check
                helper.setVisible(R.id.iv_check, true);
                setCheckBoxResource(helper, bean.getId());
            } else if (helper.getItemViewType() == 1) {
                SearchGroupInfo bean = JSON.parseObject(JSON.toJSONString(item.data), SearchGroupInfo.class);
                helper.setText(R.id.rce_title, bean.getGroupName());
                ImageView view = helper.getView(R.id.rce_portrait);
                if (!TextUtils.isEmpty(bean.getGroupPortraitUrl())) {
                    PortraitUtils.loadGroup(view, bean.getGroupPortraitUrl());
                } else {
                    // With no portrait URL in the search result, the group is refreshed
                    // asynchronously and its returned portrait URL is loaded into the captured
                    // ImageView; on error PortraitUtils.load is called with an empty string
                    // instead.
                    Disposable disposable = GroupTask.getInstance().refreshGroupInfo(bean.getId()).subscribe(groupInfo -> {
                        PortraitUtils.loadGroup(view, groupInfo.getPortraitUrl());
                    }, throwable -> {
                        PortraitUtils.load(view, "");
                    });
                    // The subscription is handed to the view model keyed by the view holder's hash
                    // code rather than being disposed here.
                    viewModel.addDisposable(helper.hashCode(), disposable);
                }

                //多选模式下才显示check
                helper.setVisible(R.id.iv_check, true);
                setCheckBoxResource(helper, bean.getId());
            }
        }
    }

    /**
     * Order of checks decides precedence: an id that is both disabled and picked shows the gray
     * full icon, a picked id shows the full icon, and anything else keeps the empty-box default.
     */
    private void setCheckBoxResource(BaseViewHolder helper, String id) {
        int resId = cn.rongcloud.contact.R.drawable.rce_ic_checkbox_none;
        // 1. isDisabled, 灰色选中图标
        // 2. 已选中, 选中图标
        // 3. 否则显示未选中
        if (ContactsMultiPickManager.getInstance().isDisabled(id)) {
            resId = cn.rongcloud.contact.R.drawable.rce_ic_checkbox_full_gray;
        } else if (ContactsMultiPickManager.getInstance().isPicked(id)) {
            resId = cn.rongcloud.contact.R.drawable.rce_ic_checkbox_full;
        }
        helper.setImageResource(R.id.iv_check, resId);
    }


    /**
     * 单选 选择器 结果适配器
     */
    private class SinglePickAdapter extends BaseMultiItemQuickAdapter<MultiItemBean, BaseViewHolder> {

        /**
         * Same item types and layouts as the multi-pick adapter, but convert never makes iv_check
         * visible.
         */
        public SinglePickAdapter() {
            addItemType(0, R.layout.forward_multi_pick_member_item);
            addItemType(1, R.layout.rce_check_contact_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemBean item) {
            if (helper.getItemViewType() == 0) {
                ContactsSearchBean bean = JSON.parseObject(JSON.toJSONString(item.data), ContactsSearchBean.class);
                PortraitUtils.load(helper.getView(R.id.iv_portrait), bean.portrait_url);
                helper.setText(R.id.tv_title, bean.name);
                helper.setText(R.id.tv_duty, bean.duty_name);
                helper.setGone(R.id.tv_chat_active_status, bean.isActive());
                helper.setGone(R.id.tv_mobile, true);
                String companyText = StringUtils.join(" | ", bean.company_name, bean.department_name);
                helper.setText(R.id.tv_company_and_department, companyText);
            } else if (helper.getItemViewType() == 1) {
                SearchGroupInfo bean = JSON.parseObject(JSON.toJSONString(item.data), SearchGroupInfo.class);
                helper.setText(R.id.rce_title, bean.getGroupName());
                ImageView view = helper.getView(R.id.rce_portrait);
                if (!TextUtils.isEmpty(bean.getGroupPortraitUrl())) {
                    PortraitUtils.loadGroup(view, bean.getGroupPortraitUrl());
                } else {
                    Disposable disposable = GroupTask.getInstance().refreshGroupInfo(bean.getId()).subscribe(groupInfo -> {
                        PortraitUtils.loadGroup(view, groupInfo.getPortraitUrl());
                    }, throwable -> {
                        PortraitUtils.load(view, "");
                    });
                    viewModel.addDisposable(helper.hashCode(), disposable);
                }
            }
        }
    }

    /**
     * 转发单选中 列表项被点击
     */
    private void onForwardSinglePickItemClick(ContactsSearchBean contactsSearchBean) {

        // Inactive users are refused first; an inactive executive therefore gets the not-active
        // message rather than the not-allowed one.
        if (isNotActive(contactsSearchBean)) {
            ToastUtils.showShort(R.string.rce_user_not_active);
            return;
        }

        if (isExecutive(contactsSearchBean)) {
            ToastUtils.showShort(R.string.rce_user_not_allow_pick);
            return;
        }

        // The selection leaves this fragment only as an EventBus post on the default bus; whoever
        // handles the forward must be subscribed to OnSinglePickContactsConfirmEvent.
        Event.OnSinglePickContactsConfirmEvent pickContactsConfirmEvent = new Event.OnSinglePickContactsConfirmEvent();
        pickContactsConfirmEvent.id = contactsSearchBean.id;
        pickContactsConfirmEvent.conversationType = contactsSearchBean.getConversationType();
        pickContactsConfirmEvent.name = contactsSearchBean.name;
        pickContactsConfirmEvent.portraitUrl = contactsSearchBean.portrait_url;
        EventBus.getDefault().post(pickContactsConfirmEvent);
    }

    /**
     * 是否未激活
     */
    private boolean isNotActive(ContactsSearchBean contactsSearchBean) {
        return !contactsSearchBean.isActive();
    }

    /**
     * 转发单选中 群聊列表项被点击
     */
    private void onForwardSinglePickItemClick(SearchGroupInfo groupInfo) {
        // Groups skip the active, executive and disabled checks that people go through and are
        // posted straight away.
        Event.OnSinglePickContactsConfirmEvent pickContactsConfirmEvent = new Event.OnSinglePickContactsConfirmEvent();
        pickContactsConfirmEvent.id = groupInfo.getId();
        pickContactsConfirmEvent.conversationType = groupInfo.getConversationType();
        pickContactsConfirmEvent.name = groupInfo.getGroupName();
        pickContactsConfirmEvent.portraitUrl = groupInfo.getGroupPortraitUrl();
        EventBus.getDefault().post(pickContactsConfirmEvent);
    }

    /**
     * 是否是高管
     */
    private boolean isExecutive(ContactsSearchBean contactsSearchBean) {
        // Blocks an executive target only when the current user is not an executive; if the
        // current user is an executive this always returns false.
        return !LocalStoreUtils.currentIsExecutive() && contactsSearchBean.is_executive;
    }
}
