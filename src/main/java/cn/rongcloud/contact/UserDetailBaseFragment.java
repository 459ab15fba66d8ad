/*
 * Shows one staff member's profile and the actions on it: star or unstar, chat, call, phone copy
 * or dial, and accept or add friend. onCreate reads a StaffInfo from the "staffInfo" argument and
 * flags from the host activity's intent. onCreateView inflates the layout once, caches it in
 * rootView, fills the header and queries star status. onViewCreated then loads the friend
 * relationship asynchronously and hands it to the updateUIWithFriendState hook. The name, alias,
 * portrait and id_2 fields are shared by the header, the click handlers and saved state, and every
 * view-touching helper needs initView to have run first.
 */
package cn.rongcloud.contact;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.rongcloud.common.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.ITaskObserver;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.FriendRelationship;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.util.Utils;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.WaterMark;

import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

/**
 * Base class for user detail screens: updateFriendInfo and updateUIWithFriendState are empty hooks
 * that subclasses override to build their own friend-state UI on top of the shared header and
 * buttons.
 */
public class UserDetailBaseFragment extends Fragment {

    /**
     * Bundle keys used by onSaveInstanceState and read back in initVariables.
     */
    public static final String PORTRAIT = "PORTRAIT";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";

    protected StaffInfo staffInfo;
    protected String portrait;
    protected String name;
    /**
     * Set from staffInfo.getId() in onCreate and stays null without that argument; it is the user
     * passed to the relationship lookup, the private conversation, the invite screen and
     * FriendAcceptRequestEvent.
     */
    protected String id_2;
    protected String alias;
    /**
     * Null until the callback started in onViewCreated arrives; initFriendRequestView and the
     * friend button handlers read it.
     */
    protected FriendRelationship friendRelationship;
    private boolean fromFriendRequestList;
    /**
     * Taken from the Const.IS_SELECT intent extra; when true, initView hides the chat button
     * group, the start conversation button and the call button.
     */
    private boolean isFromSearchSelect;
    protected StaffInfo myStaffInfo;
    private TextView tvFriendRequestContent;
    /**
     * Only ever assigned from saved state in initVariables.
     */
    private String displayName;
    protected ListItemTextView moment;
    protected LinearLayout friendRequestLayout;
    protected LinearLayout momentLayout;
    protected LinearLayout detailInfoLayout;
    protected Button startCallBtn;
    /**
     * Kept across onCreateView calls so the same view tree is reused when the fragment's view is
     * recreated, and used as a guard by callbacks that touch views.
     */
    private View rootView;
    /**
     * False unless a subclass sets it; when true, the friend request rows and the superior row get
     * backgrounds that suit the watermark.
     */
    protected boolean isOpenWaterMark = false;
    protected boolean hideFullName;
    /**
     * The same ScrollView that initView returns and onCreateView stores in rootView.
     */
    private ScrollView view;
    protected TextView showName;
    protected TextView tvAccount;
    protected ImageView favContactView;
    protected TextView tvStarStatus;
    protected LinearLayout llStarContainer;
    protected Button btFriend;
    protected LinearLayout llChatButton;
    private static final String TAG = "UserDetailBaseFragment";
    private ImageView userPortrait;
    /**
     * Stored by setOptionObserver for subclasses to read.
     */
    protected OptionShowObserver optionShowObserver;

