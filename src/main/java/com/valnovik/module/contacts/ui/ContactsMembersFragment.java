/*
 * Shows one level of an organization tree, with a breadcrumb path row on top and a list of members
 * (item type 0) and sub-organizations (item type 1) below, used for browsing, single picking or
 * multi picking depending on the arguments. Control runs in a loop through the ViewModel: clicks
 * push or trim the org path, the path LiveData change loads members for the last path entry, and
 * the node LiveData change rebinds the list. Pick state is not held here but in the
 * ContactsPickHelper looked up by pickKey, whose change listener must be added after the node
 * adapter exists and removed when the view is destroyed.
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

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.dialog.BaseTextListDialog;
import com.valnovik.base.event.Event;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.bean.ContactsPickBean;
import com.valnovik.component.router.contacts.OnCheckedChangedListener;
import com.valnovik.http.business.bean.contacts.ContactsNodeBean;
import com.valnovik.http.business.bean.contacts.ContactsOrgBean;
import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.databinding.FragmentContactsMembersBinding;
import com.valnovik.module.contacts.pick.ContactsPickHelper;
import com.valnovik.module.contacts.utils.MobileUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosted either on a back stack or as an activity's only content; the back and close handlers fall
 * back to finishing the activity when nothing can be popped.
 */
public class ContactsMembersFragment extends BaseBaseFragment {

    private FragmentContactsMembersBinding binding;
    private ContactsMembersViewModel contactsMembersViewModel;
    private ContactsPathAdapter contactsPathAdapter;
    private BaseMultiItemQuickAdapter<ContactsNodeBean, BaseViewHolder> contactsNodeAdapter;
    private String organizationId;
    /**
     * 2 selects the multi-pick adapter and hides the header, 1 selects the single-pick adapter,
     * and any other value the browse adapter with call and chat buttons.
     */
    private int pickMode;
    private boolean transparentBg = false;
    /**
     * Every pick check and change in this class goes through ContactsPickHelper.getInstance with
     * this key, so it decides which pick state is read and written.
     */
    private String pickKey;
    private boolean hideSearch = false;
    /**
     * Cached so the listener is removed from the same helper object it was added to.
     */
    private ContactsPickHelper pickService;
    /**
     * Kept in a final field so the identical object is passed to both addOnCheckedChangedListener
     * and removeOnCheckedChangedListener.
     */
    private final OnCheckedChangedListener onCheckedChangedListener = this::onContactsMemberCheckedChanged;

