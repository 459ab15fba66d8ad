/*
 * Shows a staff member's detail page: contact rows, one department page per company the person
 * belongs to, and chat, friend-request and moment entries. onCreateView inflates the detail layout
 * and starts two async requests, one for the person's memberships grouped by company and one for
 * the friend relationship. Each success calls updateUI, which counts down a latch of two; at zero,
 * updateCompanyDetail builds one pager page per company, with crumb tabs when there is more than
 * one. The pager height is the count of visible rows on the shown page times the 58dp row height.
 * Registration with EventBus lets staff updates change the shown name.
 */
package cn.rongcloud.contact;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.common.Const;
import cn.rongcloud.contactx.organization.OrganizationMemberActivity2;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.FriendRelationship;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.IAM;
import cn.rongcloud.widget.CustomViewPager;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.TabCrumbView;

import com.valnovik.base.util.LocalStoreUtils;

import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StaffDetailFragment extends UserDetailBaseFragment {
    private static final String TAG = "StaffDetailFragment";
    private View detailView;

    /**
     * Pager whose height is set by hand through setCurrentPositionHeight; it holds the prebuilt
     * pages in viewContainer.
     */
    private CustomViewPager multipleDetailInfoPager;
    /**
     * One prebuilt page per company, in the same order as companyInfoList, so a page index, a
     * crumb node id and a list index all name the same company.
     */
    private List<ViewGroup> viewContainer = new ArrayList<>();
    private TabCrumbView tabCrumbView;
    /**
     * Result of the organization request: each company the person belongs to, mapped to their
     * membership entries in it.
     */
    private HashMap<CompanyInfo, List<OrganizationMemberInfo>> map;
    /**
     * Companies in page order; after a multi-company load the person's own company is moved to the
     * front.
     */
    private List<CompanyInfo> companyInfoList = new ArrayList<>();
    /**
     * Used only as a counter of finished requests and never awaited, so nothing blocks the UI
     * thread.
     */
    private CountDownLatch countDownLatch;
    ListItemTextView mulName;

    /**
     * Puts the staff record in the arguments under "staffInfo", so a fragment the system recreates
     * gets it back through getArguments.
     */
    public static StaffDetailFragment newInstance(StaffInfo staffInfo) {
        Bundle bundle = new Bundle();
        StaffDetailFragment fragment = new StaffDetailFragment();
        bundle.putParcelable("staffInfo", staffInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for staff update events for the fragment's whole life; unregistering happens
        // in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // onDestroyView unregisters, so a view rebuilt for a retained fragment must register again
        // or it would miss staff update events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflated with a null parent, so the layout's root params are dropped until addView
        // attaches it to detailInfoLayout.
        detailView = LayoutInflater.from(getActivity()).inflate(
                R.layout.rce_module_fragment_company_info_detail,
                null);
        detailInfoLayout.addView(detailView);
        showAlbumLayout();
        // Runs before the no-contact check so both requests start even for staff whose page is
        // then hidden.
        initCompanyDetailInfo(staffInfo);
        //判断没有手机号码和工号的，取消聊天按钮
        if (TextUtils.isEmpty(staffInfo.getMobile()) && TextUtils.isEmpty(staffInfo.getStaffNo())){
            hideView();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(staffInfo!=null){
            //点击详情之后才收录最近联系人
            String key=LocalStoreUtils.getCurrentAccount();
            // The recent-contact list is stored per logged-in account, keyed by the current
            // account returned by LocalStoreUtils.
            UserTask.getInstance().saveLatelyContact(key,staffInfo);
            // Announces the change so views showing recent contacts can reload.
            EventBus.getDefault().post(new Event.ContactLatelyUpdateEvent());
        }

    }

    private void showAlbumLayout(){
        // The moment entry is hidden when the logged-in user, read from the local DB by their IM
        // user id, is a visitor, or when moments are switched off in the feature config.
        if (UserTask.getInstance().getStaffInfoFromDB(RongIMClient.getInstance().getCurrentUserId()).getUserType()==UserType.VISITOR||!FeatureConfigManager.getInstance().momentEnable()){
            momentLayout.setVisibility(View.GONE);
        }else {
            momentLayout.setVisibility(View.VISIBLE);
            moment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The moment screen is looked up by class name, so this fragment needs no
                        // compile-time link to it; if the class is absent the exception is printed
                        // and nothing opens.
                        Class<?> productDetailActivityClass = Class.forName("io.rongcloud.moment.kit.activity.PrivateMomentListActivity");
                        Intent mIntent = new Intent(getActivity(), productDetailActivityClass);
                        // The user id, watermark flag and phone number are copied from the host
                        // activity's intent, not taken from staffInfo, so the caller of that
                        // activity must supply them.
                        Intent intent = getActivity().getIntent();
                        String personid = intent.getStringExtra(Const.USER_ID);
                        boolean isMomentOpenWaterMark = intent.getBooleanExtra("is_moment_open_water_mark", false);
                        String phoneNumber = intent.getStringExtra("user_mobile_phone_num");
                        mIntent.putExtra(Const.USER_ID, personid);
                        mIntent.putExtra("is_moment_open_water_mark", isMomentOpenWaterMark);
                        mIntent.putExtra("user_mobile_phone_num", phoneNumber);
                        startActivity(mIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Builds one crumb per company; each node's id is its list index, which the click listener
     * passes straight to the pager as a page position.
     */
    private void initMultipleCompanyTabView() {
        tabCrumbView = detailView.findViewById(R.id.tab_crumb_view);
        // With the watermark on, the crumb bar is made transparent so the watermark behind it
        // stays visible.
        if (isOpenWaterMark){
            tabCrumbView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        tabCrumbView.setVisibility(View.VISIBLE);
        if (null != companyInfoList) {
            for (int index = 0; index < companyInfoList.size(); index++) {
                // The first company becomes the root piece and the rest are appended after it,
                // giving a left-to-right order equal to page order.
                if (0 == index) {
                    TabCrumbView.CrumbNode node = new TabCrumbView.
                            CrumbNode(companyInfoList.get(index).getName(), index);
                    tabCrumbView.setRootPiece(companyInfoList.
                            get(index).getName(), node);
                } else {
                    TabCrumbView.CrumbNode node = new TabCrumbView.
                            CrumbNode(companyInfoList.get(index).getName(), index);
                    tabCrumbView.addPiece(companyInfoList.get(index).
                            getName(), node);
                }
            }
        }
        tabCrumbView.setOnPieceClickListener(new TabCrumbView.OnPieceClickListener() {
            @Override
            public void onPieceClick(Object data) {
                TabCrumbView.CrumbNode node = (TabCrumbView.CrumbNode) data;
                multipleDetailInfoPager.setCurrentItem(node.id, false);
            }
        });
        // Page 0 is shown first, so its crumb starts highlighted.
        setSelectedTabCrumbView(0);
    }

    /**
     * Expects each piece view to hold a marker view at child 0 and a TextView at child 1; the
     * selected piece gets the primary marker color, normal text color and fake bold, every other
     * piece the unselected colors.
     */
    private void setSelectedTabCrumbView(int id) {
        if (null != companyInfoList) {
            for (int index = 0; index < companyInfoList.size(); index++) {
                ViewGroup twoPointView = (ViewGroup) tabCrumbView.getPieceView(index);
                View leftVView = twoPointView.getChildAt(0);
                TextView textView = (TextView) twoPointView.getChildAt(1);
                TextPaint paint = textView.getPaint();
                if (index == id) {
                    leftVView.setBackgroundColor(getResources().getColor(R.color.color_primary));
                    textView.setTextColor(getResources().getColor(R.color.color_normal_text));
                    paint.setFakeBoldText(true);
                } else {
                    leftVView.setBackgroundColor(getResources().
                            getColor(R.color.rce_tab_crumb_unselected_point_color));
                    textView.setTextColor(getResources().getColor(R.color.color_gray_text));
                    paint.setFakeBoldText(false);
                }
            }
        }
    }

    private boolean isMultipleCompany() {
        // A single company, or none, means no crumb bar; the pager then holds one page or none.
        return (null != companyInfoList && companyInfoList.size() > 1);
    }

    private void initCompanyDetailInfo(final StaffInfo staffInfo) {
        if (staffInfo != null) {
            countDownLatch = new CountDownLatch(2);

            OrganizationTask.getInstance().getOrganizationInfoWithCompany(id_2, new SimpleResultCallback<HashMap<CompanyInfo,
                    List<OrganizationMemberInfo>>>() {
                @Override
                public void onSuccessOnUiThread(HashMap<CompanyInfo,
                        List<OrganizationMemberInfo>> data) {
                    // HashMap key order is not defined, so the keys are copied into a list that
                    // can be reordered.
                    map = data;
                    companyInfoList = new ArrayList<>(map.keySet());
                    if (isMultipleCompany()) {
                        moveMainCompanyToFirst(companyInfoList);
                    }
                    updateUI();
                }
            });
            FriendTask.getInstance().getFriendRelationShip(id_2, new SimpleResultCallback<FriendRelationship>() {
                @Override
                public void onSuccessOnUiThread(FriendRelationship friendRelationship) {
                    // Stored on the base-class field that getFriendRelationship reads during the
                    // page build.
                    StaffDetailFragment.this.friendRelationship = friendRelationship;
                    // This callback counts down only when id_2 is non-empty; with an empty id_2
                    // the latch keeps a count of one and the company pages are not built.
                    if (!TextUtils.isEmpty(id_2)){
                        updateUI();
                    }
                }
            });

        }
    }

    /**
     * The contact alias wins over the real name when it is non-empty.
     */
    private void initName(final StaffInfo staffInfo) {
        String name = TextUtils.isEmpty(staffInfo.getContactAlias()) ? staffInfo.getName() : staffInfo.getContactAlias();
        showName.setText(name);
        initStarContactInfo(staffInfo.getId());
    }

    /*
     *   用countdownLatch限制，
     *   等2个请求都返回后再显示公司信息等
     * */
    private void updateUI() {
        // Once the count is zero, countDown leaves it at zero, so any later call to updateUI
        // rebuilds the pages again.
        countDownLatch.countDown();
        if (countDownLatch.getCount() == 0) {
            updateCompanyDetail();
        }
    }

    /**
     * Example: companies [A, B, C] with the staff's company id equal to C's id gives search_index
     * 2, so C is removed and reinserted to give [C, A, B]. With no match, search_index stays 0 and
     * the order is unchanged.
     */
    private void moveMainCompanyToFirst(List<CompanyInfo> companyInfoList) {
        try {
            if (null == companyInfoList || companyInfoList.isEmpty()) {
                return;
            }
            int search_index = 0;
            for (int index = 0; index < companyInfoList.size(); index++) {
                CompanyInfo companyInfo = companyInfoList.get(index);
                // Entries or ids that are null are skipped, so they can never match and cause a
                // move.
                if (null != companyInfo && null != companyInfo.getId() && null != staffInfo && null != staffInfo.getCompanyId()) {
                    if (staffInfo.getCompanyId().equals(companyInfo.getId())) {
                        search_index = index;
                        break;
                    }
                }
            }
            if (search_index != 0) {
                CompanyInfo cv = companyInfoList.remove(search_index);
                companyInfoList.add(0, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateCompanyDetail() {
        // The requests can return after the fragment has been detached; building views then would
        // need a missing activity and resources.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        multipleDetailInfoPager = detailView.findViewById(R.id.multipleDetailInfo);

        if (isMultipleCompany()) {
            initMultipleCompanyTabView();
        }
        // Runs before the pages are built because updateStaffUI reads the same friend relationship
        // to decide whether numbers are shown or masked.
        updateUiWithFriendRelation();
        // Cleared so a second build does not keep the previous pages alongside the new ones.
        viewContainer.clear();
        if (null != companyInfoList) {
            for (int index = 0; index < companyInfoList.size(); index++) {
                ViewGroup view = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.rce_module_view_user_detail_info_fragment, null);
                List<OrganizationMemberInfo> listMemberInfo = map.get(companyInfoList.get(index));
                // A company with no membership entries gets a page with contact rows only and no
                // department rows.
                if (null != listMemberInfo && listMemberInfo.size() > 0) {
                    initDepartmentView(listMemberInfo, companyInfoList.get(index), view, index);
                }
                updateStaffUI(view);
                viewContainer.add(view);
            }
        }

        multipleDetailInfoPager.setVisibility(View.VISIBLE);
        multipleDetailInfoPager.setAdapter(mPagerAdapter);
        // Each build adds another listener; existing listeners are not removed.
        multipleDetailInfoPager.addOnPageChangeListener(new PageChangeListener());
        multipleDetailInfoPager.setCurrentItem(0, false);
        // Sized for page 0, matching the setCurrentItem(0) call just above.
        resizeViewPager();
    }

    @Override
    protected void setSuperiorVisibility(boolean isAllow, View layout) {
        super.setSuperiorVisibility(isAllow, layout);
        // A row's visibility can change in the base class after the pages are built, so the pager
        // height is computed again.
        resizeViewPager();
    }

    private void resizeViewPager() {
        if (multipleDetailInfoPager != null && isAdded() && getActivity() != null) {
            int currentItem = 0;
            // Example: page 0 with three visible contact rows and two department rows gives 5 ×
            // 58dp.
            multipleDetailInfoPager.setCurrentPositionHeight((int) (getViewCount(currentItem) * getResources().getDimension(R.dimen.dp58)));
        }
    }

    /**
     * 部门列表
     *
     * @param listMemberInfo
     * @param companyInfo
     * @param root
     */
    private void initDepartmentView(List<OrganizationMemberInfo> listMemberInfo, CompanyInfo companyInfo, View root, int index) {
        // Adds one department row per membership of this person in this company, below the
        // layout's fixed rows.
        LinearLayout layoutDepartmentInfo = root.findViewById(R.id.layout_department_Info);
        for (int i = 0; i < listMemberInfo.size(); i++) {
            ListItemTextView listItemTextView = new ListItemTextView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp58));
            // Only the left and right margins are set, 7dp each; top and bottom stay at zero so
            // each row keeps exactly the 58dp height that getViewCount assumes.
            int rl = getResources().getDimensionPixelSize(R.dimen.dp7);
            int t = 0;
            int ro = getResources().getDimensionPixelSize(R.dimen.dp7);
            int bo = 0;
            lp.setMargins(rl, t, ro, bo);
            listItemTextView.setLayoutParams(lp);
            listItemTextView.setTitleColorRes(R.color.c_A9B1C1);
            listItemTextView.setDetailColorRes(R.color.c_05173C);
            listItemTextView.setDetailGravity(ListItemTextView.Gravity.START);
            listItemTextView.setTitle(R.string.contact_department);
            // When the page is opened from a search selection, the row is disabled and loses its
            // arrow, so it cannot open the department.
            if (isFromSearchSelect()){
                listItemTextView.setEnabled(false);
                listItemTextView.setArrowVisibility(View.GONE);
            }
            // The lambda needs an effectively final copy of the loop index.
            int finalI = i;
            listItemTextView.setOnClickListener(view -> {
                List<OrganizationPathInfo> memberInfoPath = listMemberInfo.get(finalI).getPath();
                if (memberInfoPath != null && memberInfoPath.size() > 0) {
                    // The last path entry is the deepest unit the person belongs to, and that unit
                    // is what gets opened.
                    String id = memberInfoPath.get(memberInfoPath.size() - 1).getId();
                    OrganizationMemberActivity2.start(getActivity(), id, true);
                }
            });
            updateDepartmentInfo(listItemTextView, listMemberInfo.get(i), companyInfo);
            layoutDepartmentInfo.addView(listItemTextView);
        }

    }

    /**
     * Decides the chat button, friend-request view and options menu. In the friend-request flow
     * with no friendship, others get the request view and the menu is off. Otherwise the chat
     * button is shown for friends, and for non-friend staff who have a mobile or staff number,
     * unless they are an executive and the viewer is not. Non-staff non-friends get the request
     * view.
     */
    private void updateUiWithFriendRelation() {
        boolean optionVisible;
        boolean isSelf = id_2.equals(myStaffInfo.getId());
        if (isFromFriendRequestList() && !getFriendRelationship().isFriend()) {
            if (isSelf){
                btFriend.setVisibility(View.GONE);
            }else {
                // attention is true when the relationship status equals FriendStatus.INVITED, and
                // initFriendRequestView receives it to pick the request view's state.
                boolean attention=getFriendRelationship().getStatus() != null && getFriendRelationship().getStatus().equals(FriendStatus.INVITED);
                initFriendRequestView(attention);
            }
            optionVisible = false;
        } else {
            if (isSelf) {
                llChatButton.setVisibility(View.GONE);
            } else if (getFriendRelationship().isFriend()) {
                llChatButton.setVisibility(View.VISIBLE);
            } else {
                //如果是员工，不是好友则判断是否可见，可见则显示聊天按钮，执行官不能和普通员工聊天:如果要和执行官员工聊天，必须是好友关系
                if (UserType.STAFF.equals(staffInfo.getUserType())) {
                    // With no mobile and no staff number the button keeps whatever visibility it
                    // had before; onCreateView already hid it in that case.
                    if (!TextUtils.isEmpty(staffInfo.getMobile()) || !TextUtils.isEmpty(staffInfo.getStaffNo())) {
                        llChatButton.setVisibility(View.VISIBLE);
                    }
                    if (!myStaffInfo.isExecutive() && staffInfo.isExecutive()) {
                        llChatButton.setVisibility(View.GONE);
                    }
                } else {
                    boolean attention =getFriendRelationship().getStatus() != null && getFriendRelationship().getStatus().equals(FriendStatus.INVITED);
                    initFriendRequestView(attention);

                }
            }
            optionVisible = true;
        }
        //从搜索选择进入，隐藏聊天和动态入口
        if (isFromSearchSelect()){
            llChatButton.setVisibility(View.GONE);
            momentLayout.setVisibility(View.GONE);
            optionVisible = false;
        }
        if (optionShowObserver != null) {
            // The options menu needs both a visible state and at least one of mobile or staff
            // number.
            optionShowObserver.showOption((!TextUtils.isEmpty(staffInfo.getMobile()) || !TextUtils.isEmpty(staffInfo.getStaffNo())) && optionVisible);
        }
    }

    private void updateStaffUI(View root) {
        ListItemTextView cellPhone = root.findViewById(R.id.liv_cellphone);
        ListItemTextView tel = root.findViewById(R.id.liv_phone);
        ListItemTextView email = root.findViewById(R.id.liv_email);
        ListItemTextView post = root.findViewById(R.id.liv_post);
        //设置手机可见性
        boolean isCellPhoneAllow = true;
        if (!TextUtils.isEmpty(staffInfo.getMobile())) {
            if (!FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_PRIVACY) && !CacheTask.getInstance().getMobileAccess()) {
                isCellPhoneAllow = false;
            }
        } else {
            isCellPhoneAllow = false;
        }
        cellPhone.setVisibility(isCellPhoneAllow ? View.VISIBLE : View.GONE);
        if (isCellPhoneAllow) {
            if (IAM.granted(staffInfo.isExecutive(), getFriendRelationship().isFriend())) {
                cellPhone.setDetail(staffInfo.getMobile());
                initCellPhoneAction(cellPhone);
            } else {
                // Without the grant, a fixed masked string is shown and no call action is
                // attached, so the row does nothing when tapped.
                cellPhone.setDetail("***********");
            }
        }
        // The office phone has no privacy or access check, only the same IAM.granted test on the
        // number itself.
        boolean isTelAllow = !TextUtils.isEmpty(staffInfo.getTel());
        tel.setVisibility(isTelAllow ? View.VISIBLE : View.GONE);
        if (isTelAllow) {
            if (IAM.granted(staffInfo.isExecutive(), getFriendRelationship().isFriend())) {
                tel.setDetail(staffInfo.getTel());
                initCellPhoneAction(tel);
            } else {
                tel.setDetail("********");
            }
        }

        boolean isEmailVisible = !TextUtils.isEmpty(staffInfo.getEmail());
        email.setVisibility(isEmailVisible ? View.VISIBLE : View.GONE);
        // The detail is set even when the row is hidden, so the text stays in step with the
        // record.
        email.setDetail(staffInfo.getEmail());
        if (!TextUtils.isEmpty(staffInfo.getEmail())) {
            email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(staffInfo.getEmail())) {
                        String[] popupDialogArray = new String[]{getString(R.string.rce_user_copy),
                                getString(R.string.rce_user_send_email)};
                        OptionsPopupDialog.newInstance(getContext(), popupDialogArray)
                                .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                                    @Override
                                    public void onOptionsItemClicked(int which) {
                                        // Option 0 copies the shown email text to the clipboard;
                                        // option 1 opens a mail app through a mailto link.
                                        if (which == 0) {
                                            ClipboardManager cmb = (ClipboardManager) getContext().getApplicationContext().
                                                    getSystemService(Context.CLIPBOARD_SERVICE);
                                            cmb.setPrimaryClip(ClipData.newPlainText(null, email.getDetail()));
                                            Toast.makeText(getContext(), getString(R.string.rce_user_copy_success), Toast.LENGTH_SHORT).show();
                                        } else if (which == 1) {
                                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                                            intent.setData(Uri.parse("mailto:" + staffInfo.getEmail()));
                                            // resolveActivity is checked first because starting an
                                            // intent that no app can handle throws; a toast is
                                            // shown instead.
                                            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(getContext(), getResources().getString(R.string.rce_not_found_email), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }).show();
                    }
                }
            });
        }

        boolean isPostVisible = !TextUtils.isEmpty(staffInfo.getDuty_name());
        post.setVisibility(isPostVisible ? View.VISIBLE : View.GONE);
        post.setDetail(staffInfo.getDuty_name());

        //最后判断：如果未开启组织架构，直接隐藏岗位和部门的信息
        if (!FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_ORG_STRUCTURE)) {
            root.findViewById(R.id.layout_department_Info).setVisibility(View.GONE);
            root.findViewById(R.id.liv_post).setVisibility(View.GONE);
        }
    }


    /**
     * Example paths: a single entry whose id matches the company gives that entry's name. [root,
     * Y] where Y is a normal company gives "Y". [root, Y, D] gives "Y - D", or just "D" when Y is
     * stored in the DB as independent. A second entry that is not a normal company gives the last
     * name. A single entry with another id leaves the text empty.
     */
    private void updateDepartmentInfo(ListItemTextView departmentInfo, OrganizationMemberInfo organizationMemberInfo, CompanyInfo companyInfo) {
        List<OrganizationPathInfo> memberDetailPath = organizationMemberInfo.getPath();
        if (memberDetailPath != null && memberDetailPath.size() > 0) {
            String departMentInfo = "";
            if (memberDetailPath.size() == 1 && memberDetailPath.get(0).getId().equals(companyInfo.getId())) {
                departMentInfo = memberDetailPath.get(memberDetailPath.size() - 1).getName();
            } else if (memberDetailPath.size() > 1) {
                if (memberDetailPath.get(1).getType() == OrganizationType.NORMAL_COMPANY) {
                    if (memberDetailPath.size() == 2) {
                        departMentInfo = memberDetailPath.get(1).getName();
                    } else {
                        CompanyInfo company = CompanyTask.getInstance().getCompanyInfoFromDb(memberDetailPath.get(1).getId());
                        if (company != null && company.getCompanyType() == CompanyType.INDEPENDENT) {
                            //独立机构，所属部门只显示部门信息
                            departMentInfo = memberDetailPath.get(memberDetailPath.size() - 1).getName();
                        } else {
                            departMentInfo = memberDetailPath.get(1).getName() + " - " + memberDetailPath.get(memberDetailPath.size() - 1).getName();
                        }
                    }
                } else {
                    departMentInfo = memberDetailPath.get(memberDetailPath.size() - 1).getName();
                }
            }
            StringBuilder stringBuilder = new StringBuilder();
            if (null != staffInfo) {
                // A non-empty vchar_p3 becomes a prefix, so "P" with "Y - D" shows as "P-Y - D".
                String pstnName = staffInfo.getVchar_p3();
                if (!TextUtils.isEmpty(pstnName)) {
                    stringBuilder.append(pstnName);
                    stringBuilder.append("-");
                }
            }
            stringBuilder.append(departMentInfo);
            departmentInfo.setDetail(stringBuilder.toString());
        } else if (companyInfo != null) {
            departmentInfo.setDetail(companyInfo.getName());
        }
    }

    /**
     * Visible ListItemTextView children of the fixed block are counted, then every department row
     * is added by child count alone, with no visibility check.
     */
    private int getViewCount(int pagerIndex) {
        // Before any page exists the height is zero, and the index is never read.
        if (viewContainer.size() == 0) {
            return 0;
        }
        ViewGroup viewGroup = viewContainer.get(pagerIndex).findViewById(R.id.layout_user_detail_info);
        int count = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ListItemTextView && view.getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        count = count + ((ViewGroup) viewContainer.get(pagerIndex).findViewById(R.id.layout_department_Info)).getChildCount();
        return count;
    }

    /**
     * Pages are prebuilt in viewContainer, so the adapter only attaches and detaches them; the
     * page view itself serves as the key object.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewContainer.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewContainer.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewContainer.get(position));
            return viewContainer.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Keeps the default result, so notifyDataSetChanged does not reposition existing
            // pages; updateCompanyDetail sets a fresh adapter instead.
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, because instantiateItem returns the attached view as its key.
            return view == object;
        }
    };

    /**
     * Only an event for this user copies the friend tel into mobile (for visitor viewers) and
     * hides the request UI and shows the chat button.
     */
    @Override
    protected void updateFriendInfo(FriendInfo friendInfo) {
        // Events for other users are ignored.
        if (id_2.equals(friendInfo.getId())) {
            if (UserType.VISITOR.equals(myStaffInfo.getUserType())) {
                staffInfo.setMobile(friendInfo.getTel());
            }
            // The rows already built are not rebuilt here, so a copied mobile appears only after
            // the next page build.
            setFriendRequestContentVisible(false);
            btFriend.setVisibility(View.GONE);
            llChatButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏视图
     */
    public void hideView() {
        // Each view is null-checked because the method is public and may run before the views
        // exist or after they are gone.
        if (llChatButton != null) {
            llChatButton.setVisibility(View.GONE);
        }
        if (detailView != null) {
            detailView.setVisibility(View.GONE);
        }
        if (momentLayout!= null) momentLayout.setVisibility(View.GONE);
    }

    /**
     * 事件监听
     * 收到员工信息更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StaffInfoUpdateEvent event) {
        StaffInfo staffInfo = event.getStaffInfo();
        //更新昵称
        if (mulName != null) {
            // Only the name changes here; other fields in the event's record are not applied to
            // the page.
            mulName.setDetail(staffInfo.getName());
        }
        name = staffInfo.getName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreate and onCreateView; onCreateView registers again
        // when a retained fragment gets a new view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the crumb highlight, crumb scroll position and pager height in step with the page the
     * user swipes to.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int i) {
            setSelectedTabCrumbView(i);
            tabCrumbView.scrollToChildByPosition(i);
            // Each page can have a different number of rows, so the height is recomputed for the
            // selected page using the same 58dp row height.
            multipleDetailInfoPager.setCurrentPositionHeight((int) (getViewCount(i) * getResources().getDimension(R.dimen.dp58)));
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }
    }
}
