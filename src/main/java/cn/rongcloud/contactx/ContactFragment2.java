/*
 * Hosts the contacts screen as three swipeable tabs: recent contacts, starred contacts and my
 * groups. The pager adapter hands out the fragment instances stored in the tab list, and the tab
 * strip draws each tab from that list's icon and title. The tab strip is linked to the pager last,
 * after its custom tab view and page listener are set.
 */
package cn.rongcloud.contactx;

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

import cn.rongcloud.bean.ContactTabBean;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.databinding.FragmentContact2Binding;
import cn.rongcloud.widget.ContactTabView;

import com.valnovik.component.statistics.EasyStatisticsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录Tabs
 */
@Deprecated
public class ContactFragment2 extends Fragment {

    protected FragmentContact2Binding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact2, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment and handed to the layout binding.
        ContactViewModel2 contactViewModel = new ViewModelProvider(this).get(ContactViewModel2.class);
        binding.setViewModel(contactViewModel);
        List<ContactTabBean> tabBeans = new ArrayList<>();
        tabBeans.add(new ContactTabBean("最近联系人", R.drawable.contact_lately_tab, new ContactLatelyFragment()));
        tabBeans.add(new ContactTabBean("关注联系人", R.drawable.contact_star_tab, ContactStarFragment.newInstance(ContactStarFragment.FROM_CONTACT_LIST)));
        tabBeans.add(new ContactTabBean("我的群组", R.drawable.contact_group_tab, new ContactGroupFragment()));
        // Tab order here fixes the page positions used below: 0 is recent, 1 is starred and 2 is
        // groups. The fragments are created once and returned as is by getItem. Only the current
        // page is moved to resumed.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                ContactTabBean contactTabBean = tabBeans.get(position);
                return contactTabBean.fragment;
            }

            @Override
            public int getCount() {
                return tabBeans.size();
            }
        };
        binding.viewPager.setAdapter(adapter);
        // A limit of 5 is above the 3 pages, so all tab fragments stay attached while swiping.
        binding.viewPager.setOffscreenPageLimit(5);
        // Each tab is drawn as a ContactTabView with the icon and title of the ContactTabBean at
        // the same position.
        binding.smartTabLayout.setCustomTabView((container, position, adapter1) -> {
            ContactTabBean tabBean = tabBeans.get(position);
            ContactTabView tabView = new ContactTabView(requireContext());
            tabView.setTab(tabBean.iconId, tabBean.title);
            return tabView;
        });
        binding.smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the starred contacts tab, so a statistics event is logged only
                // when that tab is selected.
                if (position == 1) {
                    EasyStatisticsManager.onEvent("action##contacts_star");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This is called after the custom tab view and the listener are set.
        binding.smartTabLayout.setViewPager(binding.viewPager);
    }
}
