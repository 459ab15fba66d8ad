/*
 * Organization browser that plugs OrganizationMemberAdapter into the base navigation and handles
 * staff taps. A staff tap goes to an injected listener if one is set; otherwise it opens the staff
 * detail screen. While registered on the default EventBus, it pushes alias and staff-info changes
 * into the adapter. Touches reaching its root view are consumed.
 */
package cn.rongcloud.contactx.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.StaffInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrganizationMemberFragment extends BaseOrganizationMemberFragment implements OnStaffItemClickListener, View.OnTouchListener {

    private OnStaffItemClickListener onStaffItemClickListener;

    /**
     * Stores the starting unit id and the back-press behaviour as the arguments that the base
     * onCreate reads.
     */
    public static OrganizationMemberFragment newFragment(String departId, boolean showParentOnBackPressed) {
        OrganizationMemberFragment fragment = new OrganizationMemberFragment();
        Bundle args = new Bundle();
        args.putString(INITIAL_ORGANIZATION_ID, departId);
        fragment.setArguments(args);
        args.putBoolean(SHOW_PARENT_ON_BACK_PRESSED, showParentOnBackPressed);

        return fragment;
    }
  
    @Override
    protected BaseOrganizationMemberAdapter onResolveAdapter() {
        OrganizationMemberAdapter organizationMemberAdapter = new OrganizationMemberAdapter(getActivity());
        organizationMemberAdapter.setOnOrganizationItemClickListener(this);
        organizationMemberAdapter.setOnSubCompanyItemClickListener(this);
        organizationMemberAdapter.setOnStaffItemClickListener(this);
        return organizationMemberAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the main-thread handlers below receive alias and staff updates
        // from creation on.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        //添加空的touch事件，防止穿透
        rootView.setOnTouchListener(this);
        // onDestroyView unregisters, so a view recreated later registers again here; the check
        // avoids a second registration on first creation, when onCreate has already done it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStaffItemClick(String staffId) {
        // An injected listener takes precedence; without one, the detail screen opens with the id
        // under Const.USER_ID.
        if (onStaffItemClickListener != null) {
            onStaffItemClickListener.onStaffItemClick(staffId);
        } else {
            Intent intent = new Intent(getContext(), StaffDetailActivity.class);
            intent.putExtra(Const.USER_ID, staffId);
            startActivity(intent);
        }
    }

    /**
     * Passing null restores the default of opening the detail screen.
     */
    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }

    /**
     * onResolveAdapter in this class returns an OrganizationMemberAdapter, which is what makes the
     * cast below valid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AliasChangedEvent event) {
        ((OrganizationMemberAdapter) organizationMemberAdapter).updateStaffAlias(event.getUserId(), event.getAlias());
    }

    /**
     * Only the portrait URL of the updated staff member is refreshed in the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StaffInfoUpdateEvent event) {
        StaffInfo staffInfo = event.getStaffInfo();
        ((OrganizationMemberAdapter) organizationMemberAdapter).updateStaffPortrait(staffInfo.getId(), staffInfo.getPortraitUrl());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
