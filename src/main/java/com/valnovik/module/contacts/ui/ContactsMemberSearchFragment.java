/*
 * Shows contact search results in one of three modes chosen by arguments: browsing with detail,
 * chat and call actions, single pick, which posts one event and closes the activity, and multi
 * pick, which toggles entries in a shared pick helper. A separate argument picks an editable
 * search bar, a plain title showing the keyword, or no title. Results arrive through view model
 * LiveData and replace the adapter's whole list. Pick state lives in a ContactsPickHelper looked
 * up by pickKey. The fragment registers a listener on it so that any change in checked state
 * redraws the list, and removes that listener in onDestroyView.
 */
package com.valnovik.module.contacts.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.dialog.BaseTextListDialog;
import com.valnovik.base.event.Event;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.base.util.BaseMobileUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.base.util.StringUtils;
import com.valnovik.base.view.SearchEmptyView;
import com.valnovik.base.view.StyledTextView;
import com.valnovik.base.view.search.SearchBarView;
import com.valnovik.component.router.contacts.OnCheckedChangedListener;
import com.valnovik.http.business.bean.contacts.ContactsSearchBean;
import com.valnovik.http.business.repository.MpApiRepository;
import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.databinding.ContactsMemberSearchEditTitleBinding;
import com.valnovik.module.contacts.databinding.ContactsMemberSearchTextTitleBinding;
import com.valnovik.module.contacts.databinding.FragmentContactsMemberSearchBinding;
import com.valnovik.module.contacts.pick.ContactsPickHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactsMemberSearchFragment extends BaseBaseFragment {

    /**
     * titleMode: 2 inflates the search bar title, 1 the text title, anything else no title.
     */
    private int titleMode = 0;
    /**
     * pickMode: 2 multi pick, 1 single pick, anything else browse mode.
     */
    private int pickMode = 0;
    /**
     * searchMode 1 makes the initial search go by duty; any other value searches members.
     */
    private int searchMode = 0;
    private boolean includeFileHelper;
    private boolean transparentBg = false;
    private String pickKey;
    private String keyword;
    private FragmentContactsMemberSearchBinding binding;
    private ContactsMemberSearchEditTitleBinding editTitleBinding;
    private ContactsMemberSearchTextTitleBinding textTitleBinding;
    private ContactsMemberSearchViewModel viewModel;
    private BaseQuickAdapter<ContactsSearchBean, BaseViewHolder> searchAdapter;
    private ContactsPickHelper pickService;
    /**
     * Redraws every row when pick state changes. It reads searchAdapter, so it is registered only
     * at the end of onViewCreated, after the adapter exists.
     */
    private final OnCheckedChangedListener onCheckedChangedListener = () -> searchAdapter.notifyDataSetChanged();

    public static ContactsMemberSearchFragment newInstance(Bundle args) {
        ContactsMemberSearchFragment fragment = new ContactsMemberSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its default, which gives browse mode, no title and
        // no initial search.
        if (getArguments() != null) {
            titleMode = getArguments().getInt("titleMode", 0);
            pickMode = getArguments().getInt("pickMode", 0);
            searchMode = getArguments().getInt("searchMode", 0);
            includeFileHelper = getArguments().getBoolean("includeFileHelper", false);
            transparentBg = getArguments().getBoolean("transparentBg", false);
            pickKey = getArguments().getString("pickKey");
            keyword = getArguments().getString("keyword");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts_member_search, container, false);
        // The title layout is attached straight into the title container. At most one of the two
        // title bindings is non-null, and onViewCreated repeats the same titleMode checks before
        // using them.
        if (titleMode == 2) {
            editTitleBinding = ContactsMemberSearchEditTitleBinding.inflate(inflater, binding.flTitleContainer,  true);
        } else if (titleMode == 1) {
            textTitleBinding = ContactsMemberSearchTextTitleBinding.inflate(inflater, binding.flTitleContainer, true);
        }
        if (transparentBg) {
            binding.clContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ContactsMemberSearchViewModel.class);

        if (titleMode == 2) {
            editTitleBinding.ivBack.setOnClickListener(v -> requireActivity().finish());
            editTitleBinding.tvCancel.setOnClickListener(v -> {
                requireActivity().finish();
            });
            editTitleBinding.searchBar.setSearchBarListener(getSearchBarListener());
            editTitleBinding.searchBar.setSearchHint("搜索姓名、拼音、电话、邮箱");
            // Focusing the edit text lets the user type as soon as the screen opens.
            editTitleBinding.searchBar.getEditText().setFocusable(true);
            editTitleBinding.searchBar.getEditText().requestFocus();
        } else if (titleMode == 1) {
            textTitleBinding.titleBar.setOnBackClick(v -> requireActivity().finish());
            // Shows the search keyword as the title, or an empty title when none was passed.
            textTitleBinding.titleBar.setTitle(keyword == null ? "" : keyword);
        }

        // Each branch assigns searchAdapter, so the calls after this block always have an adapter.
        if (pickMode == 2) {
            searchAdapter = createMultiPickContactsMemberSearchAdapter();
            searchAdapter.setOnItemClickListener((adapter, view1, position) -> {
                ContactsSearchBean contactsSearchBean = searchAdapter.getItem(position);
                onContactsMultiPickItemClick(contactsSearchBean);
            });
        } else if (pickMode == 1) {
            searchAdapter = createSinglePickContactsMemberSearchAdapter();
            searchAdapter.setOnItemClickListener((adapter, view1, position) -> {
                ContactsSearchBean contactsSearchBean = searchAdapter.getItem(position);
                onContactsSinglePickItemClick(contactsSearchBean);
            });
        } else {
            initContactsMemberSearchAdapter();
        }
        // Shown whenever the list is empty, including after a search returns nothing.
        searchAdapter.setEmptyView(new SearchEmptyView(getContext()));
        binding.recyclerView.setAdapter(searchAdapter);

        // Each result replaces the whole adapter list rather than appending to it.
        viewModel.contactsMemberSearchBean.observe(getViewLifecycleOwner(), searchResponse -> {
            searchAdapter.setNewInstance(searchResponse);
        });

        // An empty or missing keyword starts no search, so the list stays empty until the user
        // types in the search bar.
        if (!TextUtils.isEmpty(keyword)) {
            if (searchMode == 1) {
                viewModel.searchContactsMemberByDuty(keyword);
            } else {
                viewModel.searchContactsMember(keyword, includeFileHelper);
            }
        }

        // The same helper instance is looked up by pickKey for item clicks and row binding. The
        // listener is added in every pick mode.
        pickService = ContactsPickHelper.getInstance(pickKey);
        pickService.addOnCheckedChangedListener(onCheckedChangedListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed here so that a later pick change does not call back into an adapter whose view
        // has been destroyed.
        pickService.removeOnCheckedChangedListener(onCheckedChangedListener);
    }

    private void initContactsMemberSearchAdapter() {
        searchAdapter = createContactsMemberSearchAdapter();
        // The keyboard is hidden before each action that leaves this screen.
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            KeyboardUtils.hideSoftInput(requireActivity());
            ContactsSearchBean contactsSearchBean = searchAdapter.getItem(position);
            viewModel.startStaffDetail(contactsSearchBean.id, contactsSearchBean.department_id);
        });
        // These child ids must be registered, or the child click listener below is never called
        // for them.
        searchAdapter.addChildClickViewIds(R.id.iv_chat, R.id.iv_call);
        searchAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            KeyboardUtils.hideSoftInput(requireActivity());
            ContactsSearchBean contactsSearchBean = searchAdapter.getItem(position);
            // Both actions record a user visit, but only after a chat is started or a number is
            // dialed.
            if (view.getId() == R.id.iv_chat) {
                viewModel.startPrivateChat(contactsSearchBean.id, contactsSearchBean.name);
                MpApiRepository.getInstance().addUserVisit(contactsSearchBean.id);
            } else if (view.getId() == R.id.iv_call) {
                // The mobile field is split into a list of numbers. A null list means nothing is
                // dialed. With two or more numbers a dialog asks which one to call. Otherwise the
                // raw mobile string is dialed as is.
                List<String> list = BaseMobileUtils.replaceToList(contactsSearchBean.mobile);
                if (list == null) return;
                if (list.size() > 1) {
                    BaseTextListDialog dialog = new BaseTextListDialog(list);
                    dialog.setOnItemClickListener(s -> {
                        PhoneUtils.dial(s);
                        MpApiRepository.getInstance().addUserVisit(contactsSearchBean.id);
                    });
                    dialog.show(getParentFragmentManager(), "BaseTextListDialog");
                } else {
                    PhoneUtils.dial(contactsSearchBean.mobile);
                    MpApiRepository.getInstance().addUserVisit(contactsSearchBean.id);
                }
            }
        });
    }

    /**
     * Checks run in order: an inactive contact gets its own message first, then an executive or
     * disabled contact gets the general message. Only a contact that passes both is posted as the
     * confirmed pick, and then the activity closes.
     */
    private void onContactsSinglePickItemClick(ContactsSearchBean contactsSearchBean) {
        if (ContactsPickHelper.getInstance(pickKey).notAllowPickNotActive(contactsSearchBean.isActive())) {
            ToastUtils.showShort(R.string.contacts_not_active);
            return;
        }
        if (ContactsPickHelper.getInstance(pickKey).notAllowPickExecutive(contactsSearchBean.is_executive) ||
                ContactsPickHelper.getInstance(pickKey).notAllowPickDisabled(contactsSearchBean.id)) {
            ToastUtils.showShort(R.string.contacts_not_allow_pick);
            return;
        }
        Event.OnSinglePickContactsConfirmEvent event = new Event.OnSinglePickContactsConfirmEvent();
        event.id = contactsSearchBean.id;
        event.conversationType = contactsSearchBean.getConversationType();
        event.name = contactsSearchBean.name;
        event.portraitUrl = contactsSearchBean.portrait_url;
        EventBus.getDefault().post(event);
        requireActivity().finish();
    }

    /**
     * No redraw happens here; the pick helper's checked-changed callback refreshes the list.
     */
    private void onContactsMultiPickItemClick(ContactsSearchBean contactsSearchBean) {
        ContactsPickHelper.getInstance(pickKey).togglePick(contactsSearchBean);
    }

    /**
     * Always runs a member search, whatever searchMode is, and leaves the stored keyword
     * unchanged. viewModel is set in onViewCreated, so this works only after the view has been
     * created.
     */
    public void updateKeyword(String keyword) {
        viewModel.searchContactsMember(keyword, includeFileHelper);
    }

    private BaseQuickAdapter<ContactsSearchBean, BaseViewHolder> createContactsMemberSearchAdapter() {
        // Read once when the adapter is built, not for each row, so every row is compared against
        // the same current user.
        boolean currentIsExecutive = LocalStoreUtils.currentIsExecutive();
        String currentAccount = LocalStoreUtils.getCurrentAccount();
        return new BaseQuickAdapter<ContactsSearchBean, BaseViewHolder>(R.layout.contacts_member_search_item) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ContactsSearchBean contactsSearchBean) {
                ImageView ivPortrait = holder.getView(R.id.iv_portrait);
                PortraitUtils.load(ivPortrait, contactsSearchBean.portrait_url);

                StyledTextView tvTitle = holder.getView(R.id.tv_title);
                // range holds a start and a length. For example, a name match with range [2, 3]
                // styles the name from index 2 to index 5. Fewer than two entries means plain
                // text.
                boolean hasRange = contactsSearchBean.range != null && contactsSearchBean.range.size() >= 2;
                if (hasRange && "name".equals(contactsSearchBean.match_type)) {
                    int start = contactsSearchBean.range.get(0);
                    int length = contactsSearchBean.range.get(1);
                    tvTitle.setTextAndStyle(contactsSearchBean.name, start, start + length);
                } else {
                    tvTitle.setText(contactsSearchBean.name);
                }

                holder.setText(R.id.tv_duty, contactsSearchBean.duty_name);

                // setGone with true hides the view, so the not-active label appears only for
                // contacts that are not active.
                holder.setGone(R.id.tv_chat_active_status, contactsSearchBean.isActive());

                StyledTextView tvMobile = holder.getView(R.id.tv_mobile);
                if (!TextUtils.isEmpty(contactsSearchBean.mobile)) {
                    tvMobile.setVisibility(View.VISIBLE);
                    // The same range is applied to the mobile only when the match was on the
                    // mobile number.
                    if (hasRange && "mobile".equals(contactsSearchBean.match_type)) {
                        int start = contactsSearchBean.range.get(0);
                        int length = contactsSearchBean.range.get(1);
                        tvMobile.setTextAndStyle(contactsSearchBean.mobile, start, start + length);
                    } else {
                        tvMobile.setText(contactsSearchBean.mobile);
                    }
                    holder.setVisible(R.id.iv_call, !TextUtils.isEmpty(contactsSearchBean.mobile));
                } else {
                    tvMobile.setVisibility(View.GONE);
                    holder.setVisible(R.id.iv_call, false);
                }

                String companyAndDepartment = StringUtils.join(" | ", contactsSearchBean.company_name, contactsSearchBean.department_name);
                holder.setText(R.id.tv_company_and_department, companyAndDepartment);

                // Chat is enabled only when the contact is active, is not an executive viewed by a
                // non-executive user, and has a non-null id that differs from the current account.
                // For example, an active executive seen by a non-executive user gets a disabled
                // chat button.
                holder.setEnabled(R.id.iv_chat, !(!contactsSearchBean.isActive() || (contactsSearchBean.is_executive && !currentIsExecutive) || (contactsSearchBean.id == null || contactsSearchBean.id.equals(currentAccount))));
            }
        };
    }

    private BaseQuickAdapter<ContactsSearchBean, BaseViewHolder> createSinglePickContactsMemberSearchAdapter() {
        return new BaseQuickAdapter<ContactsSearchBean, BaseViewHolder>(R.layout.contacts_single_pick_member_item) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ContactsSearchBean contactsSearchBean) {
                ImageView ivPortrait = holder.getView(R.id.iv_portrait);
                PortraitUtils.load(ivPortrait, contactsSearchBean.portrait_url);

                holder.setText(R.id.tv_title, contactsSearchBean.name);

                holder.setText(R.id.tv_duty, contactsSearchBean.duty_name);

                holder.setGone(R.id.tv_chat_active_status, contactsSearchBean.isActive());

                if (!TextUtils.isEmpty(contactsSearchBean.mobile)) {
                    holder.setVisible(R.id.tv_mobile, true);
                    holder.setText(R.id.tv_mobile, contactsSearchBean.mobile);
                } else {
                    // An empty mobile removes the mobile view from the layout instead of leaving
                    // blank space.
                    holder.setGone(R.id.tv_mobile, true);
                }
            }
        };
    }

    private BaseQuickAdapter<ContactsSearchBean, BaseViewHolder> createMultiPickContactsMemberSearchAdapter() {
        return new BaseQuickAdapter<ContactsSearchBean, BaseViewHolder>(R.layout.contacts_multi_pick_member_item2) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ContactsSearchBean contactsSearchBean) {
                ImageView ivPortrait = holder.getView(R.id.iv_portrait);
                PortraitUtils.load(ivPortrait, contactsSearchBean.portrait_url);

                holder.setText(R.id.tv_title, contactsSearchBean.name);

                holder.setText(R.id.tv_duty, contactsSearchBean.duty_name);

                holder.setGone(R.id.tv_chat_active_status, contactsSearchBean.isActive());

                // Multi-pick rows never show the mobile number.
                holder.setGone(R.id.tv_mobile, true);

                String companyAndDepartment = StringUtils.join(" | ", contactsSearchBean.company_name, contactsSearchBean.department_name);
                holder.setText(R.id.tv_company_and_department, companyAndDepartment);

                // Not-allowed checks come before the picked state, so a row that cannot be picked
                // shows the disabled icon and cannot be clicked even if it is marked picked. Rows
                // that can be picked show a full or empty check.
                if (ContactsPickHelper.getInstance(pickKey).notAllowPickDisabled(contactsSearchBean.id)
                        || ContactsPickHelper.getInstance(pickKey).notAllowPickNotActive(contactsSearchBean.isActive())
                        || ContactsPickHelper.getInstance(pickKey).notAllowPickExecutive(contactsSearchBean.is_executive)) {
                    holder.setImageResource(R.id.iv_check, R.mipmap.contacts_check_disable);
                    holder.setEnabled(R.id.pick_root_view, false);
                } else if (ContactsPickHelper.getInstance(pickKey).isPicked(contactsSearchBean.id)) {
                    holder.setEnabled(R.id.pick_root_view, true);
                    holder.setImageResource(R.id.iv_check, R.mipmap.contacts_check_full);
                } else {
                    holder.setEnabled(R.id.pick_root_view, true);
                    holder.setImageResource(R.id.iv_check, R.mipmap.contacts_check_none);
                }
            }
        };
    }

    private SearchBarView.SearchBarListener getSearchBarListener() {
        return new SearchBarView.SearchBarListener() {
            @Override
            public void onSearchStart(String text) {
                // Clearing the text empties the list instead of searching. Typed text always runs
                // a member search with the file helper flag from the arguments.
                if (TextUtils.isEmpty(text)) {
                    searchAdapter.setNewInstance(null);
                } else {
                    viewModel.searchContactsMember(text, includeFileHelper);
                }
            }

            @Override
            public void onSoftSearchKeyClick(String text) {

            }

            @Override
            public void onClearButtonClick() {

            }
        };
    }

}