    public static ContactsMembersFragment newInstance(Bundle bundle) {
        ContactsMembersFragment fragment = new ContactsMembersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments win; savedInstanceState is read only when the fragment was created without
        // arguments.
        Bundle bundle = getArguments() != null ? getArguments() : savedInstanceState;
        if (bundle != null) {
            organizationId = bundle.getString("organizationId");
            // When the key is absent the mode is 0, which falls into the browse branch of
            // onViewCreated.
            pickMode = bundle.getInt("pickMode", 0);
            transparentBg = bundle.getBoolean("transparentBg", false);
            pickKey = bundle.getString("pickKey");
            hideSearch = bundle.getBoolean("hideSearch", false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts_members, container, false);

        // In multi-pick mode the whole header is hidden; because ivBack then stays GONE,
        // onContactsOrgPathsChanged never shows ivClose either.
        if (pickMode == 2) {
            binding.ivBack.setVisibility(View.GONE);
            binding.ivClose.setVisibility(View.GONE);
            binding.tvTitle.setVisibility(View.GONE);
            binding.tvSearch.setVisibility(View.GONE);
        } else if (hideSearch) {
            binding.tvSearch.setVisibility(View.GONE);
        }

        if (transparentBg) {
            binding.clContainer.setBackgroundColor(Color.TRANSPARENT);
        }

        // Needed so LiveData bound in the layout through the view model variable updates the
        // views.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contactsMembersViewModel = new ViewModelProvider(this).get(ContactsMembersViewModel.class);
        binding.setViewModel(contactsMembersViewModel);

        // Back first tries to drop one org level in the ViewModel; only when there is no level to
        // drop does it pop this fragment, and if the back stack is empty it finishes the activity.
        binding.ivBack.setOnClickListener(v -> {
            if (!onGoBackClick()) {
                if (!getParentFragmentManager().popBackStackImmediate()) {
                    requireActivity().finish();
                }
            }
        });

        // Close skips the org levels entirely and leaves this fragment at once.
        binding.ivClose.setOnClickListener(v -> {
            if (!getParentFragmentManager().popBackStackImmediate()) {
                requireActivity().finish();
            }
        });

        // The icon and the label share one handler so either one toggles the select-all state.
        binding.ivChecked.setOnClickListener(this::onAllCheckedClick);
        binding.tvChecked.setOnClickListener(this::onAllCheckedClick);

        binding.tvSearch.setOnClickListener(v -> {
            // titleMode is put first and putAll runs after it, so a titleMode key in the arguments
            // would override 2; all other arguments such as pickMode and pickKey are forwarded to
            // the search screen.
            Bundle bundle = new Bundle();
            bundle.putInt("titleMode", 2);
            if (getArguments() != null) {
                bundle.putAll(getArguments());
            }
            RouterManager.goActivity(requireContext(), ContactsMemberSearchActivity.class, bundle);
        });

        contactsPathAdapter = new ContactsPathAdapter();
        binding.pathRecyclerView.setAdapter(contactsPathAdapter);
        // Clicking a breadcrumb trims the path to that entry, and the resulting contactsOrgPaths
        // change reloads the members for it.
        contactsPathAdapter.setOnItemClickListener((adapter, view1, position) -> contactsMembersViewModel.setOrgPathToPosition(position));

        if (pickMode == 2) {
            contactsNodeAdapter = new ContactsMultiPickAdapter();
            contactsNodeAdapter.setOnItemClickListener((adapter, view1, position) -> onContactsNodeMultiPickItemClick(contactsNodeAdapter.getItem(position)));

            // When orgs are pickable a row click toggles the org pick, so navigation into the org
            // moves to the arrow child click instead.
            if (ContactsPickHelper.getInstance(pickKey).canPickOrg()) {
                contactsNodeAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
                    ContactsNodeBean item = contactsNodeAdapter.getItem(position);
                    contactsMembersViewModel.addOrgPath(item.id, item.name, item.type);
                });
            }
        } else if (pickMode == 1) {
            contactsNodeAdapter = new ContactsSinglePickAdapter();
            contactsNodeAdapter.setOnItemClickListener((adapter, view1, position) -> onSinglePickItemClick(contactsNodeAdapter.getItem(position)));
        } else {
            contactsNodeAdapter = new ContactsNodeAdapter();
            contactsNodeAdapter.setOnItemClickListener((adapter, view1, position) -> onContactsNodeItemClick(contactsNodeAdapter.getItem(position)));
            contactsNodeAdapter.setOnItemChildClickListener((adapter, view1, position) -> onContactsNodeItemChildClick(view1, contactsNodeAdapter.getItem(position)));
        }
        binding.nodeRecyclerView.setAdapter(contactsNodeAdapter);

        // Observing with the view lifecycle owner drops these observers when the view is
        // destroyed, so a recreated view does not get duplicate callbacks.
        contactsMembersViewModel.contactsOrgPaths.observe(getViewLifecycleOwner(), this::onContactsOrgPathsChanged);
        contactsMembersViewModel.contactsNodes.observe(getViewLifecycleOwner(), this::onContactsNodesChanged);

        // Any emitted value, true or false, pops this fragment.
        contactsMembersViewModel.finishStatus.observe(getViewLifecycleOwner(), aBoolean -> getParentFragmentManager().popBackStackImmediate());

        contactsMembersViewModel.loadingStatus.observe(getViewLifecycleOwner(), aBoolean -> LoadingUtils.showDialog(requireActivity(), aBoolean));

        // Second half of an org pick: onContactsNodeMultiPickItemClick asks the ViewModel for the
        // org's member count, and the bean it posts here is what gets toggled.
        contactsMembersViewModel.orgAllMemberCount.observe(getViewLifecycleOwner(), bean -> {
            ContactsPickHelper.getInstance(pickKey).togglePick(bean);
        });

        // With no organizationId nothing is requested, so the path row and node list stay empty.
        if (!TextUtils.isEmpty(organizationId)) {
            contactsMembersViewModel.getContactsOrgPaths(organizationId, pickMode);
        }

        // Registered last because the callback calls notifyDataSetChanged on contactsNodeAdapter,
        // which is assigned above.
        pickService = ContactsPickHelper.getInstance(pickKey);
        pickService.addOnCheckedChangedListener(onCheckedChangedListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, later pick changes would keep calling into this fragment's adapter and
        // binding after its view is gone.
        pickService.removeOnCheckedChangedListener(onCheckedChangedListener);
    }

