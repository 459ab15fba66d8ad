/*
 * Shows one level of an organization tree as a breadcrumb path plus a list of departments and
 * staff, and acts on staff taps according to the mode passed to newInstance. The starting
 * organization id is handed to the view model. The fragment then redraws whenever the view model's
 * currentOrganization, organizationPathNodes and organizationWrapBeans values change. Department
 * taps, path taps and back presses call back into the view model to move through the tree. Each
 * row loads its department or staff details asynchronously, and the resulting subscriptions are
 * registered with the view model.
 */
package cn.rongcloud.contactx.organization;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.bean.OrganizationWrapBean;
import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.contact.databinding.FragmentOrganizationMember2Binding;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvishew.xlog.XLog;
import com.valnovik.base.event.Event;
import com.valnovik.component.router.RouterManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class OrganizationMemberFragment2 extends Fragment {
    /**
     * Modes that decide what a staff-row tap does. They are passed through newInstance and stored
     * in from.
     */
    public static int FROM_CONTACT_LIST = 0;
    public static int FROM_SEND_CONTACT_CARD = 1;
    public static int FROM_MULTI_PICK = 2;
    public static int FROM_SEARCH_PICK = 3;
    private static final String TAG_ORGANIZATION_ID = "organizationId";
    private static final String TAG_SHOW_SEARCH = "showSearch";
    private static final String TAG_FROM = "from";

    private FragmentOrganizationMember2Binding binding;
    /**
     * Stays FROM_CONTACT_LIST when there are no arguments. A missing key also gives 0 from
     * Bundle.getInt, which is the same mode.
     */
    private int from = FROM_CONTACT_LIST;
    
    private OrganizationMemberViewModel organizationMemberViewModel;

    /**
     * Packs the organization id, search flag and mode into arguments, so they are read back in
     * onViewCreated and survive re-creation of the fragment.
     */
    public static OrganizationMemberFragment2 newInstance(String organizationId, boolean showSearch, int from) {
        Bundle args = new Bundle();
        args.putString(TAG_ORGANIZATION_ID, organizationId);
        args.putBoolean(TAG_SHOW_SEARCH, showSearch);
        args.putInt(TAG_FROM, from);
        OrganizationMemberFragment2 fragment = new OrganizationMemberFragment2();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field because onViewCreated and the adapter callbacks reach
        // views through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_organization_member2, container, false);
        // Needed so LiveData used in the layout's binding expressions updates the views.
        binding.setLifecycleOwner(this);
        
        return binding.getRoot();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Scoped to this fragment, so the path state lives as long as the fragment does.
        organizationMemberViewModel = new ViewModelProvider(this).get(OrganizationMemberViewModel.class);
        binding.setViewModel(organizationMemberViewModel);
        
        binding.ivBack.setOnClickListener(v -> {
            // A non-negative result is used as the path index to return to. A negative one means
            // leaving the screen.
            int canBack = organizationMemberViewModel.canBack();
            if (canBack >= 0) {
                organizationMemberViewModel.onOrganizationPathClick(canBack);
            } else {
                // popBackStackImmediate returns false when there is nothing to pop. In that case
                // the whole activity is closed instead.
                if (!getParentFragmentManager().popBackStackImmediate()) {
                    requireActivity().finish();
                }
            }
        });
        
        // Close always leaves this screen without stepping up the path.
        binding.ivClose.setOnClickListener(v -> {
            if (!getParentFragmentManager().popBackStackImmediate()) {
                requireActivity().finish();
            }
        });
        
        String organizationId = null;
        if (getArguments() != null) {
            organizationId = getArguments().getString(TAG_ORGANIZATION_ID);
            from = getArguments().getInt(TAG_FROM);
            boolean showSearch = getArguments().getBoolean(TAG_SHOW_SEARCH);
            // When search is not shown, no click listener is attached and the view is removed from
            // layout.
            if (showSearch) {
                binding.tvSearch.setOnClickListener(this::onSearchClick);
            } else {
                binding.tvSearch.setVisibility(View.GONE);
            }
        }
        
        
        OrganizationPathAdapter organizationPathAdapter = new OrganizationPathAdapter();
        binding.horizontalListView.setAdapter(organizationPathAdapter);
        // The tapped position in the breadcrumb is passed straight through as the path index.
        binding.horizontalListView.setOnItemClickListener((parent, view1, position, id) -> {
            organizationMemberViewModel.onOrganizationPathClick(position);
        });
        
        OrganizationMemberAdapter2 organizationMemberAdapter2 = new OrganizationMemberAdapter2();
        organizationMemberAdapter2.setOnItemClickListener((adapter, view1, position) -> {
            OrganizationWrapBean item = organizationMemberAdapter2.getItem(position);
            BaseOrgMemberInfo baseOrgMemberInfo = item.baseOrgMemberInfo;
            // Item types are the layout ids themselves, as registered in the adapter constructor.
            if (item.getItemType() == R.layout.contact_comm_staff_item) { //查看人员详情
                if (from == FROM_MULTI_PICK) {
                    // Rows whose staff info has not loaded yet, or whose staff is inactive, ignore
                    // the tap.
                    if (baseOrgMemberInfo.staffInfo != null && baseOrgMemberInfo.staffInfo.isActive()) { //人员存在并且有效
                        PickManager.getInstance().toggleCheckStaff(baseOrgMemberInfo.getId(), new BooleanResultCallback() {
                            @Override
                            public void onTrueOnUiThread() {
                                // Only the tapped row is redrawn, so its checkbox picks up the new
                                // pick status.
                                organizationMemberAdapter2.notifyItemChanged(position);
                            }
                        });
                    }
                } else if (from == FROM_SEARCH_PICK) {
                    if (baseOrgMemberInfo.staffInfo != null && baseOrgMemberInfo.staffInfo.isActive()) { //人员存在并且有效
                        PickManager.getInstance().toggleCheckStaff(baseOrgMemberInfo.getId(), new BooleanResultCallback() {
                            @Override
                            public void onTrueOnUiThread() {
                                organizationMemberAdapter2.notifyItemChanged(position);
                                // Same toggle as multi pick, but also notifies listeners of the
                                // search picker that the selection changed.
                                EventBus.getDefault().post(new Event.OnSearchStaffSelected());
                            }
                        });
                    }
                } else if (from == FROM_SEND_CONTACT_CARD) {
                    // Sending a contact card only posts the chosen user id with the private
                    // conversation type. No navigation happens here.
                    Event.OnSendContactCardSelect onSendContactCardSelect = new Event.OnSendContactCardSelect();
                    onSendContactCardSelect.targetId = baseOrgMemberInfo.getId();
                    onSendContactCardSelect.conversationType = Conversation.ConversationType.PRIVATE.getValue();
                    EventBus.getDefault().post(onSendContactCardSelect);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(Const.USER_ID, baseOrgMemberInfo.getId());
                    // The department id comes from the adapter. It is null until the first member
                    // list has arrived.
                    bundle.putString("departmentId", organizationMemberAdapter2.getCurrentDepartmentId());
                    RouterManager.goActivity(requireActivity(), StaffDetailActivity.class, bundle);
                }
            } else if (item.getItemType() == R.layout.rce_contactx_organization_department_item) { //进入下一级
                organizationMemberViewModel.getOrganizationPathList(baseOrgMemberInfo.getId());
            }
        });
        organizationMemberAdapter2.setOnItemChildClickListener((adapter, view12, position) -> {
            OrganizationWrapBean item = organizationMemberAdapter2.getItem(position);
            StaffInfo staffInfo = item.baseOrgMemberInfo.staffInfo;
            // staffInfo is filled by the row's load in convertStaffInfo, so call and chat taps do
            // nothing until that load succeeds.
            if (staffInfo == null) return;
            if (view12.getId() == R.id.iv_call) {
                // The dial is handed to the phone utility. Rows without a number have the call
                // icon hidden, not removed.
                PhoneUtils.dial(staffInfo.getMobile());
            } else if (view12.getId() == R.id.iv_chat) {
                RongIM.getInstance().startPrivateChat(requireContext(), staffInfo.getId(), staffInfo.getName());
            }
        });
        binding.recyclerView.setAdapter(organizationMemberAdapter2);
        
        organizationMemberViewModel.currentOrganization.observe(getViewLifecycleOwner(), organizationPathNode -> {
            if (organizationPathNode != null) {
                binding.tvTitle.setText(organizationPathNode.getName());
                // The path list is read directly from the view model rather than observed, so it
                // must already hold the new path when this observer runs.
                List<OrganizationPathNode> organizationPathNodes = organizationMemberViewModel.organizationPathNodes.getValue();
                if (organizationPathNodes != null && organizationPathNodes.size() > 0) {
                    // Posted so the selection is applied after the list lays out. With three path
                    // nodes, for example, index 2, the last node, is selected.
                    binding.horizontalListView.post(()->{
                        binding.horizontalListView.setSelection(organizationPathNodes.size() - 1);
                    });
                    organizationPathAdapter.setOrganizationNames(organizationPathNodes);
                }
                // Asks the view model for the direct members of the newly current node. The result
                // arrives through organizationWrapBeans.
                organizationMemberViewModel.getBasicDirectOrgMembers(organizationPathNode.getId());
            }
        });
        organizationMemberViewModel.organizationWrapBeans.observe(getViewLifecycleOwner(), organizationWrapBeans -> {
            OrganizationPathNode value = organizationMemberViewModel.currentOrganization.getValue();
            if (value != null) {
                // Stores the department id before the rows are bound, so detail navigation knows
                // which department the staff was opened from.
                organizationMemberAdapter2.setCurrentDepartmentId(value.getId());
            }
            // Replaces the whole list, then scrolls to the top so a newly opened department does
            // not keep the old scroll offset.
            organizationMemberAdapter2.setNewInstance(organizationWrapBeans);
            RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPosition(0);
            }
        });
        organizationMemberViewModel.finishStatus.observe(getViewLifecycleOwner(), finishStatus -> {
            // Only a true value finishes the activity. False is ignored.
            if (finishStatus) {
                requireActivity().finish();
            }
        });
        // With no organization id, no path is requested here, and the list stays empty unless the
        // view model fills it some other way.
        if (!TextUtils.isEmpty(organizationId)) {
            organizationMemberViewModel.getOrganizationPathList(organizationId);
        }
    }
    
    private void onSearchClick(View view) {
        Bundle bundle = new Bundle();
        // Passes the literal 1, not this fragment's own from value.
        bundle.putInt("from", 1);
        RouterManager.goRouter("/main/SearchCenterActivity", bundle);
    }
    
    /**
     * Returns true when the press was used to step up the path, and false to let the host handle
     * it. It also returns false if the view was never created and the view model is still null.
     */
    public boolean onBackPressed() {
        if (organizationMemberViewModel != null) {
            int canBack = organizationMemberViewModel.canBack();
            if (canBack >= 0) {
                organizationMemberViewModel.onOrganizationPathClick(canBack);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Row types are keyed by their layout ids. Child clicks on the call and chat icons reach the
     * fragment's child-click listener.
     */
    public class OrganizationMemberAdapter2 extends BaseMultiItemQuickAdapter<OrganizationWrapBean, BaseViewHolder> {
        private String departmentId;
        public OrganizationMemberAdapter2() {
            addItemType(R.layout.contact_comm_staff_item, R.layout.contact_comm_staff_item);
            addItemType(R.layout.rce_contactx_organization_department_item, R.layout.rce_contactx_organization_department_item);
            addChildClickViewIds(R.id.iv_call, R.id.iv_chat);
        }
        
        /**
         * Set from the current organization in the fragment's list observer, and read back when
         * opening staff details.
         */
        public void setCurrentDepartmentId(String organizationId) {
            this.departmentId = organizationId;
        }
        
        public String getCurrentDepartmentId() {
            return departmentId;
        }
        
        @Override
        protected void convert(@NonNull BaseViewHolder helper, OrganizationWrapBean item) {
            if (item.getItemType() == R.layout.contact_comm_staff_item) {
                convertStaffInfo(helper, item.baseOrgMemberInfo);
            } else if (item.getItemType() == R.layout.rce_contactx_organization_department_item) {
                convertDepartmentInfo(helper, item.baseOrgMemberInfo);
            }
        }
        
        /**
         * Reads the department from the local database on an IO thread. If that throws, it
         * switches to the server refresh observable. Views are updated on the main thread, and on
         * any error the row shows the default portrait with empty texts.
         */
        private void convertDepartmentInfo(BaseViewHolder helper, BaseOrgMemberInfo item) {
            ImageView imageView = helper.getView(R.id.depart_portrait);
            String id = item.getId();
            Disposable disposable = Observable.just(id).subscribeOn(Schedulers.io())
                    .map(s -> {
                        return OrganizationTask.getInstance().getDepartmentInfoFromDb(id);
                    }).onErrorResumeNext(OrganizationTask.getInstance().refreshDepartmentInfoFromServer(id))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(departmentInfo -> {
                        RceGlideManager.getInstance().loadPortrait(departmentInfo.getPortraitUrl(), imageView, R.drawable.contact_depart_header);
                        helper.setText(R.id.depart_name, departmentInfo.getName());
                        // Formats the member count into the localized count string.
                        helper.setText(R.id.depart_desc, getContext().getString(R.string.rce_member_count, departmentInfo.getMemberCount()));
                    }, throwable -> {
                        imageView.setImageResource(R.drawable.contact_depart_header);
                        helper.setText(R.id.depart_name, "");
                        helper.setText(R.id.depart_desc, "");
                    });
            // Registered with the view model under the holder's hash code, the same key used for
            // staff rows.
            organizationMemberViewModel.addDisposable(helper.hashCode(), disposable);
        }
        
        private void convertStaffInfo(BaseViewHolder helper, BaseOrgMemberInfo item) {
            // Checkboxes appear only in the two pick modes.
            boolean showCheckBox = from == FROM_MULTI_PICK || from == FROM_SEARCH_PICK;
            helper.setGone(R.id.iv_check, !showCheckBox);
            if (showCheckBox) {
                // CHECKED gives the full icon, DISABLED or UN_CHECKABLE give the gray icon, and
                // any other status gives the empty icon.
                CheckStatus staffCheckStatus = PickManager.getInstance().getStaffCheckStatus(item.getId());
                int resId = R.drawable.rce_ic_checkbox_none;
                if (staffCheckStatus == CheckStatus.CHECKED) {
                    resId = R.drawable.rce_ic_checkbox_full;
                } else if (staffCheckStatus == CheckStatus.DISABLED || staffCheckStatus == CheckStatus.UN_CHECKABLE) {
                    resId = R.drawable.rce_ic_checkbox_full_gray;
                }
                helper.setImageResource(R.id.iv_check, resId);
                
                // Picking rows never show the phone number or call icon.
                helper.setGone(R.id.iv_call, true);
                helper.setGone(R.id.tv_mobile, true);
            }
            // Chat is hidden first and shown again only after the staff loads as a non-executive
            // in a non-pick mode.
            helper.setGone(R.id.iv_chat, true);
            helper.setGone(R.id.tv_company_and_department, true);
            
            ImageView imageView = helper.getView(R.id.iv_portrait);
            Disposable disposable = UserTask.getInstance().getStaffInfo(item.getId())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((staffInfo) -> {
                        // Caches the loaded staff on the row's data, which the click listeners
                        // read.
                        item.staffInfo = staffInfo;
                        RceGlideManager.getInstance().loadPortrait(staffInfo.getPortraitUrl(), imageView, R.drawable.rce_default_portrait);
                        helper.setText(R.id.tv_title, staffInfo.getName());
                        helper.setText(R.id.tv_duty, staffInfo.getDuty_name());
                        // The inactive-status label is shown only for inactive staff.
                        helper.setGone(R.id.tv_chat_active_status, staffInfo.isActive());
                        
                        if (showCheckBox) {
                            if (!staffInfo.isActive()) {
                                // An inactive staff member is grayed out even if the pick manager
                                // reported it as checkable.
                                helper.setImageResource(R.id.iv_check, R.drawable.rce_ic_checkbox_full_gray);
                            }
                        } else {
                            // If the raw mobile is empty, the shown telephone is used. Otherwise
                            // the shown mobile is used. For example, an empty mobile with a
                            // non-empty shown telephone displays that telephone.
                            String mobile = TextUtils.isEmpty(staffInfo.getMobile()) ? staffInfo.getShowTel() : staffInfo.getShowMobile();
                            boolean hasMobile = !TextUtils.isEmpty(mobile);
                            // The number text is shown whenever there is one, but the call icon is
                            // shown only for non-executives.
                            helper.setVisible(R.id.iv_call, hasMobile && !staffInfo.isExecutive());
                            helper.setVisible(R.id.tv_mobile, hasMobile);
                            if(hasMobile) {
                                helper.setText(R.id.tv_mobile, mobile);
                            }
                            
                            if (!staffInfo.isExecutive()) {
                                helper.setVisible(R.id.iv_chat, true);
                                // Chat stays visible for inactive staff but is disabled.
                                helper.setEnabled(R.id.iv_chat, staffInfo.isActive());
                            }
                        }
                    }, error -> {
                        // On a failed load the row is cleared to defaults and, in pick mode,
                        // grayed so it looks unselectable.
                        helper.setText(R.id.tv_title, "");
                        imageView.setImageResource(R.drawable.rce_default_portrait);
                        helper.setText(R.id.tv_duty, "");
                        helper.setGone(R.id.tv_chat_active_status, true);
                        
                        if (showCheckBox) {
                            helper.setImageResource(R.id.iv_check, R.drawable.rce_ic_checkbox_full_gray);
                        } else {
                            helper.setVisible(R.id.iv_call, false);
                            helper.setGone(R.id.tv_mobile, true);
                        }
                        XLog.e("OrganizationMemberFragment2 convertStaffInfo", error);
                    });
            // Keyed by holder hash code, like department rows, so the view model can track each
            // bound holder's load.
            organizationMemberViewModel.addDisposable(helper.hashCode(), disposable);
        }
    }
}
