/*
 * Builds a user profile page whose rows depend on whether the viewer is a visitor, adding an extra
 * detail panel under the layout the parent fragment builds. onCreateView inflates that panel and
 * hides it. updateUIWithFriendState then picks one branch from the viewer's user type, whether
 * id_2 is the viewer's own id, the friend relation, where the page was opened from and the viewed
 * user's type; each branch reveals only the chat button, friend-request view or panel rows it
 * needs. updateFriendInfo copies a fresh phone number in and reruns that whole decision, and every
 * panel helper works on detailView, so onCreateView must run first.
 */
package cn.rongcloud.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.widget.ListItemTextView;

public class VisitorDetailFragment extends UserDetailBaseFragment {

    private static final String TAG = "VisitorDetailFragment";
    /**
     * Extra panel inflated in onCreateView and added to detailInfoLayout; it is null before that,
     * and every helper below dereferences it.
     */
    private View detailView;

    /**
     * Stores the profile under the argument key "staffInfo"; fragment arguments survive
     * recreation, and whatever reads them must use the same key.
     */
    public static VisitorDetailFragment newInstance(StaffInfo staffInfo) {

        Bundle args = new Bundle();

        VisitorDetailFragment fragment = new VisitorDetailFragment();
        args.putParcelable("staffInfo",staffInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes the base view, appends the detail panel, and starts both the panel and momentLayout
     * hidden so nothing shows until updateUIWithFriendState picks what to reveal. The panel is
     * inflated with no parent, so root layout attributes in its XML are not applied and addView
     * gives it default parameters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        detailView = LayoutInflater.from(getActivity()).inflate(R.layout.rce_module_view_user_detail_info, null);
        detailInfoLayout.addView(detailView);

        momentLayout.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
        return view;
    }

    /**
     * Resets the divider, moments and panel to hidden so each branch starts from the same state.
     * showRequestView starts true and ends up as the option flag: the friend and visible-staff
     * branches leave it true, and branches that set up the friend-request view reset it to false.
     * Example: a visitor viewing a friend, not opened from search, gets the chat button and panel
     * and showOption true; opened from search, chat and moments are hidden and false is reported.
     */
    @Override
    protected void updateUIWithFriendState() {
        detailView.findViewById(R.id.detail_divider).setVisibility(View.GONE);
        momentLayout.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);

        boolean showOption = false;
        boolean showRequestView =  true;
        if(UserType.VISITOR.equals(myStaffInfo.getUserType())){
            // Viewing one's own profile returns early, so the search check and observer call at
            // the end are skipped; showVisitorOwnUI reports false to the observer itself.
            if (id_2.equals(myStaffInfo.getId())){
                // 自己
                showVisitorOwnUI(myStaffInfo);
                return;
            }
            if (getFriendRelationship().isFriend()) {
                // 好友
                llChatButton.setVisibility(View.VISIBLE);
                updateVisitorUI();
            }else{
                // 非好友
                String showNameText = staffInfo.getName();
                if (!hideFullName) {
                    showName.setText(showNameText);
                } else {
                    // Masks the last character, so a name of "Alice" shows as "Alic*".
                    showName.setText((staffInfo.getName().substring(0, showNameText.length() - 1) + "*"));
                }
                llChatButton.setVisibility(View.GONE);
                 momentLayout.setVisibility(View.GONE);
                // The alias is applied last, so it replaces the plain or masked name.
                if (!TextUtils.isEmpty(alias)) {
                    showName.setText(alias);
                }
                setVisitorViewVisibility();

                // The request view is shown only for a non-null INVITED status; the null check
                // comes first because equals is called on the status.
                showRequestView = getFriendRelationship().getStatus() != null && getFriendRelationship().getStatus().equals(FriendStatus.INVITED);
                initFriendRequestView(showRequestView);
                // Reset once the request view is set up, so non-friends in this branch never get
                // the option.
                showRequestView = false;
            }
        }else {
            // Opened from the friend-request list: shows the request view and strips the name and
            // phone rows; updateFriendUI leaves the panel's visibility alone, so it stays hidden
            // from the reset above.
            if (isFromFriendRequestList() && !getFriendRelationship().isFriend()) {
                showRequestView = getFriendRelationship().getStatus() != null && getFriendRelationship().getStatus().equals(FriendStatus.INVITED);
                initFriendRequestView(showRequestView);
                updateFriendUI();
                showRequestView = false;
            }else{
                if (getFriendRelationship().isFriend()){
                    llChatButton.setVisibility(View.VISIBLE);
                    updateVisitorUI();
                } else {
                    // A non-friend staff member still gets the chat button and detail panel,
                    // except that the chat button is hidden when the viewer is not an executive
                    // and the viewed user is.
                    if(UserType.STAFF.equals(staffInfo.getUserType())){
                        llChatButton.setVisibility(View.VISIBLE);
                        // 非高管没有权限发起单聊
                        if(!myStaffInfo.isExecutive() && staffInfo.isExecutive()){
                            llChatButton.setVisibility(View.GONE);
                        }
                        updateVisitorUI();
                    }else{
                        // Any other non-friend gets the request view when invited and a header of
                        // alias or name, while the panel stays hidden.
                        showRequestView = getFriendRelationship().getStatus() != null && getFriendRelationship().getStatus().equals(FriendStatus.INVITED);
                        initFriendRequestView(showRequestView);
                        momentLayout.setVisibility(View.GONE);
                        showName.setText(TextUtils.isEmpty(alias) ? name : alias);
                        setVisitorViewVisibility();
                        showRequestView = false;
                    }
                }
            }
        }

        // Opened from search selection: chat and moments are hidden whatever branch ran, and
        // showOption stays false.
        if (isFromSearchSelect()) {
            llChatButton.setVisibility(View.GONE);
            momentLayout.setVisibility(View.GONE);
        } else {
            showOption = showRequestView;
        }

        // The observer is optional; when it is null, the option state is not reported.
        if (optionShowObserver != null) {
            optionShowObserver.showOption(showOption);
        }
    }