    /**
     * Member rows (type 0) finish the pick flow; every other item type is treated as an org to
     * open.
     */
    private void onSinglePickItemClick(ContactsNodeBean item) {
        if (item.getItemType() == 0) {
            // The inactive check comes first and has its own message; executive and disabled rules
            // share the second message.
            if (ContactsPickHelper.getInstance(pickKey).notAllowPickNotActive(item.isActive())) {
                ToastUtils.showShort(R.string.contacts_not_active);
                return;
            }
            String id = item.id;
            if (ContactsPickHelper.getInstance(pickKey).notAllowPickExecutive(item.is_executive)
                    || ContactsPickHelper.getInstance(pickKey).notAllowPickDisabled(id)) {
                ToastUtils.showShort(R.string.contacts_not_allow_pick);
                return;
            }
            // The result leaves through EventBus and the activity is finished right after, so a
            // receiver must already be registered to get it.
            Event.OnSinglePickContactsConfirmEvent event = new Event.OnSinglePickContactsConfirmEvent();
            event.id = id;
            event.conversationType = item.getConversationType();
            event.name = item.name;
            event.portraitUrl = item.portrait_url;
            EventBus.getDefault().post(event);

            requireActivity().finish();
        } else {
            contactsMembersViewModel.addOrgPath(item.id, item.name, item.type);
        }
    }

    /**
     * Members toggle at once; an org that is already picked is unpicked at once, while an unpicked
     * org is picked only after its member count arrives through orgAllMemberCount. Item types
     * other than 0 and 1 are ignored.
     */
    private void onContactsNodeMultiPickItemClick(ContactsNodeBean item) {
        ContactsPickHelper pickHelper = ContactsPickHelper.getInstance(pickKey);
        if (item.getItemType() == 0) {
            pickHelper.togglePick(item);
        } else {
            if (item.getItemType() == 1) {
                if (pickHelper.canPickOrg()) {
                    if (pickHelper.isPicked(item.id)) {
                        pickHelper.cancelPick(item.id);
                        return;
                    }
                    // No pick happens here; the observer on orgAllMemberCount in onViewCreated
                    // completes it.
                    contactsMembersViewModel.getOrgAllMemberCount(item);
                } else {
                    contactsMembersViewModel.addOrgPath(item.id, item.name, item.type);
                }
            }
        }
    }

    /**
     * In browse mode a member opens its detail screen with its department id, and every other item
     * type opens that org as a new path level.
     */
    private void onContactsNodeItemClick(ContactsNodeBean contactsNode) {
        if (contactsNode.getItemType() == 0) {
            contactsMembersViewModel.startStaffDetail(contactsNode.id, contactsNode.department_id);
        } else {
            contactsMembersViewModel.addOrgPath(contactsNode.id, contactsNode.name, contactsNode.type);
        }
    }

    private void onContactsNodeItemChildClick(View view, ContactsNodeBean contactsNode) {
        int id = view.getId();
        if (id == R.id.iv_call) {
            // A null list means the number could not be used and nothing happens; with two or more
            // numbers the user chooses one in a dialog, otherwise the raw mobile string is dialed.
            List<String> contactsMobileList = MobileUtils.replaceToList(contactsNode.mobile);
            if (contactsMobileList != null) {
                if (contactsMobileList.size() > 1) {
                    BaseTextListDialog baseTextListDialog = new BaseTextListDialog(contactsMobileList);
                    baseTextListDialog.setOnItemClickListener(PhoneUtils::dial);
                    baseTextListDialog.show(getParentFragmentManager(), "BaseTextListDialog");
                } else {
                    PhoneUtils.dial(contactsNode.mobile);
                }
            }
        } else if (id == R.id.iv_chat) {
            contactsMembersViewModel.startPrivateChat(contactsNode.id, contactsNode.name);
        }
    }

    /**
     * Any pick change anywhere under this key redraws every row and recomputes the select-all
     * icon, since one change can affect several rows.
     */
    private void onContactsMemberCheckedChanged() {
        contactsNodeAdapter.notifyDataSetChanged();
        refreshAllCheckedStatus(contactsMembersViewModel.contactsNodes.getValue());
    }

