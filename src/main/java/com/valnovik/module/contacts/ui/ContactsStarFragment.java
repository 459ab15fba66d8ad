/*
 * Shows a pull-to-refresh list of contacts loaded by ContactsStarViewModel, in one of three modes
 * read from the fragment arguments: plain browsing, single pick or multi pick. The mode decides
 * which adapter draws the rows and what a tap does. Browsing opens a staff detail, a chat or the
 * dialer. Single pick posts a confirm event on EventBus, and multi pick toggles the item in the
 * ContactsPickHelper chosen by pickKey. The view model's contactsNodes LiveData fills the adapter,
 * its refreshMode ends the refresh animation, and an EventBus update event triggers a reload.
 */
package com.valnovik.module.contacts.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.dialog.BaseTextListDialog;
import com.valnovik.base.event.Event;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.base.util.BaseMobileUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.base.util.StringUtils;
import com.valnovik.base.view.EmptyView;
import com.valnovik.component.router.contacts.OnCheckedChangedListener;
import com.valnovik.http.business.bean.contacts.ContactsNodeBean;
import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.databinding.FragmentContactsStarBinding;
import com.valnovik.module.contacts.pick.ContactsPickHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactsStarFragment extends BaseBaseFragment {

    // 0: no pick, 1: single pick, 2: multi pick
    private int pickMode = 0;
    /**
     * Key passed to ContactsPickHelper.getInstance to choose the helper whose pick rules and pick
     * state this fragment uses; null when the arguments lack "pickKey".
     */
    private String pickKey;
    private ContactsPickHelper pickService;
    /**
     * Held in a field so the same lambda instance can be handed to removeOnCheckedChangedListener
     * in onDestroyView; assigned only in multi pick mode.
     */
    private OnCheckedChangedListener onCheckedChangedListener;

    /**
     * Expects extras with an int "pickMode" and a String "pickKey"; both are read in onCreate.
     */
    public static ContactsStarFragment newInstance(Bundle extras) {
        ContactsStarFragment fragment = new ContactsStarFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing "pickMode" gives 0, and any value other than 1 or 2 falls through to the
            // browsing branch in onViewCreated.
            pickMode = getArguments().getInt("pickMode", 0);
            pickKey = getArguments().getString("pickKey");
        }
        // Runs even without arguments, in which case getInstance receives a null key.
        pickService = ContactsPickHelper.getInstance(pickKey);
    }

    /**
     * Set in onCreateView and used from onViewCreated onward.
     */
    private FragmentContactsStarBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts_star, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    private ContactsStarViewModel contactsStarViewModel;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ViewModelProvider(this) scopes the view model to the fragment, so the same instance is
        // returned when the view is recreated.
        contactsStarViewModel = new ViewModelProvider(this).get(ContactsStarViewModel.class);
        // The category header is shown only in browsing mode.
        binding.tvCategoryName.setVisibility(pickMode == 0 ? View.VISIBLE : View.GONE);
        binding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull to refresh reloads the list; the animation is stopped by the refreshMode
            // observer below.
            contactsStarViewModel.getContactsStarMembers();
        });

        BaseQuickAdapter<ContactsNodeBean, BaseViewHolder> adapter;
        if (pickMode == 2) {
            adapter = createContactsStarMemberPickAdapter();
            // The lambda needs an effectively final copy because adapter is assigned in several
            // branches.
            BaseQuickAdapter<ContactsNodeBean, BaseViewHolder> finalAdapter = adapter;
            adapter.setOnItemClickListener((quickAdapter, view1, position) -> onMultiPickItemClick(finalAdapter.getItem(position)));

            // Each change the helper reports redraws every row, so each check icon is re-read from
            // pickService in convert.
            onCheckedChangedListener = () -> finalAdapter.notifyDataSetChanged();
            pickService.addOnCheckedChangedListener(onCheckedChangedListener);
        } else if (pickMode == 1) {
            adapter = createSinglePickContactsMemberSearchAdapter();
            BaseQuickAdapter<ContactsNodeBean, BaseViewHolder> finalAdapter1 = adapter;
            adapter.setOnItemClickListener((quickAdapter, view1, position) -> {
                onSinglePickItemClick(finalAdapter1.getItem(position));
            });
        } else {
            adapter = createContactsStarMemberAdapter();
            // Only these two child views report clicks to the child click listener set below.
            adapter.addChildClickViewIds(R.id.iv_call, R.id.iv_chat);
            BaseQuickAdapter<ContactsNodeBean, BaseViewHolder> finalAdapter = adapter;
            adapter.setOnItemClickListener((a, v, position) -> {
                ContactsNodeBean item = finalAdapter.getItem(position);
                contactsStarViewModel.startStaffDetail(item.id, null);
            });
            adapter.setOnItemChildClickListener((a, v, position) -> {
                onContactsStarMemberItemChildClick(v.getId(), finalAdapter.getItem(position));
            });
        }
        // Shown by the adapter whenever the list it holds is empty.
        adapter.setEmptyView(new EmptyView(requireContext(), R.mipmap.contacts_star_list_empty, getString(R.string.contacts_dont_be_so_code), getString(R.string.contacts_set_star)));

        binding.recyclerView.setAdapter(adapter);


        // setNewInstance replaces the whole list; observing with the view lifecycle owner stops
        // updates once the view is destroyed.
        contactsStarViewModel.contactsNodes.observe(getViewLifecycleOwner(), adapter::setNewInstance);
        contactsStarViewModel.refreshMode.observe(getViewLifecycleOwner(), integer -> {
            // finishRefresh(true) only for MODE_REFRESH_SUCCESS; any other emitted value ends the
            // refresh as failed.
            binding.smartRefreshLayout.finishRefresh(integer == BaseViewModel.MODE_REFRESH_SUCCESS);
        });
        // Initial load, repeated each time the view is created.
        contactsStarViewModel.getContactsStarMembers();


        // The guard is needed because onViewCreated runs again when the view is recreated while
        // unregistering happens only in onDestroy, and EventBus throws when one subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Checks run in order: an inactive contact gets its own message first, then executive or
     * disabled contacts share a second message; only a contact passing all three is posted as the
     * picked result.
     */
    private void onSinglePickItemClick(ContactsNodeBean item) {
        if (pickService.notAllowPickNotActive(item.isActive())) {
            ToastUtils.showShort(R.string.contacts_not_active);
        } else if (pickService.notAllowPickExecutive(item.is_executive) || pickService.notAllowPickDisabled(item.id)) {
            ToastUtils.showShort(R.string.contacts_not_allow_pick);
        } else {
            Event.OnSinglePickContactsConfirmEvent event = new Event.OnSinglePickContactsConfirmEvent();
            event.id = item.id;
            event.conversationType = item.getConversationType();
            event.name = item.name;
            event.portraitUrl = item.portrait_url;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Any child id other than iv_chat is handled as the call button, the only other id registered.
     */
    private void onContactsStarMemberItemChildClick(int childId, ContactsNodeBean item) {
        if (childId == R.id.iv_chat) {
            contactsStarViewModel.startPrivateChat(item.id, item.name);
        } else {
            // When the mobile field yields more than one number, a list dialog lets the user
            // choose which to dial, for example two numbers give a two-row dialog; a list of one
            // or none dials the raw mobile field unchanged, and a null list does nothing.
            List<String> mobiles = BaseMobileUtils.replaceToList(item.mobile);
            if (mobiles != null) {
                if (mobiles.size() > 1) {
                    BaseTextListDialog dialog = new BaseTextListDialog(mobiles);
                    dialog.setOnItemClickListener(PhoneUtils::dial);
                    dialog.show(getParentFragmentManager(), "BaseTextListDialog");
                } else {
                    PhoneUtils.dial(item.mobile);
                }
            }
        }
    }

    private void onMultiPickItemClick(ContactsNodeBean item) {
        // Only updates the helper; the row redraw comes through onCheckedChangedListener.
        pickService.togglePick(item);
    }


    /**
     * Reloads the list when another part of the app posts an update event; with the default thread
     * mode it runs on the posting thread.
     */
    @Subscribe
    public void onStarContactUpdateEvent(Event.OnContactStarUpdateEvent event) {
        contactsStarViewModel.getContactsStarMembers();
    }

    private BaseQuickAdapter<ContactsNodeBean, BaseViewHolder> createContactsStarMemberAdapter() {
        // Read once when the adapter is built, so later changes take effect only after the view is
        // recreated.
        boolean userIsExecutive = LocalStoreUtils.currentIsExecutive();
        return new BaseQuickAdapter<ContactsNodeBean, BaseViewHolder>(R.layout.contacts_member_item) {
            @Override
            protected void convert(BaseViewHolder holder, ContactsNodeBean item) {
                ImageView ivPortrait = holder.getView(R.id.iv_portrait);
                PortraitUtils.load(ivPortrait, item.portrait_url);
                holder.setText(R.id.tv_title, item.name);
                if (TextUtils.isEmpty(item.duty_name)) {
                    holder.setGone(R.id.tv_duty, true);
                } else {
                    holder.setText(R.id.tv_duty, item.duty_name);
                    holder.setVisible(R.id.tv_duty, true);
                }
                // setGone with true hides the view, so the status label is shown only for inactive
                // contacts.
                holder.setGone(R.id.tv_chat_active_status, item.isActive());
                // Company and department names are joined with " | " as separator.
                String companyAndDepartment = StringUtils.join(" | ", item.company_name, item.department_name);
                holder.setText(R.id.tv_company_and_department, companyAndDepartment);
                if (!TextUtils.isEmpty(item.mobile)) {
                    holder.setVisible(R.id.tv_mobile, true);
                    holder.setText(R.id.tv_mobile, item.mobile);
                    // Inside this branch the mobile text is non-empty, so the call icon is always
                    // shown here.
                    holder.setVisible(R.id.iv_call, !TextUtils.isEmpty(item.mobile));
                } else {
                    holder.setGone(R.id.tv_mobile, true);
                    holder.setVisible(R.id.iv_call, false);
                }
                // Chat is enabled only for an active contact who is not an executive hidden from a
                // non-executive user: an active executive with userIsExecutive false is disabled,
                // and with true is enabled.
                holder.setEnabled(R.id.iv_chat, item.isActive() && !(item.is_executive && !userIsExecutive));
            }
        };
    }

    private BaseQuickAdapter<ContactsNodeBean, BaseViewHolder> createSinglePickContactsMemberSearchAdapter() {
        return new BaseQuickAdapter<ContactsNodeBean, BaseViewHolder>(R.layout.contacts_single_pick_member_item) {
            @Override
            protected void convert(BaseViewHolder holder, ContactsNodeBean item) {
                ImageView ivPortrait = holder.getView(R.id.iv_portrait);
                PortraitUtils.load(ivPortrait, item.portrait_url);
                holder.setText(R.id.tv_title, item.name);
                // Unlike the browsing adapter, the duty text is set even when empty and the view
                // is not hidden.
                holder.setText(R.id.tv_duty, item.duty_name);
                holder.setGone(R.id.tv_chat_active_status, item.isActive());
                if (!TextUtils.isEmpty(item.mobile)) {
                    holder.setVisible(R.id.tv_mobile, true);
                    holder.setText(R.id.tv_mobile, item.mobile);
                } else {
                    holder.setGone(R.id.tv_mobile, true);
                }
            }
        };
    }

    private BaseQuickAdapter<ContactsNodeBean, BaseViewHolder> createContactsStarMemberPickAdapter() {
        return new BaseQuickAdapter<ContactsNodeBean, BaseViewHolder>(R.layout.contacts_multi_pick_member_item2) {
            @Override
            protected void convert(BaseViewHolder holder, ContactsNodeBean item) {
                ImageView ivPortrait = holder.getView(R.id.iv_portrait);
                PortraitUtils.load(ivPortrait, item.portrait_url);
                holder.setText(R.id.tv_title, item.name);
                holder.setText(R.id.tv_duty, item.duty_name);
                holder.setGone(R.id.tv_chat_active_status, item.isActive());
                if (!TextUtils.isEmpty(item.mobile)) {
                    holder.setVisible(R.id.tv_mobile, true);
                    holder.setText(R.id.tv_mobile, item.mobile);
                } else {
                    holder.setGone(R.id.tv_mobile, true);
                }
                String companyAndDepartment = StringUtils.join(" | ", item.company_name, item.department_name);
                holder.setText(R.id.tv_company_and_department, companyAndDepartment);
                // Any of the three pick rules forbidding the contact shows the disabled icon and
                // disables the row, whatever its pick state.
                if (pickService.notAllowPickDisabled(item.id) || pickService.notAllowPickNotActive(item.isActive()) || pickService.notAllowPickExecutive(item.is_executive)) {
                    holder.setImageResource(R.id.iv_check, R.mipmap.contacts_check_disable);
                    holder.setEnabled(R.id.pick_root_view, false);
                } else {
                    // Both branches set enabled to true because rows are recycled and may still
                    // carry the disabled state from another contact.
                    if (pickService.isPicked(item.id)) {
                        holder.setEnabled(R.id.pick_root_view, true);
                        holder.setImageResource(R.id.iv_check, R.mipmap.contacts_check_full);
                    } else {
                        holder.setEnabled(R.id.pick_root_view, true);
                        holder.setImageResource(R.id.iv_check, R.mipmap.contacts_check_none);
                    }
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the addOnCheckedChangedListener call in onViewCreated so the helper no
        // longer redraws an adapter whose view is gone.
        pickService.removeOnCheckedChangedListener(onCheckedChangedListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in onViewCreated; the subscription spans view recreations
        // until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
