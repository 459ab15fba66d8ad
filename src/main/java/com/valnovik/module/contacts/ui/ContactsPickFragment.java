/*
 * Runs a contact picker screen that is configured by its arguments. When pickMode is 2, it shows
 * multi-pick controls: a summary bar, a list of checked items, search as you type, and a confirm
 * flow. Any other mode makes a tap on the search bar open a search activity instead. The selection
 * lives in a ContactsPickHelper looked up by pickKey; child screens get copies of the same
 * arguments, so they reach the same selection. Child screens report back through EventBus events,
 * and confirming writes the picked contacts as JSON into the activity result and finishes it.
 */
package com.valnovik.module.contacts.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.event.Event;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.base.view.search.SearchBarView;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.bean.ContactsPickBean;
import com.valnovik.component.router.contacts.OnCheckedChangedListener;
import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.bean.TabBean;
import com.valnovik.module.contacts.databinding.FragmentContactsPickBinding;
import com.valnovik.module.contacts.pick.ContactsPickHelper;
import com.valnovik.module.contacts.widget.TabTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactsPickFragment extends BaseBaseFragment {


    /**
     * Default selection key. newInstance writes it into the arguments, so every child that
     * receives the copied arguments looks up the same helper.
     */
    private static final String PICK_KEY = "contactsPick";
    /**
     * Limit handed to the helper when the arguments carry no "limit".
     */
    private static final int PICK_LIMIT = 500;
    /**
     * Tag put into the child arguments; the multi-pick event handlers ignore events that carry any
     * other code.
     */
    private static final int REQUEST_CODE = 10001;

    private FragmentContactsPickBinding binding;

    private String pickKey = PICK_KEY;
    /**
     * A value of 2 turns on the multi-pick UI; any other value, including this default of 1, uses
     * the search-activity path.
     */
    private int pickMode = 1;

    private ContactsPickViewModel contactsPickViewModel;
    private BaseQuickAdapter<ContactsPickBean, BaseViewHolder> checkedAdapter;
    /**
     * The helper this picker listens on, kept so onDestroy removes the listener from it.
     */
    private ContactsPickHelper contactsPickHelper;
    /**
     * Kept in a field so onDestroy removes the same object that was added, because a fresh method
     * reference need not equal it.
     */
    private final OnCheckedChangedListener onCheckedChangedListener = this::refreshPickSummary;

    private String organizationId;
    private String title;

    /**
     * Mutates the caller's bundle. A null bundle gets no key, and onCreate then falls back to
     * PICK_KEY.
     */
    public static ContactsPickFragment newInstance(Bundle args) {
        ContactsPickFragment fragment = new ContactsPickFragment();
        if (args != null) {
            if (!args.containsKey("pickKey")) {
                args.putString("pickKey", PICK_KEY);
            }
        }
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pickMode = getArguments().getInt("pickMode", 1);
            pickKey = getArguments().getString("pickKey", PICK_KEY);
            organizationId = getArguments().getString("organizationId");
            title = getArguments().getString("title");
        }
        // Runs even when the arguments are null, so the helper always exists with defaults before
        // the view callbacks use it.
        initContactsPickHelper(getArguments());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts_pick, container, false);

        // REQUEST_CODE is written first, so a "requestCode" in the fragment's own arguments
        // overwrites it through putAll.
        Bundle args = new Bundle();
        args.putInt("requestCode",REQUEST_CODE);

        if (getArguments()!=null){
            args.putAll(getArguments());
        }
        ContactsFunctionFragment contactsFunctionFragment = ContactsFunctionFragment.newInstance(args);
        // Uses the parent fragment manager, so the function fragment sits in a container of the
        // hosting screen.
        getParentFragmentManager().beginTransaction().replace(R.id.fl_function_container, contactsFunctionFragment).commit();

        if (pickMode == 2) {
            binding.contactsPickSummary.getRoot().setVisibility(View.VISIBLE);
        } else {
            // The field cannot take focus here, so a tap fires the click listener set in
            // onViewCreated instead of starting typing.
            binding.searchBar.getEditText().setCursorVisible(false);
            binding.searchBar.getEditText().setFocusableInTouchMode(false);
            binding.contactsPickSummary.getRoot().setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }

        // A given organization opens its members list at once, as a back-stack entry over the
        // picker.
        if (!TextUtils.isEmpty(organizationId)) {
            showContactsMembersFragment(organizationId);
        }

        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, so the loading and result LiveData belong to this picker
        // instance.
        contactsPickViewModel = new ViewModelProvider(this).get(ContactsPickViewModel.class);
        contactsPickViewModel.setPickKey(pickKey);
        binding.setViewModel(contactsPickViewModel);

        binding.tvCancel.setOnClickListener(v -> {
            // Clears the shared selection before leaving, so the next picker with this key starts
            // empty.
            release();
            requireActivity().finish();
        });



        if (pickMode == 2) {

            binding.ivToCheckedList.setOnClickListener(v -> goContactsCheckedActivity());

            binding.contactsPickSummary.tvSummary.setOnClickListener(v -> goContactsCheckedActivity());

            binding.contactsPickSummary.tvConfirm.setOnClickListener(v -> onMultiPickContactsConfirmClick());

            binding.searchBar.setSearchBarListener(getSearchBarListener());

            contactsPickViewModel.loadingStatus.observe(getViewLifecycleOwner(), aBoolean -> LoadingUtils.showDialog(requireActivity(), aBoolean));

            // Results posted here go through the same size check and confirm dialog as direct
            // picks.
            contactsPickViewModel.contactsPickBeans.observe(getViewLifecycleOwner(), this::showPickConfirmDialog);



        } else {
            binding.searchBar.getEditText().setOnClickListener(v -> {
                Bundle args = new Bundle();
                args.putInt("titleMode",2);
                if (getArguments()!=null){
                    args.putAll(getArguments());
                }
                RouterManager.goActivity(requireContext(), ContactsMemberSearchActivity.class, args);
            });

        }

        // Hides the main content while any back-stack entry, such as the search or members
        // fragment, covers it. INVISIBLE keeps its layout.
        getParentFragmentManager().addOnBackStackChangedListener(() -> {
            int backStackEntryCount = getParentFragmentManager().getBackStackEntryCount();
            binding.coordinatorLayout.setVisibility(backStackEntryCount==0 ? View.VISIBLE : View.INVISIBLE);

        });


        checkedAdapter = createCheckedAdapter();
        binding.checkedRecyclerView.setAdapter(checkedAdapter);

        List<TabBean> tabBeans = new ArrayList<>();

        // There is only one tab, so the offscreen limit of 5 keeps every page alive.
        tabBeans.add(new TabBean("关注联系人", R.mipmap.contacts_star_tab, ContactsStarFragment.newInstance(getArguments())));

        FragmentPagerAdapter fragmentPagerAdapter = createFragmentPagerAdapter(tabBeans);
        binding.viewPager.setAdapter(fragmentPagerAdapter);
        binding.viewPager.setOffscreenPageLimit(5);
        binding.smartTabLayout.setCustomTabView((container, position, adapter) -> {
            TabBean tabBean = tabBeans.get(position);
            TabTextView textView = new TabTextView(requireContext());
            int padding = SizeUtils.dp2px(15);
            int height = SizeUtils.dp2px(40);
            textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,height));
            textView.setPadding(padding, 0, padding, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setText(tabBean.title);
            return textView;
        });

        binding.smartTabLayout.setViewPager(binding.viewPager);

        // Registered only once the views exist, because the handlers replace fragments; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Fills the summary and checked list from the helper's current state, which the listener
        // has not yet reported.
        refreshPickSummary();

    }

    private void goContactsCheckedActivity() {
        Bundle args = new Bundle();
        args.putInt("requestCode", REQUEST_CODE);
        if (getArguments() != null) {
            args.putAll(getArguments());
        }
        RouterManager.goActivity(requireContext(), ContactsCheckedActivity.class, args);
    }

    private SearchBarView.SearchBarListener getSearchBarListener() {
        return new SearchBarView.SearchBarListener() {

            // Cached so later keystrokes update the shown fragment instead of stacking a new one
            // each time.
            private ContactsMemberSearchFragment fragment;

            @Override
            public void onSearchStart(String keyword) {
                if (TextUtils.isEmpty(keyword)) {
                    // An empty keyword pops the search entry together with anything above it.
                    getParentFragmentManager().popBackStack("ContactsMemberSearchFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    // The isAdded check covers the case where back navigation already removed the
                    // cached fragment; a new one is created then.
                    if (fragment != null && fragment.isAdded()) {
                        fragment.updateKeyword(keyword);
                    } else {
                        Bundle args = new Bundle();
                        args.putInt("titleMode",0);
                        args.putBoolean("transparentBg", true);
                        args.putString("keyword", keyword);
                        if (getArguments() != null) {
                            args.putAll(getArguments());
                        }
                        fragment = ContactsMemberSearchFragment.newInstance(args);
                        // The back-stack name must match the one popped above.
                        getParentFragmentManager().beginTransaction().replace(R.id.fl_content_container, fragment).addToBackStack("ContactsMemberSearchFragment").commit();
                    }
                }

            }

            @Override
            public void onSoftSearchKeyClick(String keyword) {

            }

            @Override
            public void onClearButtonClick() {

            }
        };
    }

    /**
     * Splits the picks: itemType 1 entries become ids to expand, and all others stay as beans. For
     * example, 2 people plus 1 organization call getOrgAllStaffIds with one organization id and
     * two selected ids, and productBeans is dropped. Without organizations, the beans go straight
     * to the confirm dialog.
     */
    private void onMultiPickContactsConfirmClick() {
        ContactsPickHelper contactsPickHelper = ContactsPickHelper.getInstance(pickKey);
        List<ContactsPickBean> pickNodes = contactsPickHelper.getNewPickNodes();
        List<ContactsPickBean> productBeans = new ArrayList<>();
        List<String> selectedIds = new ArrayList<>();
        List<String> staffDepartmentIds = new ArrayList<>();
        for (ContactsPickBean contactsPickBean : pickNodes) {
            if (contactsPickBean.getItemType() == 1) {
                staffDepartmentIds.add(contactsPickBean.getId());
            }else {
                productBeans.add(contactsPickBean);
                selectedIds.add(contactsPickBean.getId());
            }
        }

        if (staffDepartmentIds.size() > 0) {
            contactsPickViewModel.getOrgAllStaffIds(staffDepartmentIds, selectedIds, contactsPickHelper.getLimit());
        } else {
            showPickConfirmDialog(productBeans);
        }

    }

    private void showPickConfirmDialog(List<ContactsPickBean> productBeans) {
        // Ten or more picks ask for confirmation with the count, while 9 return at once. Cancel
        // closes only the dialog, so the picker stays open.
        if (productBeans.size() >= 10) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.contacts_tip)
                    .setMessage(getString(R.string.contacts_pick_tip_msg,productBeans.size()))
                    .setPositiveButton(R.string.contacts_confirm, (dialog, which) -> callbackPickedContacts(productBeans))
                    .setNegativeButton(R.string.contacts_cancel, (dialog, which) -> {
                    })
                    .create();
            alertDialog.show();
        } else {
            callbackPickedContacts(productBeans);
        }
    }


    /**
     * Writes "selectedContacts" as a JSON array of beans, "selectedIds" as a JSON array of ids,
     * and "size" as the count. It releases the shared selection before finishing.
     */
    private void callbackPickedContacts(List<ContactsPickBean> productBeans) {
        List<String> selectedIds = new ArrayList<>();
        for (ContactsPickBean productBean : productBeans) {
            selectedIds.add(productBean.getId());
        }
        Intent intent = new Intent();
        intent.putExtra("selectedContacts", JSON.toJSONString(productBeans));
        intent.putExtra("selectedIds", JSON.toJSONString(selectedIds));
        intent.putExtra("size", productBeans.size());
        release();
        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
    }

    private BaseQuickAdapter<ContactsPickBean, BaseViewHolder> createCheckedAdapter() {
        return new BaseQuickAdapter<ContactsPickBean, BaseViewHolder>(R.layout.contacts_pick_checked_item) {
            @Override
            protected void convert(BaseViewHolder holder, ContactsPickBean item) {
                holder.setText(R.id.tv_name, item.getName());
                // Organization entries get a fixed icon, and everyone else gets a loaded portrait.
                if (item.getItemType() == 1) {
                    holder.setImageResource(R.id.iv_portrait, R.mipmap.contacts_organization_portrait);
                } else {
                    ImageView ivPortrait = holder.getView(R.id.iv_portrait);
                    PortraitUtils.load(ivPortrait,item.getPortrait());
                }
            }
        };
    }

    /**
     * Missing keys give a limit of 500, a pickRange of 0 and null id lists.
     */
    private void initContactsPickHelper(Bundle arguments) {
        ArrayList<String> disabledIds = null;
        ArrayList<String> checkedIds = null;
        int limit = PICK_LIMIT;
        int pickRange = 0;
        if (arguments != null) {
            limit = arguments.getInt("limit", PICK_LIMIT);
            pickRange = arguments.getInt("pickRange", 0);
            disabledIds = arguments.getStringArrayList("disabledIds");
            checkedIds = arguments.getStringArrayList("checkedIds");
        }

        contactsPickHelper = ContactsPickHelper.getInstance(pickKey);
        contactsPickHelper.init(limit, pickRange);
        contactsPickHelper.setDisabledIds(disabledIds);
        contactsPickHelper.setCheckedIds(checkedIds);
        contactsPickHelper.addOnCheckedChangedListener(onCheckedChangedListener);
    }

    /**
     * Counts itemType 1 entries as organizations and the rest as people. Three people and one
     * organization give org_summary(3, 1); two organizations only give org_summary(0, 2); nothing
     * or a null list gives summary(0), and confirm is disabled.
     */
    private void refreshPickSummary() {

        ContactsPickHelper contactsPickHelper = ContactsPickHelper.getInstance(pickKey);
        List<ContactsPickBean> pickNodes = contactsPickHelper.getNewPickNodes();

        int orgCount = 0, personCount = 0, total = 0;
        if (pickNodes != null) {
            total = pickNodes.size();
            for (ContactsPickBean contactsPickBean : pickNodes) {
                if (contactsPickBean.getItemType() == 1) {
                    orgCount++;
                }else {
                    personCount++;
                }
            }
        }

        String contactsSelectedString = getString(R.string.contacts_pick_summary, 0);
        if (personCount > 0 && orgCount > 0) {
            contactsSelectedString = getString(R.string.contacts_pick_org_summary, personCount, orgCount);
        } else if (personCount > 0) {
            contactsSelectedString = getString(R.string.contacts_pick_summary, personCount);
        } else if (orgCount > 0) {
            contactsSelectedString = getString(R.string.contacts_pick_org_summary, 0, orgCount);
        }
        binding.contactsPickSummary.tvSummary.setText(contactsSelectedString);

        binding.contactsPickSummary.tvConfirm.setEnabled(total > 0);

        if (total > 0) {
            checkedAdapter.setNewInstance(pickNodes);
            binding.ivToCheckedList.setVisibility(View.VISIBLE);
        } else {
            // Null empties the checked list.
            checkedAdapter.setNewInstance(null);
            binding.ivToCheckedList.setVisibility(View.GONE);
        }

    }


    private FragmentPagerAdapter createFragmentPagerAdapter(List<TabBean> tabBeans) {
        // Uses the child manager, and only the visible page reaches the resumed state.
        return new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return tabBeans.size();
            }

            @Override
            public Fragment getItem(int position) {
                return tabBeans.get(position).fragment;
            }
        };
    }

    /**
     * The fragment's arguments are copied after "organizationId", so an organizationId in them
     * overrides the id passed in.
     */
    private void showContactsMembersFragment(String id) {
        Bundle args = new Bundle();
        args.putString("organizationId", id);
        args.putBoolean("transparentBg", true);
        if (getArguments() != null) {
            args.putAll(getArguments());
        }
        ContactsMembersFragment fragment = ContactsMembersFragment.newInstance(args);
        getParentFragmentManager().beginTransaction().replace(R.id.fl_content_container, fragment).addToBackStack("ContactsMembersFragment").commit();
    }

    @Subscribe
    public void onMultiPickContactsMemberEvent(Event.OnMultiPickContactsMemberEvent event) {
        // Only events carrying this picker's code open a members list.
        if (event.requestCode == REQUEST_CODE){
            showContactsMembersFragment(event.organizationId);
        }
    }

    @Subscribe
    public void onMultiPickContactsConfirmEvent(Event.OnMultiPickContactsConfirmEvent event) {
        if (event.requestCode == REQUEST_CODE){
            onMultiPickContactsConfirmClick();
        }
    }

    /**
     * No requestCode filter here. Any single-pick confirm closes the activities above this one
     * without closing it, then finishes with the event serialized as "selectedContact".
     */
    @Subscribe
    public void onSinglePickContactsConfirmEvent(Event.OnSinglePickContactsConfirmEvent event) {

        ActivityUtils.finishToActivity(requireActivity(), false);
        Intent intent = new Intent();
        intent.putExtra("selectedContact", JSON.toJSONString(event));
        intent.putExtra("selectedId", event.id);
        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
    }

    /**
     * Drops the shared selection for this key; cancel and confirm call it before finishing.
     */
    public void release() {
        ContactsPickHelper.release(pickKey);
    }

    /**
     * Undoes the registration and listener added in onViewCreated and onCreate; the helper field
     * is always set by onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        contactsPickHelper.removeOnCheckedChangedListener(onCheckedChangedListener);
    }

}
