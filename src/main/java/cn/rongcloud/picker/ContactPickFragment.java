/*
 * Builds a contact picker screen: a view pager of contact tabs (here a single tab backed by
 * ContactStarFragment) with a custom tab strip, plus cancel, search and organization shortcuts.
 * The launch mode read from the arguments decides which mode the tab fragment gets, which number
 * the search screen receives, and which organization fragment opens. The activity-scoped
 * ContactPickViewModel is bound into the layout, and its clickOrganizationId LiveData drives
 * onOrganizationClick, which stacks a fragment in fl_pick_container of the parent fragment
 * manager. onBackPressed lets an organization member fragment in that container handle back first.
 */
package cn.rongcloud.picker;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.bean.ContactTabBean;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.databinding.FragmentContactPickBinding;
import cn.rongcloud.contactx.ContactStarFragment;
import cn.rongcloud.contactx.organization.OrganizationMemberFragment2;
import cn.rongcloud.picker.organization.OrganizationCenterFragment;
import cn.rongcloud.widget.ContactTabTextView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ContactPickFragment extends Fragment {

    /**
     * FROM_FORWARD_MESSAGE only changes which fragment onOrganizationClick opens; everywhere else
     * it takes the same path as FROM_MULTI_PICK.
     */
    public static int FROM_MULTI_PICK = 0;
    public static int FROM_SEND_CONTACT_CARD = 1;
    public static int FROM_FORWARD_MESSAGE = 2;

    private static final String TAG_FROM = "from";

    private FragmentContactPickBinding binding;
    /**
     * Stays multi-pick until onViewCreated reads the arguments, and also when no arguments were
     * set.
     */
    private int from = FROM_MULTI_PICK;

    /**
     * The mode goes into the arguments bundle rather than a field, so the framework restores it
     * when it recreates the fragment.
     */
    public static ContactPickFragment newInstance(int from) {
        Bundle args = new Bundle();
        args.putInt(TAG_FROM, from);
        ContactPickFragment fragment = new ContactPickFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_pick, container, false);
        // Lets LiveData expressions in the bound layout update while this fragment is alive.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so other fragments of the same activity get this same instance
        // and share its click events.
        ContactPickViewModel viewModel = new ViewModelProvider(requireActivity()).get(ContactPickViewModel.class);
        binding.setViewModel(viewModel);

        // The pick session in PickManager is shut down before the activity closes.
        binding.tvCancel.setOnClickListener(v -> {
            PickManager.getInstance().shutdownPick();
            requireActivity().finish();
        });

        binding.tvSearch.setOnClickListener(this::onSearchClick);

        // Read before the tabs are built, because both the tab fragment's mode and the later
        // search and organization clicks depend on it.
        if (getArguments() != null) {
            from = getArguments().getInt(TAG_FROM, FROM_MULTI_PICK);
        }

        List<ContactTabBean> contactTabBeans = new ArrayList<>();
        // Maps this fragment's modes onto ContactStarFragment's constants: send-card maps to its
        // send-card mode, while multi-pick and forward both map to its multi-pick mode.
        int targetFrom = ContactStarFragment.FROM_MULTI_PICK;
        if (from == FROM_SEND_CONTACT_CARD) {
            targetFrom = ContactStarFragment.FROM_SEND_CONTACT_CARD;
        }
        contactTabBeans.add(new ContactTabBean("关注联系人", R.drawable.contact_star_tab, ContactStarFragment.newInstance(targetFrom)));
        // Pages are the fragment instances stored in the tab beans, created once here; with this
        // behavior only the visible page is resumed.
        FragmentPagerAdapter contactPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return contactTabBeans.size();
            }

            @Override
            public Fragment getItem(int position) {
                return contactTabBeans.get(position).fragment;
            }
        };

        binding.viewPager.setAdapter(contactPagerAdapter);
        binding.viewPager.setOffscreenPageLimit(5);
        // Each tab is a ContactTabTextView 40dp tall with 15dp side padding, wrapping its width
        // and centring the bean's title.
        binding.smartTabLayout.setCustomTabView((container, position, adapter) -> {
            ContactTabBean tabBean = contactTabBeans.get(position);
            ContactTabTextView textView = new ContactTabTextView(requireContext());
            final int padding = SizeUtils.dp2px(15);
            final int height = SizeUtils.dp2px(40);
            textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height));
            textView.setPadding(padding, 0, padding, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setText(tabBean.title);
            return textView;
        });
        // Comes after setCustomTabView so the tabs created for the pager use the custom view.
        binding.smartTabLayout.setViewPager(binding.viewPager);

        viewModel.clickOrganizationId.observe(getViewLifecycleOwner(), this::onOrganizationClick);
    }

    /**
     * The search fragment is loaded by class name, so this module needs no compile-time reference
     * to it; any failure, such as the class not being present, is only printed and the click does
     * nothing. It gets "from" 3 for send-card and 2 for every other mode.
     */
    private void onSearchClick(View view) {
        try {
            Class<?> searchCenterFragmentClass = Class.forName("com.valnovik.module.main.ui.search.SearchCenterFragment");
            Bundle bundle = new Bundle();
            int which = 2;
            if (from == FROM_SEND_CONTACT_CARD) {
                which = 3;
            }
            bundle.putInt("from", which);
            // The fragment is added on top of the picker rather than replacing it, and pushed on
            // the back stack so back returns here.
            getParentFragmentManager().beginTransaction().add(R.id.fl_pick_container, (Class) searchCenterFragmentClass, bundle).addToBackStack("SearchCenterFragment").commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, send-card opens OrganizationMemberFragment2 in its send-card mode, forward
     * opens OrganizationCenterFragment, and multi-pick opens the member fragment in multi-pick
     * mode.
     */
    private void onOrganizationClick(String organizationId) {
        Fragment targetFragment;
        if (from == FROM_SEND_CONTACT_CARD) {
            targetFragment = OrganizationMemberFragment2.newInstance(organizationId, false, OrganizationMemberFragment2.FROM_SEND_CONTACT_CARD);
        } else if (from == FROM_FORWARD_MESSAGE) {
            targetFragment = OrganizationCenterFragment.newInstance(organizationId);
        } else {
            targetFragment = OrganizationMemberFragment2.newInstance(organizationId, false, OrganizationMemberFragment2.FROM_MULTI_PICK);
        }
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost that it may be lost if the activity is restored.
        getParentFragmentManager().beginTransaction()
                .add(R.id.fl_pick_container, targetFragment)
                .addToBackStack("organizationMemberPick")
                .commitAllowingStateLoss();
    }

    /**
     * Returns the member fragment's own answer only when the most recently added fragment in
     * fl_pick_container is an OrganizationMemberFragment2; for any other fragment, or none, it
     * returns false so the caller does its default back handling.
     */
    public boolean onBackPressed() {
        Fragment pickFragment = getParentFragmentManager().findFragmentById(R.id.fl_pick_container);
        if (pickFragment instanceof OrganizationMemberFragment2) {
            OrganizationMemberFragment2 memberFragment = (OrganizationMemberFragment2) pickFragment;
            return memberFragment.onBackPressed();
        }
        return false;
    }
}