    private void onAllCheckedClick(View v) {
        // The tag is written by refreshAllCheckedStatus: 1 means some eligible members are
        // unpicked, and any other value takes the cancel branch below.
        int allPickable = (int) binding.ivChecked.getTag();
        List<ContactsNodeBean> contactsNodes = contactsMembersViewModel.contactsNodes.getValue();

        if (contactsNodes == null || contactsNodes.isEmpty()) {
            return;
        }

        List<ContactsPickBean> pickList = new ArrayList<>();
        if (allPickable == 1) {
            for (ContactsNodeBean contactsNode : contactsNodes) {
                // Uses the same eligibility rules as the multi-pick adapter and the select-all
                // count, and skips members already picked so addAllPick only gets new ones.
                if (contactsNode.getItemType() == 0 &&
                        !ContactsPickHelper.getInstance(pickKey).notAllowPickNotActive(contactsNode.isActive()) &&
                        !ContactsPickHelper.getInstance(pickKey).notAllowPickExecutive(contactsNode.is_executive) &&
                        !ContactsPickHelper.getInstance(pickKey).notAllowPickDisabled(contactsNode.id) &&
                        !ContactsPickHelper.getInstance(pickKey).isPicked(contactsNode.id)) {
                    pickList.add(contactsNode);
                }
            }

            ContactsPickHelper.getInstance(pickKey).addAllPick(pickList);
        } else {
            // Cancelling passes every member in the list, including disabled or unpicked ones; org
            // rows are left out in both branches.
            for (ContactsNodeBean contactsNode : contactsNodes) {
                if (contactsNode.getItemType() == 0) {
                    pickList.add(contactsNode);
                }
            }

            if (!pickList.isEmpty()) {
                ContactsPickHelper.getInstance(pickKey).cancelAllPick(pickList);
            }
        }
    }

    /**
     * A new level replaces the whole list, so the select-all state is recomputed and the list
     * returns to the top.
     */
    private void onContactsNodesChanged(List<ContactsNodeBean> contactsNodes) {
        contactsNodeAdapter.setNewInstance(contactsNodes);
        refreshAllCheckedStatus(contactsNodes);
        binding.nodeRecyclerView.scrollToPosition(0);
    }

    /**
     * Counts only member rows. Example: 5 members, 2 disabled, 3 picked gives 3 + 2 >= 5, so the
     * icon is full and the tag 2; with only 1 picked it is 3 < 5, so the icon is empty and the tag
     * 1; with all 5 disabled the icon is disabled and the tag 0.
     */
    private void refreshAllCheckedStatus(List<ContactsNodeBean> contactsNodes) {
        // Only multi-pick mode shows the select-all row.
        if (pickMode != 2) {
            return;
        }

        if (contactsNodes == null || contactsNodes.isEmpty()) {
            binding.groupChecked.setVisibility(View.GONE);
            return;
        }

        int disableCount = 0;
        int pickedCount = 0;
        int totalCount = 0;
        for (ContactsNodeBean contactsNode : contactsNodes) {
            if (contactsNode.getItemType() == 0) {
                totalCount++;
                // Disabled is tested before picked, so a picked member that breaks a rule counts
                // as disabled, not picked.
                if (ContactsPickHelper.getInstance(pickKey).notAllowPickDisabled(contactsNode.id) ||
                        ContactsPickHelper.getInstance(pickKey).notAllowPickNotActive(contactsNode.isActive()) ||
                        ContactsPickHelper.getInstance(pickKey).notAllowPickExecutive(contactsNode.is_executive)) {
                    disableCount++;
                } else if (ContactsPickHelper.getInstance(pickKey).isPicked(contactsNode.id)) {
                    pickedCount++;
                }
            }
        }
        // tag: 0 = nothing pickable, 1 = some left to pick, 2 = all pickable members picked
        if (totalCount > 0) {
            binding.groupChecked.setVisibility(View.VISIBLE);
            if (disableCount >= totalCount) {
                binding.ivChecked.setImageResource(R.mipmap.contacts_check_disable);
                binding.groupChecked.setEnabled(false);
                binding.ivChecked.setTag(0);
            } else if (pickedCount + disableCount >= totalCount) {
                binding.ivChecked.setImageResource(R.mipmap.contacts_check_full);
                binding.groupChecked.setEnabled(true);
                binding.ivChecked.setTag(2);
            } else {
                binding.ivChecked.setImageResource(R.mipmap.contacts_check_none);
                binding.groupChecked.setEnabled(true);
                binding.ivChecked.setTag(1);
            }
        } else {
            binding.groupChecked.setVisibility(View.GONE);
        }
    }