    /**
     * The relationship is requested again each time a view is created. The hook runs only when
     * id_2 is non-empty, so without a staffInfo argument the result is stored but the UI is not
     * updated.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FriendTask.getInstance().getFriendRelationShip(id_2, new SimpleResultCallback<FriendRelationship>() {
            @Override
            public void onSuccessOnUiThread(FriendRelationship friendRelationship) {
                UserDetailBaseFragment.this.friendRelationship = friendRelationship;
                if (!TextUtils.isEmpty(id_2)) {
                    updateUIWithFriendState();
                }
            }
        });
    }

    /**
     * A missing arguments bundle or "staffInfo" entry leaves id_2, name and alias null;
     * initVariables still runs either way.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            staffInfo = getArguments().getParcelable("staffInfo");
            if (staffInfo != null) {
                id_2 = staffInfo.getId();
                name = staffInfo.getName();
                alias = staffInfo.getContactAlias();
            }
        }
        initVariables(savedInstanceState);
    }

    /**
     * Reads flags from the host activity's intent, so it relies on getActivity() being non-null
     * during onCreate; extras that are absent default to false.
     */
    private void initVariables(@Nullable Bundle savedInstanceState) {
        myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
        fromFriendRequestList = getActivity().getIntent().getBooleanExtra(Const.FROM_FRIEND, false);
        hideFullName = getActivity().getIntent().getBooleanExtra(Const.HIDE_FULL_NAME, false);
        isFromSearchSelect = getActivity().getIntent().getBooleanExtra(Const.IS_SELECT, false);
        // Restores the portrait and display name saved by onSaveInstanceState; showStaffInfo may
        // later overwrite portrait when it generates a default avatar.
        if (null != savedInstanceState) {
            portrait = savedInstanceState.getString(PORTRAIT);
            displayName = savedInstanceState.getString(DISPLAY_NAME);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (portrait != null) {
            outState.putString(PORTRAIT, portrait);
        }
        // Saves the same text the header shows: for example alias "" and name "Li" saves "Li",
        // while alias "Boss" saves "Boss".
        outState.putString(DISPLAY_NAME, TextUtils.isEmpty(alias) ? name : alias);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a second call the cached view may still be attached to its old container; Android
        // throws IllegalStateException when a child that already has a parent is added again, so
        // it is detached first and the views are not refilled.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Only the first creation inflates the layout, queries star status and fills the
            // header.
            rootView = initView(inflater, container);
            if (staffInfo != null) {
                initStarContactInfo(staffInfo.getId());
                showStaffInfo(staffInfo);
            }

        }
        return rootView;
    }

    /**
     * Public refresh entry that redraws the header and re-queries star state from the given
     * object; a null argument is ignored. The staffInfo field read by the star click handler is
     * not replaced.
     */
    public void upDateStaffInfo(StaffInfo staffInfo) {
        if (staffInfo != null) {
            initStarContactInfo(staffInfo.getId());
            showStaffInfo(staffInfo);
        }
    }

