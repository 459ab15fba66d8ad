/*
 * Shows one organization level inside a multi-person picker and passes every check made on its
 * rows to the shared PickManager. The fragment serves as each of the adapter's listeners. From
 * onCreateView until onDestroyView it also listens to PickManager for status updates, and then it
 * refreshes every row and recomputes the select-all button. The button's state is read on a
 * background thread and drawn on the UI thread, and only the latest request may draw it.
 * organizationPathNodes, from the base class, gives the company as its first node and the shown
 * organization as its last.
 */
package cn.rongcloud.picker.organization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.organization.BaseOrganizationMemberAdapter;
import cn.rongcloud.contactx.organization.BaseOrganizationMemberFragment;
import cn.rongcloud.picker.CheckedStaffChangedCallback;
import cn.rongcloud.picker.OnCheckDepartItemListener;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.OnCheckSubCompanyItemListener;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.searchx.common.ActionBarTitleProvider;

import java.util.HashSet;
import java.util.List;

public class OrganizationMemberPickFragment extends BaseOrganizationMemberFragment implements OnCheckStaffItemListener, OnCheckDepartItemListener, OnCheckSubCompanyItemListener,
        CheckedStaffChangedCallback, PickManager.OnCheckStatusUpdateListener, View.OnClickListener, ActionBarTitleProvider, View.OnTouchListener {

    private static final String TAG = OrganizationMemberPickFragment.class.getSimpleName();
    private OrganizationMemberPickAdapter organizationMemberPickAdapter;
    private PickManager pickManager;
    /**
     * The state last drawn on the select-all button; onClick reads it to choose between clearing
     * and checking all.
     */
    private CheckStatus checkAllStatus;
    private ImageView checkAllImageView;
    /**
     * Time in milliseconds of the last check-all; 0 lets the next check-all run at once.
     */
    private long time = 0;
    /**
     * Goes up by one for each recompute of the select-all button, so only the newest result is
     * drawn.
     */
    private int checkAllStatusRequest = 0;

    /**
     * 创建新的OrganizationMemberPickFragment
     *
     * @param departId                 需要展示的部门id，
     * @param showParentOnBackPressed true的时候，在onBackPresssed的时候会展示上级部门
     * @return 新的fragment
     */
    public static OrganizationMemberPickFragment newFragment(String departId, boolean showParentOnBackPressed) {
        // The department id and back-press flag go into the fragment arguments, which Android
        // keeps when it re-creates the fragment.
        OrganizationMemberPickFragment organizationMemberPickFragment = new OrganizationMemberPickFragment();
        Bundle args = new Bundle();
        args.putString("departId", departId);
        args.putBoolean("showParentOnBackPressed", showParentOnBackPressed);
        organizationMemberPickFragment.setArguments(args);
        return organizationMemberPickFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickManager = PickManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_organization_contact_multi_pick, container, false);
        checkAllImageView = (ImageView) view.findViewById(R.id.iv_check_all);
        // Registered here and removed in onDestroyView, so status updates reach the fragment only
        // while its views, including checkAllImageView, exist.
        pickManager.registerOnCheckStatusUpdateListener(this);
        ((LinearLayout) view.findViewById(R.id.selectAllLinearLayout)).setOnClickListener(this);
        setWaterMark(view);
        // onTouch always returns true, so touches on the root view are consumed there and do not
        // reach views beneath it.
        view.setOnTouchListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pickManager.unRegisterOnCheckStatusUpdateListener(this);
    }

    @Override
    protected BaseOrganizationMemberAdapter onResolveAdapter() {
        // The base fragment calls this to get its adapter; the adapter is wired before being
        // returned, so holders created later receive the listeners.
        OrganizationMemberPickAdapter organizationMemberPickAdapter = new OrganizationMemberPickAdapter(getActivity());
        initAdapter(organizationMemberPickAdapter);
        return organizationMemberPickAdapter;
    }

    /**
     * Protected so a subclass can pass in its own adapter subclass and still get the same listener
     * wiring and field assignment.
     */
    protected void initAdapter(OrganizationMemberPickAdapter organizationMemberPickAdapter) {
        organizationMemberPickAdapter.setOnCheckStaffItemListener(this);
        organizationMemberPickAdapter.setOnCheckDepartItemListener(this);
        organizationMemberPickAdapter.setOnCheckSubCompanyItemListener(this);
        organizationMemberPickAdapter.setOnOrganizationItemClickListener(this);
        organizationMemberPickAdapter.setOnSubCompanyItemClickListener(this);
        this.organizationMemberPickAdapter = organizationMemberPickAdapter;
    }

    @Override
    protected void showInitialData() {
        showCurrentOrganizationMembers();
        // The first path node is taken as the company, and its checked set is seeded with the
        // staff ids PickManager already holds as checked.
        initCompanyIds(organizationPathNodes.get(0).getId());
    }

    public void initCompanyIds(String companyId) {
        pickManager.setCompanyCheckedStaffIds(companyId, pickManager.getCheckedStaffIds());
    }

    @Override
    public void onCheckStaff(String staffId, boolean isChecked, int position) {
        // currentCheckPosition records the row last checked; select-all sets it to -1.
        currentCheckPosition = position;
        pickManager.checkStaff(staffId, isChecked);
    }

    @Override
    public void onCheckDepart(String departId, boolean isChecked, int position) {
        currentCheckPosition = position;
        toCheckDepart(departId, isChecked, true);
    }

    @Override
    public void onCheckSubCompany(String subCompanyId, boolean isChecked, int position) {
        currentCheckPosition = position;
        // A sub-company check goes down the department path, with its id treated as an
        // organization to check or uncheck.
        onCheckDepart(subCompanyId, isChecked, position);
    }

    private int currentCheckPosition;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.selectAllLinearLayout) {
            currentCheckPosition = -1;
            // When all or part is checked, a click clears everything and resets the timer.
            // Otherwise checking all runs only after more than 3000 ms since the last check-all:
            // clicks at 10000 and 12000 run once, and one at 13001 runs again.
            if (checkAllStatus == CheckStatus.CHECKED ||
                    checkAllStatus == CheckStatus.PART_CHECKED) {
                checkAllInCurrentOrganization(false);
                time = 0;
            } else {
                if (System.currentTimeMillis() - time > 3 * 1000) {
                    checkAllInCurrentOrganization(true);
                    time = System.currentTimeMillis();
                }
            }
        }
    }

    @Override
    public void updateCheckedStaffIds(List<String> checkedStaffIds) {
        // A null or empty list is ignored, so this callback never clears the company's checked
        // set.
        if (checkedStaffIds == null || checkedStaffIds.isEmpty()) return;
        HashSet<String> hashSet = new HashSet<>(checkedStaffIds);
        String companyId = organizationPathNodes.get(0).getId();
        // The HashSet drops duplicate ids before the set is stored under the first path node's
        // company id.
        pickManager.setCompanyCheckedStaffIds(companyId, hashSet);
    }

    public CheckStatus getOrganizationMemberCheckStatus(OrganizationMemberInfo organizationMemberInfo) {
        return pickManager.getOrganizationMemberCheckStatus(organizationMemberInfo);
    }

    private void checkAllInCurrentOrganization(boolean isChecked) {
        if (organizationPathNodes == null || organizationPathNodes.size() == 0) {
            return;
        }
        // The last path node is the organization currently on screen, which select-all acts on.
        OrganizationMemberInfo currentOrganizationInfo = organizationPathNodes.get(organizationPathNodes.size() - 1);
        toCheckDepart(currentOrganizationInfo.getId(), isChecked, false);
    }

    private void toCheckDepart(String departId, boolean isChecked, boolean isDepartChecked) {
        // isDepartChecked is true for a row check and false for select-all, so only unchecking a
        // single department resets the button here.
        if (isDepartChecked && !isChecked) {
            // 取消勾选单个部门时，全选更新为未选中
            updateCheckAllStatusDirect(CheckStatus.UN_CHECKED);
        }
        pickManager.checkOrganization(departId, isChecked);
    }

    @Override
    protected void onLoadCurrentOrganizationMembers(List<BaseOrgMemberInfo> data) {
        super.onLoadCurrentOrganizationMembers(data);
        // The button is recomputed after each load, since the shown organization may have changed.
        updateCheckAllStatus();
    }


    @Override
    public void onCheckStatusUpdate(String id) {
        // The id is ignored: the empty id makes the adapter refresh every row, so each visible row
        // reads its state again.
        organizationMemberPickAdapter.notifyItemChangedByItemId("");
        updateCheckAllStatus();
    }

    @Override
    public String getTitle() {
        return getString(R.string.rce_contact_card_list_title_name);
    }

    /**
     * 根据当前部门的全选状态刷新全选按钮
     */
    private void updateCheckAllStatus() {
        if (currentOrganizationMemberInfo != null) {
            // Captured before the thread starts, so the UI step can tell whether a newer recompute
            // has begun since.
            final int request = ++checkAllStatusRequest;
            new Thread() {
                @Override
                public void run() {
                    CheckStatus status = pickManager.getOrganizationMemberCheckStatus(currentOrganizationMemberInfo);
                    // getActivity returns null once the fragment is detached, and then the result
                    // is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A newer request supersedes this one, so an older status computed
                            // later cannot overwrite it.
                            if (request != checkAllStatusRequest) {
                                return;
                            }
                            CheckStatus realStatus;
                            // DISABLED and UN_CHECKABLE become DISABLED, CHECKED stays, and any
                            // other status, including PART_CHECKED, becomes UN_CHECKED.
                            if (status == CheckStatus.DISABLED || status == CheckStatus.UN_CHECKABLE) {
                                realStatus = CheckStatus.DISABLED;
                            } else if (status != CheckStatus.CHECKED) {
                                realStatus = CheckStatus.UN_CHECKED;
                            } else {
                                realStatus = status;
                            }
                            // An organization with zero members always shows the button unchecked.
                            if (currentOrganizationMemberInfo != null && currentOrganizationMemberInfo.getMemberCount() == 0)
                                realStatus = CheckStatus.UN_CHECKED;
                            updateCheckAllStatusDirect(realStatus);
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * 更新全选按钮状态
     *
     * @param status 全选按钮的状态
     */
    private void updateCheckAllStatusDirect(CheckStatus status) {
        checkAllStatus = status;
        // The alpha is reset on every call, so the half-transparent look of DISABLED does not
        // carry over to the next state.
        checkAllImageView.setImageAlpha(255);
        switch (status) {
            case CHECKED:
                checkAllImageView.setImageResource(R.drawable.rce_ic_checkbox_full);
                break;
            case UN_CHECKABLE:
                checkAllImageView.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
                break;
            case DISABLED:
                checkAllImageView.setImageResource(R.drawable.rce_ic_checkbox_none);
                checkAllImageView.setImageAlpha(128);
                break;
            case PART_UNCHECKABLE:
                checkAllImageView.setImageResource(R.drawable.rce_ic_checkbox_part_gray);
                break;
            case PART_CHECKED:
                checkAllImageView.setImageResource(R.drawable.rce_ic_checkbox_part);
                break;
            default:
                checkAllImageView.setImageResource(R.drawable.rce_ic_checkbox_none);
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