    /**
     * The last path entry is the current org: its name becomes the title and search hint, and its
     * id drives the member load.
     */
    private void onContactsOrgPathsChanged(List<ContactsOrgBean.PathBean> paths) {
        contactsPathAdapter.setNewInstance(paths);
        if (paths == null || paths.isEmpty()) {
            binding.ivClose.setVisibility(View.GONE);
        } else {
            // Scrolling to the last index keeps the current level visible in a long breadcrumb.
            int position = paths.size() - 1;
            ContactsOrgBean.PathBean pathBean = paths.get(position);

            binding.tvTitle.setText(pathBean.name);
            binding.tvSearch.setHint("搜索" + pathBean.name);
            contactsMembersViewModel.getContactsMembers(pathBean.id);

            binding.pathRecyclerView.scrollToPosition(position);

            // Close appears only when the header is shown and the user is below the first level,
            // for example with a path of two entries the position is 1 and close is visible.
            if (binding.ivBack.getVisibility() == View.VISIBLE) {
                binding.ivClose.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Returns true when the ViewModel dropped one path level, and false before onViewCreated has
     * created the ViewModel, so a host can fall back to its own back handling.
     */
    public boolean onGoBackClick() {
        if (contactsMembersViewModel != null) {
            return contactsMembersViewModel.removeOrgPath();
        }
        return false;
    }

    /**
     * Static because it reads no fragment state; type 0 uses the single-pick member layout and
     * type 1 the plain org layout.
     */
    public static class ContactsSinglePickAdapter extends BaseMultiItemQuickAdapter<ContactsNodeBean, BaseViewHolder> {

        public ContactsSinglePickAdapter() {
            addItemType(0, R.layout.contacts_single_pick_member_item);
            addItemType(1, R.layout.contacts_organization_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ContactsNodeBean item) {
            if (item.getItemType() == 0) {
                ImageView ivPortrait = helper.getView(R.id.iv_portrait);
                PortraitUtils.load(ivPortrait, item.portrait_url);

                helper.setText(R.id.tv_title, item.name);
                helper.setText(R.id.tv_duty, item.duty_name);

                // setGone with the active flag hides the status label for active members, so it
                // shows only for inactive ones.
                helper.setGone(R.id.tv_chat_active_status, item.isActive());

                if (!TextUtils.isEmpty(item.mobile)) {
                    helper.setVisible(R.id.tv_mobile, true);
                    helper.setText(R.id.tv_mobile, item.mobile);
                } else {
                    helper.setGone(R.id.tv_mobile, true);
                }
            } else if (item.getItemType() == 1) {
                helper.setText(R.id.depart_name, item.name);
            }
        }
    }

    /**
     * Inner rather than static because it reads the fragment's pickKey; the org layout and the
     * arrow child click are chosen once, at construction, from canPickOrg.
     */
    public class ContactsMultiPickAdapter extends BaseMultiItemQuickAdapter<ContactsNodeBean, BaseViewHolder> {

        public ContactsMultiPickAdapter() {
            addItemType(0, R.layout.contacts_multi_pick_member_item);

            if (ContactsPickHelper.getInstance(pickKey).canPickOrg()) {
                addItemType(1, R.layout.contacts_organization_pick_item);
                addChildClickViewIds(R.id.iv_arrow_right);
            } else {
                addItemType(1, R.layout.contacts_organization_item);
            }
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ContactsNodeBean item) {
            if (item.getItemType() == 0) {
                ImageView ivPortrait = helper.getView(R.id.iv_portrait);
                PortraitUtils.load(ivPortrait, item.portrait_url);

                helper.setText(R.id.tv_title, item.name);
                helper.setText(R.id.tv_duty, item.duty_name);

                helper.setGone(R.id.tv_chat_active_status, item.isActive());
                helper.setVisible(R.id.iv_check, true);

                // The rule checks come before the picked check, so a row that breaks a rule is
                // shown disabled even if it is picked.
                if (ContactsPickHelper.getInstance(pickKey).notAllowPickDisabled(item.id) ||
                        ContactsPickHelper.getInstance(pickKey).notAllowPickNotActive(item.isActive()) ||
                        ContactsPickHelper.getInstance(pickKey).notAllowPickExecutive(item.is_executive)) {
                    helper.setImageResource(R.id.iv_check, R.mipmap.contacts_check_disable);
                    helper.setEnabled(R.id.pick_root_view, false);
                } else {
                    if (ContactsPickHelper.getInstance(pickKey).isPicked(item.id)) {
                        helper.setEnabled(R.id.pick_root_view, true);
                        helper.setImageResource(R.id.iv_check, R.mipmap.contacts_check_full);
                    } else {
                        helper.setEnabled(R.id.pick_root_view, true);
                        helper.setImageResource(R.id.iv_check, R.mipmap.contacts_check_none);
                    }
                }
            } else if (item.getItemType() == 1) {
                helper.setText(R.id.depart_name, item.name);

                // A picked org hides its arrow, so the user cannot open an org whose pick is
                // already set.
                if (ContactsPickHelper.getInstance(pickKey).canPickOrg()) {
                    if (ContactsPickHelper.getInstance(pickKey).isPicked(item.id)) {
                        helper.setVisible(R.id.iv_arrow_right, false);
                        helper.setImageResource(R.id.iv_check, R.mipmap.contacts_check_full);
                    } else {
                        helper.setVisible(R.id.iv_arrow_right, true);
                        helper.setImageResource(R.id.iv_check, R.mipmap.contacts_check_none);
                    }
                }
            }
        }
    }

    /**
     * Browse mode adapter; type 0 rows carry call and chat buttons whose clicks reach
     * onContactsNodeItemChildClick.
     */
    public class ContactsNodeAdapter extends BaseMultiItemQuickAdapter<ContactsNodeBean, BaseViewHolder> {

        private final String currentUserId;
        private final boolean currentIsExecutive;

        public ContactsNodeAdapter() {
            addItemType(0, R.layout.contacts_member_item);
            addItemType(1, R.layout.contacts_organization_item);
            addChildClickViewIds(R.id.iv_call, R.id.iv_chat);
            // Read once when the adapter is built and used for every row, so a later change of
            // account or executive flag is not reflected until the adapter is recreated.
            currentUserId = LocalStoreUtils.getCurrentAccount();
            currentIsExecutive = LocalStoreUtils.currentIsExecutive();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ContactsNodeBean item) {
            if (item.getItemType() == 0) {
                helper.setGone(R.id.tv_company_and_department, true);

                ImageView ivPortrait = helper.getView(R.id.iv_portrait);
                PortraitUtils.load(ivPortrait, item.portrait_url);

                helper.setText(R.id.tv_title, item.name);

                if (TextUtils.isEmpty(item.duty_name)) {
                    helper.setGone(R.id.tv_duty, true);
                } else {
                    helper.setText(R.id.tv_duty, item.duty_name);
                    helper.setVisible(R.id.tv_duty, true);
                }

                boolean active = item.isActive();
                helper.setGone(R.id.tv_chat_active_status, active);

                if (!TextUtils.isEmpty(item.mobile)) {
                    helper.setVisible(R.id.tv_mobile, true);
                    helper.setText(R.id.tv_mobile, item.mobile);
                    helper.setVisible(R.id.iv_call, !TextUtils.isEmpty(item.mobile));
                } else {
                    helper.setGone(R.id.tv_mobile, true);
                    helper.setVisible(R.id.iv_call, false);
                }

                boolean currentUser = item.id.equals(currentUserId);
                // Chat is enabled only for an active member who is not the current user, and an
                // executive can only be chatted with by an executive; for example an active
                // executive row seen by a non-executive user is disabled.
                helper.setEnabled(R.id.iv_chat, !(!active || item.is_executive && !currentIsExecutive) && !currentUser);
            } else if (item.getItemType() == 1) {
                helper.setText(R.id.depart_name, item.name);
            }
        }
    }

    /**
     * Breadcrumb adapter: the last entry is the current level, so it drops its arrow and is
     * disabled while earlier entries stay clickable.
     */
    public static class ContactsPathAdapter extends BaseQuickAdapter<ContactsOrgBean.PathBean, BaseViewHolder> {

        public ContactsPathAdapter() {
            super(R.layout.contacts_org_path_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ContactsOrgBean.PathBean item) {
            helper.setText(R.id.organization_name, item.name);

            // Compares the item's own position with the last index, so the look of each entry
            // depends on where it sits in the current path.
            if (getItemPosition(item) == getItemCount() - 1) {
                helper.setGone(R.id.indicator_arrow, true);

                helper.setEnabled(R.id.organization_name, false);
                helper.setEnabled(R.id.ll_container, false);
            } else {
                helper.setVisible(R.id.indicator_arrow, true);

                helper.setEnabled(R.id.organization_name, true);
                helper.setEnabled(R.id.ll_container, true);
            }
        }
    }
}