    /**
     * When the watermark feature is enabled, replaces the given view's background with a watermark
     * drawable built for the activity.
     */
    private void setSelectGroupWaterMark(View view) {
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            view.setBackground(new WaterMark.Builder(getActivity()).build().getBitmapDrawable());
        }
    }

    private void showStaffInfo(StaffInfo staffInfo) {
        // Returns early before initView, because the header views are still null then.
        if (staffInfo == null || rootView == null) {
            return;
        }
        name = staffInfo.getName();
        alias = staffInfo.getContactAlias();
        showName.setText(TextUtils.isEmpty(alias) ? name : alias);
        tvAccount.setText(getString(R.string.contact_account, staffInfo.getStaffNo()));
        // With no portrait URL, a default avatar string is generated and stored in portrait; if
        // that string is empty, the staff id is handed to the loader instead. This branch adds no
        // click listener, so only users with a portrait URL can open the large view.
        if (TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
            portrait = DefaultPortraitGenerate.generateDefaultAvatar(staffInfo);
            RceGlideManager.getInstance().loadPortrait(
                    TextUtils.isEmpty(portrait) ? staffInfo.getId() : portrait, userPortrait,
                    R.drawable.rce_default_portrait);
        } else {
            // With a URL, the portrait field is left unchanged and tapping the image opens
            // UserBigPortraitActivity.
            RceGlideManager.getInstance().loadPortrait(staffInfo.getPortraitUrl(), userPortrait,
                    R.drawable.rce_default_portrait);
            userPortrait.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), UserBigPortraitActivity.class);
                // Prefers the big portrait URL and falls back to the normal one when the big URL
                // is empty.
                if (!TextUtils.isEmpty(staffInfo.getPortraitBigUrl())) {
                    intent.putExtra(Const.PORTRAIT, staffInfo.getPortraitBigUrl());
                } else {
                    intent.putExtra(Const.PORTRAIT, staffInfo.getPortraitUrl());
                }
                startActivity(intent);
            });
        }
    }

    /**
     * 初始化好友请求信息
     *
     * @param haveFriendRequest 是否是好友请求信息
     */
    protected void initFriendRequestView(boolean haveFriendRequest) {
        // true puts the button in agree-request mode, with a 20 dimen top margin, and shows the
        // request message from friendRelationship, which must already be loaded; false puts it in
        // add-friend mode with a 96 dimen margin. The click listener is rebound on every call so
        // it matches the current mode.
        btFriend.setVisibility(View.VISIBLE);
        if (haveFriendRequest) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btFriend.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.rce_dimen_size_20);
            btFriend.setLayoutParams(params);
            btFriend.setText(R.string.rce_friends_request_agreed);
            rootView.findViewById(R.id.ll_friend_request_content).setVisibility(View.VISIBLE);
            tvFriendRequestContent.setText(friendRelationship.getContent());
            // In watermark mode the divider gets the page background color and the message text
            // gets a transparent background.
            if (isOpenWaterMark) {
                view.findViewById(R.id.view_divider_friend_request_content)
                        .setBackgroundColor(getResources().getColor(R.color.color_activity_bg));
                view.findViewById(R.id.tv_friend_request_content)
                        .setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btFriend.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.rce_dimen_size_96);
            btFriend.setLayoutParams(params);
            btFriend.setText(R.string.rce_add_friends);
        }
        setFriendRequestButtonClickListener(haveFriendRequest);
    }


    /**
     * The mode is captured when the listener is bound, so a later change of mode needs a new call
     * to initFriendRequestView.
     */
    private void setFriendRequestButtonClickListener(boolean haveFriendRequest) {

        btFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive while the fragment has no activity are ignored.
                if (getActivity() == null) {
                    return;
                }
                //如果有好友请求
                if (haveFriendRequest) {
                    // The network is checked before accepting, so an offline tap only shows a
                    // toast and sends no request.
                    if (!Utils.isNetWorkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), R.string.rce_tips_net_work_error,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // On success the local relationship is marked as friend and
                    // FriendAcceptRequestEvent with id_2 is posted for other screens. On
                    // FRIEND_REQUEST_TIMEOUT the status becomes TIME_OUT and the button switches
                    // to add-friend mode; any other error only shows a failure toast.
                    FriendTask.getInstance().acceptRequest(friendRelationship.getRequestId(),
                            new BooleanResultCallback() {
                                @Override
                                public void onTrueOnUiThread() {
                                    Toast.makeText(getActivity(), R.string.rce_request_friend_accepted, Toast.LENGTH_SHORT).show();
                                    friendRelationship.setFriend(true);
                                    EventBus.getDefault().post(new Event.FriendAcceptRequestEvent(id_2));
                                }

                                @Override
                                public void onFalseOnUiThread(RceErrorCode code) {
                                    RceLog.d(TAG, "Accept request failed " + code);
                                    if (code.equals(RceErrorCode.FRIEND_REQUEST_TIMEOUT)) {
                                        Toast.makeText(getActivity(), getString(R.string.rce_friends_request_timeout), Toast.LENGTH_SHORT).show();
                                        friendRelationship.setStatus(FriendStatus.TIME_OUT);
                                        initFriendRequestView(false);
                                    } else {
                                        Toast.makeText(getActivity(), getString(R.string.rce_operation_failed), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    //如果没有好友请求，则跳转到邀请好友界面
                } else {
                    // Without a request, the invite screen is opened with the user id and, when
                    // one is present, the existing request id.
                    Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
                    if (!TextUtils.isEmpty(friendRelationship.getRequestId())) {
                        intent.putExtra(Const.REQUEST_ID, friendRelationship.getRequestId());
                    }
                    intent.putExtra(Const.USER_ID, id_2);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * A non-null result means the user is starred and null means not starred. The container, icon
     * and label selected states are set together, and the container's selected state later decides
     * whether a tap adds or deletes the star.
     */
    protected void initStarContactInfo(String staffId) {
        UserTask.getInstance().getStarContact(staffId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                // Returns without touching views when rootView is null.
                if (rootView == null) {
                    return;
                }
                if (staffInfo != null) {
                    llStarContainer.setSelected(true);
                    favContactView.setSelected(true);
                    tvStarStatus.setSelected(true);
                    tvStarStatus.setText(R.string.contact_stared);
                } else {
                    llStarContainer.setSelected(false);
                    favContactView.setSelected(false);
                    tvStarStatus.setSelected(false);
                    tvStarStatus.setText(R.string.contact_unstar);
                }
            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. Any
     * exception from startActivity, such as no app handling the intent, shows an "unavailable"
     * toast when the fragment is attached.
     */
    protected void dial(String phoneNumber) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        } catch (Exception e) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.rce_unavailable_function,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The conversation title uses the alias when it is non-empty and the name otherwise, matching
     * the header; nothing happens when the fragment is detached.
     */
    private void onTextChatClick(View view) {
        String showName = name;
        if (!TextUtils.isEmpty(alias)) {
            showName = alias;
        }

        if (getActivity() != null) {
            IMTask.IMKitApi.startConversation(getActivity(),
                    Conversation.ConversationType.PRIVATE, id_2, showName);
        }
    }

    /**
     * Shows or hides the superior row and its divider together so no divider is left on its own.
     */
    protected void setSuperiorVisibility(boolean flag, View view) {
        view.findViewById(R.id.liv_superior).setVisibility(flag ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.view_divider_superior).setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        view = (ScrollView) inflater.inflate(R.layout.rce_fragment_base_user_detail, container, false);
        detailInfoLayout = view.findViewById(R.id.ll_detail_info);
        userPortrait = view.findViewById(R.id.img_user_portrait);
        showName = view.findViewById(R.id.tv_show_name);
        tvAccount = view.findViewById(R.id.tv_account);
        llChatButton = view.findViewById(R.id.ll_chat_button_group);
        llStarContainer = view.findViewById(R.id.ll_star_container);
        // The current selected state picks the request, so the star state must be loaded before a
        // tap behaves correctly.
        llStarContainer.setOnClickListener((v) -> {
            if (llStarContainer.isSelected()) {
                deleteStarContact(staffInfo.getId());
            } else {
                addStarContact(staffInfo.getId());
            }
        });
        favContactView = view.findViewById(R.id.favContact);
        tvStarStatus = view.findViewById(R.id.tv_star_status);
        btFriend = view.findViewById(R.id.button_friend);
        tvFriendRequestContent = view.findViewById(R.id.tv_friend_request_content);
        startCallBtn = view.findViewById(R.id.btn_start_call);
        momentLayout = view.findViewById(R.id.ll_personal_moments);
        moment = view.findViewById(R.id.tv_personal_moments);
        friendRequestLayout = view.findViewById(R.id.ll_friend_request_content);
        if (isFromSearchSelect) {
            llChatButton.setVisibility(View.GONE);
            view.findViewById(R.id.btn_start_conversation).setVisibility(View.GONE);
        }

        // The call button is hidden when opened from search select or when neither the audio nor
        // the video feature is on; otherwise it is shown only if conference calls are enabled for
        // the current user's type.
        if (isFromSearchSelect || !(FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_AUDIO)
                || FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_VIDEO))) {
            startCallBtn.setVisibility(View.GONE);
        } else {
            // Depends on the cached myStaffInfo from initVariables. For example, a STAFF user with
            // conferenceCallEnableAsStaff() true gets callDisable false and a visible "call"
            // button; when disabled, the visibility stays as the layout defines it.
            boolean callDisable = myStaffInfo.getUserType().equals(UserType.STAFF) ? !FeatureConfigManager.getInstance().conferenceCallEnableAsStaff() : !FeatureConfigManager.getInstance().conferenceCallEnableAsVisitor();
            if (!callDisable) {
                startCallBtn.setVisibility(View.VISIBLE);
                startCallBtn.setText(R.string.rce_call);
            }
        }

        view.findViewById(R.id.btn_start_conversation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextChatClick(v);
            }
        });
        return view;
    }

    /**
     * The container is disabled while the request runs so repeated taps cannot send duplicate
     * requests. On success the star state is read again instead of flipped locally, the container
     * is re-enabled and ContactStarUpdateEvent is posted; on failure it is only re-enabled.
     */
    private void addStarContact(String staffId) {
        llStarContainer.setEnabled(false);
        UserTask.getInstance().addStarContact(staffId, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                initStarContactInfo(staffId);
                llStarContainer.setEnabled(true);
                EventBus.getDefault().post(new Event.ContactStarUpdateEvent());
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                llStarContainer.setEnabled(true);
            }
        });
    }

    /**
     * Mirrors addStarContact for removal: disabled during the request, re-queried and announced on
     * success, and only re-enabled on failure.
     */
    private void deleteStarContact(String staffId) {
        llStarContainer.setEnabled(false);
        UserTask.getInstance().deleteStarContact(staffId, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                initStarContactInfo(staffId);
                llStarContainer.setEnabled(true);
                EventBus.getDefault().post(new Event.ContactStarUpdateEvent());
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                llStarContainer.setEnabled(true);
            }
        });
    }

    /**
     * A null row is ignored. Tapping the row opens a two-item dialog where index 0 copies the
     * row's detail text to the clipboard as plain text with a null label, and index 1 dials it.
     */
    protected void initCellPhoneAction(ListItemTextView livCellPhone) {
        if (livCellPhone == null) {
            return;
        }
        livCellPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] optionsArray = new String[2];
                optionsArray[0] = getString(R.string.rce_user_copy);
                optionsArray[1] = getString(R.string.rce_user_call);
                OptionsPopupDialog.newInstance(getContext(), optionsArray)
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                if (which == 0) {

                                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getApplicationContext().
                                            getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText(null, livCellPhone.getDetail());
                                    clipboardManager.setPrimaryClip(clip);
                                    Toast.makeText(getContext(), getString(R.string.rce_user_copy_success), Toast.LENGTH_SHORT).show();
                                } else if (which == 1) {
                                    // An empty number is not dialed, so the dialer is never opened
                                    // blank.
                                    if (!TextUtils.isEmpty(livCellPhone.getDetail())) {
                                        dial(livCellPhone.getDetail());
                                    }
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * 获取好友关系.
     */
    protected FriendRelationship getFriendRelationship() {
        // Null until the relationship lookup started in onViewCreated returns.
        return friendRelationship;
    }

    /**
     * 当前的好友或者群组是否是从好友请求列表页面跳转过来的.
     */
    protected boolean isFromFriendRequestList() {
        return fromFriendRequestList;
    }

    /**
     * 当前的好友或者群组是否是从搜索好友或者群组点击过来的.
     */
    protected boolean isFromSearchSelect() {
        return isFromSearchSelect;
    }

    /**
     * 更新好友关系状态，由子类实现，以展示不同的信息
     *
     * @param friendInfo 好友关系对象
     */
    protected void updateFriendInfo(FriendInfo friendInfo) {
    }


    /**
     * 更新界面和好友关系
     */
    protected void updateUIWithFriendState() {

    }

    /**
     * Stores the observer in the protected field for subclasses to use.
     */
    public void setOptionObserver(OptionShowObserver optionShowObserver) {
        this.optionShowObserver = optionShowObserver;
    }

    /**
     * Observer with one callback, showOption, whose flag is named blackFriend.
     */
    public interface OptionShowObserver extends ITaskObserver {
        void showOption(boolean blackFriend);
    }

    /**
     * An empty manager id hides the superior row at once. Otherwise the manager's StaffInfo is
     * fetched, and the row is shown only when the returned name is non-empty, with that name as
     * its detail.
     */
    protected void updateManagerInfo(String managerId, View view) {
        if (TextUtils.isEmpty(managerId)) {
            setSuperiorVisibility(false, view);
            return;
        }
        UserTask.getInstance().getStaffInfo(managerId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                setSuperiorVisibility(!TextUtils.isEmpty(staffInfo.getName()), view);
                ListItemTextView listItemTextView = view.findViewById(R.id.liv_superior);
                listItemTextView.setDetail(staffInfo.getName());
                // In watermark mode the row gets a transparent hover selector.
                if (isOpenWaterMark) {
                    view.findViewById(R.id.liv_superior).setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
                }
            }
        });
    }

    /**
     * 设置申请添加好友的信息
     *
     * @param isVisibility 是否可见
     */
    protected void setFriendRequestContentVisible(boolean isVisibility) {
        // Does nothing before initView, when the layout field is still null.
        if (friendRequestLayout != null) {
            if (isVisibility) {
                friendRequestLayout.setVisibility(View.VISIBLE);
            } else {
                friendRequestLayout.setVisibility(View.GONE);
            }
        }
    }

    public String getName() {
        // Set in onCreate and refreshed by showStaffInfo.
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getPortrait() {
        // Holds a generated default avatar string or the value restored from saved state, and is
        // never set to a portrait URL.
        return portrait;
    }
}
