/*
 * Builds the contacts home screen: a child function fragment in a fixed container, a view model
 * bound to the layout, and a three-page pager with matching custom tabs. onViewCreated does all
 * the wiring in one pass. The view model is created and refreshed before the router service
 * lookup, so if that lookup returns null the method returns early and the screen has no pager
 * adapter, no tabs and no loading-dialog observer. One list of tab entries feeds both the pager
 * adapter and the tab view factory, so a position means the same page in both. Selecting the
 * second page records a statistics event.
 */
package com.valnovik.module.contacts.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.component.router.RceCommService;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.bean.TabBean;
import com.valnovik.module.contacts.databinding.FragmentContactsHomeBinding;
import com.valnovik.module.contacts.widget.TabView;

import java.util.ArrayList;
import java.util.List;

public class ContactsHomeFragment extends BaseBaseFragment {

    private FragmentContactsHomeBinding binding;
    private ContactsHomeViewModel contactsHomeViewModel;

    public static ContactsHomeFragment newInstance(String param1, String param2) {
        ContactsHomeFragment fragment = new ContactsHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts_home, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // commitAllowingStateLoss lets this commit run even after the fragment's state has been
        // saved instead of throwing; replace keeps only one function fragment in the container.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_function_container, ContactsFunctionFragment.newInstance(null))
                .commitAllowingStateLoss();

        // Scoped to this fragment, so the same view model instance is returned again after a
        // configuration change.
        contactsHomeViewModel = new ViewModelProvider(this).get(ContactsHomeViewModel.class);
        binding.setViewModel(contactsHomeViewModel);

        contactsHomeViewModel.refreshCurrentContactsMember();

        // Looks up the shared service by router path; it supplies two of the three tab fragments,
        // which is why a null result ends setup here.
        RceCommService rceKitCommService = (RceCommService) ARouter.getInstance().build("/rceKit/CommService").navigation();
        if (rceKitCommService == null) return;

        // List order sets page positions: 0 is the recent contacts page, 1 the starred contacts
        // page, 2 the groups page. The position check in onPageSelected relies on index 1 being
        // the starred page.
        List<TabBean> tabBeans = new ArrayList<>();
        tabBeans.add(new TabBean("最近联系人", R.mipmap.contacts_lately_tab, rceKitCommService.getContactLatelyFragment()));
        tabBeans.add(new TabBean("关注联系人", R.mipmap.contacts_star_tab, ContactsStarFragment.newInstance(null)));
        tabBeans.add(new TabBean("我的群组", R.mipmap.contacts_group_tab, rceKitCommService.getMyGroupFragment()));

        FragmentPagerAdapter adapter = createFragmentPagerAdapter(tabBeans);
        binding.viewPager.setAdapter(adapter);
        // A limit of 5 is above the three pages, so once created every page stays attached while
        // the user swipes.
        binding.viewPager.setOffscreenPageLimit(5);

        // The factory reads the same list as the adapter, so each tab's icon and title belong to
        // the page at that position.
        binding.smartTabLayout.setCustomTabView((container, position, adapter1) -> {
            TabBean tabBean = tabBeans.get(position);
            TabView tabView = new TabView(requireContext());
            tabView.setTab(tabBean.iconId, tabBean.title);
            return tabView;
        });
        binding.smartTabLayout.setOnPageChangeListener(createPageChangeListener());
        // SmartTabLayout builds its tabs when the pager is attached, so the custom view factory
        // and listener are set first.
        binding.smartTabLayout.setViewPager(binding.viewPager);

        // Tied to the view lifecycle, so the dialog is no longer driven once this view is
        // destroyed.
        contactsHomeViewModel.loadingStatus.observe(getViewLifecycleOwner(), isLoading -> {
            LoadingUtils.showDialog(requireActivity(), isLoading);
        });
    }

    private FragmentPagerAdapter createFragmentPagerAdapter(List<TabBean> contactTabBeans) {
        // Only the current page is resumed; the others stay started. getItem returns the instances
        // already built in the list rather than creating new ones.
        return new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return contactTabBeans.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return contactTabBeans.get(position).fragment;
            }
        };
    }

    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the starred contacts page, given the order the tab list is built
                // in.
                if (position == 1) {
                    EasyStatisticsManager.onEvent("action##contacts_star");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

}