    /**
     * Own-profile layout: hides options and the chat and friend buttons, then shows the panel with
     * the viewer's own name and, when present, a tappable mobile row; an empty mobile hides that
     * row and its divider. The staff-number row comes from setVisitorViewVisibility and follows
     * staffInfo, not mySInfo.
     */
    private void showVisitorOwnUI(StaffInfo mySInfo) {

        if (optionShowObserver != null) {
            optionShowObserver.showOption(false);
        }
        detailView.setVisibility(View.VISIBLE);
        llChatButton.setVisibility(View.GONE);
        btFriend.setVisibility(View.GONE);
        setVisitorViewVisibility();
        showName.setText(mySInfo.getName());
        ListItemTextView nameTextView = detailView.findViewById(R.id.liv_name);
        ListItemTextView phoneTextView = detailView.findViewById(R.id.liv_cellphone);
        if (!TextUtils.isEmpty(mySInfo.getMobile())) {
            phoneTextView.setDetail(mySInfo.getMobile());
            initCellPhoneAction(phoneTextView);
        } else {
            detailView.findViewById(R.id.view_divider_phone).setVisibility(View.GONE);
            phoneTextView.setVisibility(View.GONE);
        }
        nameTextView.setDetail(mySInfo.getName());
    }

    /**
     * Hides the enterprise, phone, email, department, post and superior rows with their dividers,
     * and shows the staff-number row only for a non-empty staff number. Callers set the name and
     * mobile rows themselves.
     */
    private void setVisitorViewVisibility() {
        detailView.findViewById(R.id.liv_enterprise_name).setVisibility(View.GONE);
        detailView.findViewById(R.id.liv_phone).setVisibility(View.GONE);
        detailView.findViewById(R.id.liv_email).setVisibility(View.GONE);
        detailView.findViewById(R.id.layout_department_Info).setVisibility(View.GONE);
        detailView.findViewById(R.id.liv_post).setVisibility(View.GONE);
        detailView.findViewById(R.id.liv_superior).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_name).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_tel).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_email).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_depart).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_post).setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_superior).setVisibility(View.GONE);

        ListItemTextView staffNumberView = detailView.findViewById(R.id.liv_staff_number);
        View staffNumberDividerView = detailView.findViewById(R.id.view_divider_staff_number);
        String staffNumber = staffInfo.getStaffNo();
        if (!TextUtils.isEmpty(staffNumber)) {
            staffNumberView.setVisibility(View.VISIBLE);
            staffNumberDividerView.setVisibility(View.VISIBLE);
            staffNumberView.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            staffNumberView.setDetail(staffNumber);
        } else {
            staffNumberView.setVisibility(View.GONE);
            staffNumberDividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the panel with a header of alias or name; the name row always shows the real name, and
     * the mobile row appears only when CONFIG_PRIVACY is enabled and a mobile exists.
     */
    private void updateVisitorUI() {
        detailView.setVisibility(View.VISIBLE);
        showName.setText(TextUtils.isEmpty(alias) ? name : alias);
        setVisitorViewVisibility();
        ListItemTextView nameTextView = detailView.findViewById(R.id.liv_name);
        nameTextView.setVisibility(View.VISIBLE);
        nameTextView.setDetail(staffInfo.getName());
        ListItemTextView phoneTextView = detailView.findViewById(R.id.liv_cellphone);
        View phoneDividerView = detailView.findViewById(R.id.view_divider_phone);
        // True only when the feature flag is on and the mobile is non-empty; for example, flag on
        // with an empty mobile hides the row and its divider.
        boolean isPrivacyOn = FeatureConfigManager.getInstance().getFeature(
                FeatureConfigManager.ConfigType.CONFIG_PRIVACY) && !TextUtils.isEmpty(staffInfo.getMobile());
        if (isPrivacyOn){
            phoneTextView.setDetail(staffInfo.getMobile());
            initCellPhoneAction(phoneTextView);
            phoneTextView.setVisibility(View.VISIBLE);
        }else {
            phoneDividerView.setVisibility(View.GONE);
            phoneTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Friend-request list layout: the header shows alias or name, and the name, mobile and mobile
     * divider are hidden, leaving at most the staff-number row.
     */
    private void updateFriendUI(){
        showName.setText(TextUtils.isEmpty(alias) ? name : alias);
        setVisitorViewVisibility();
        ListItemTextView nameTextView = detailView.findViewById(R.id.liv_name);
        ListItemTextView phoneTextView = detailView.findViewById(R.id.liv_cellphone);
        View phoneDividerView = detailView.findViewById(R.id.view_divider_phone);

        nameTextView.setVisibility(View.GONE);
        phoneTextView.setVisibility(View.GONE);
        phoneDividerView.setVisibility(View.GONE);
        detailView.findViewById(R.id.view_divider_phone).setVisibility(View.GONE);

    }

    /**
     * Ignores friend info whose id differs from id_2. Otherwise the phone number is copied into
     * staffInfo before the rerun so updateVisitorUI can show it, and the request content and
     * friend button are hidden first.
     */
    @Override
    protected void updateFriendInfo(FriendInfo friendInfo) {
        if(id_2.equals(friendInfo.getId())){
            staffInfo.setMobile(friendInfo.getTel());
            setFriendRequestContentVisible(false);
            btFriend.setVisibility(View.GONE);
            updateUIWithFriendState();
        }
    }
}
