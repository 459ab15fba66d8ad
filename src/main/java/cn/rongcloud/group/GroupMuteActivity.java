/*
 * Shows and edits a group's mute settings: an all-members mute switch, a whitelist section shown
 * when mute is on, and a blacklist section shown when it is off. On start, on each mute-update
 * event and on an OK result with request code 76, the fixed add and remove icons of both sections
 * are rebuilt and the group's mute state is fetched. The fetch callback sets the switch, toggles
 * the sections and calls addMembersToList, which loads members and inserts up to
 * displayGroupMemberCount avatars ahead of each section's icons. Add and remove icons open
 * GroupMemberMuteListActivity with the group id and a MuteTypeAction ordinal, while the switch
 * sends the new all-mute state and flips back if the request fails. The view fields these methods
 * share are reassigned on every rebuild, so later callbacks act on the newest icons.
 */
package cn.rongcloud.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.bean.MuteTypeAction;
import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;

import com.elvishew.xlog.XLog;
import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.event.Event;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.utils.RongUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupMuteActivity extends BaseActivity {
    private static final String TAG = GroupMuteActivity.class.getSimpleName();

    /**
     * Section wrappers whose visibility follows the mute state: the whitelist is shown when mute
     * is on and the blacklist when it is off. Both are assigned in initBlackListMembersView.
     */
    private LinearLayout layoutWhiteList;
    private LinearLayout layoutBlackList;
    private ListItemSwitchButton allMuteSwitch;
    private ListItemTextView whiteListTitle;
    private ListItemTextView blackListTitle;
    /**
     * Rows holding avatars followed by the add and remove icons. Every rebuild clears them first,
     * because the init methods append fresh icons each time.
     */
    private LinearLayout whiteListContainer;
    private LinearLayout blackListContainer;

    private String groupId;
    private GroupInfo groupInfo;
    /**
     * Each init...MembersView call creates new icon instances. Callbacks that run later use
     * whichever instance the field holds at that moment.
     */
    private ImageView whiteListAddImageView;
    private ImageView whiteListRemoveImageView;
    private ImageView blackListAddImageView;
    private ImageView blackListRemoveImageView;

    /**
     * Filled by addMembersToList from the last member load and cleared at the start of each load.
     * Their sizes drive the visibility of the remove and add icons.
     */
    private List<GroupMemberInfo> whiteListMemberList = new ArrayList<>();
    private List<GroupMemberInfo> blackListMemberList = new ArrayList<>();
    /**
     * Set to 5 by both init methods. It caps the avatars inserted per section.
     */
    private int displayGroupMemberCount;//需要在视图中显示的群成员个数
    /**
     * Size of the last loaded member list. It is compared with the list sizes to decide when to
     * hide an add icon.
     */
    private int memberCount;//群总人数
    /**
     * Icon edge length in pixels. It is used together with padding for every icon and avatar.
     */
    private int size;
    private int padding;
    private int w14;

    /**
     * groupId must be read before initViews, because every request and launch intent built there
     * uses it. The EventBus registration is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_module_activity_group_mute);
        groupId = getIntent().getStringExtra(Const.GROUP_ID);
        initViews();
        EventBus.getDefault().register(this);
    }

    /**
     * initParams must run before the two init...MembersView calls, since their layout params use
     * size and padding. initGroupMuteStatusView only starts an asynchronous fetch, and its
     * callback uses views, size and padding that the later calls assign.
     */
    private void initViews() {
        initGroupMuteStatusView();
        initParams();
        initWhiteListMembersView();
        initBlackListMembersView();

    }

    private void initParams() {
        size = (int) getResources().getDimension(R.dimen.rce_dimen_size_36);
        w14 = (int) getResources().getDimension(R.dimen.rce_dimen_size_14);
        // Splits the width minus two w14 margins into seven slots and keeps each slot's leftover
        // as the right margin. For a 1080 px screen with w14 = 42 and size = 108: (1080 - 84) / 7
        // = 142, and 142 - 108 gives a padding of 34.
        padding = (RongUtils.getScreenWidth() - w14 * 2) / 7 - size;
    }

    /**
     * Appends the add icon, with a right margin, and then the remove icon, with no margin.
     * addMembersToList later inserts avatars at indexes before them, so both icons stay at the end
     * of the row.
     */
    private void initWhiteListMembersView() {
        whiteListTitle = findViewById(R.id.whiteListTitle);
        whiteListContainer = findViewById(R.id.whiteListContainer);
        whiteListAddImageView = new ImageView(this);
        whiteListAddImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is sent as an int ordinal, so reordering the MuteTypeAction constants
                // changes the value that is sent.
                Intent intent = new Intent(GroupMuteActivity.this, GroupMemberMuteListActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("muteTypeAction", MuteTypeAction.SET_WHITE.ordinal());
                startActivity(intent);
            }
        });
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(size, size);
        params1.setMargins(0, 0, padding, 0);
        whiteListAddImageView.setLayoutParams(params1);
        whiteListAddImageView.setImageResource(R.drawable.contact_chat_setting_add);
        whiteListContainer.addView(whiteListAddImageView);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(size, size);
        // Same cap that initBlackListMembersView sets again.
        displayGroupMemberCount = 5;//todo 这里可以计算一下
        whiteListRemoveImageView = new ImageView(this);
        whiteListRemoveImageView.setImageResource(R.drawable.contact_chat_setting_remove);
        whiteListRemoveImageView.setLayoutParams(params2);
        whiteListRemoveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupMuteActivity.this, GroupMemberMuteListActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("muteTypeAction", MuteTypeAction.SET_WHITE_TO_NORMAL.ordinal());
                startActivity(intent);
            }
        });
        whiteListContainer.addView(whiteListRemoveImageView);

        // On a first build the list is empty, so the remove icon starts hidden. On later rebuilds
        // it reflects the previous load until addMembersToList updates it.
        if (whiteListMemberList != null && whiteListMemberList.size() == 0) {
            whiteListRemoveImageView.setVisibility(View.GONE);
        } else {
            whiteListRemoveImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isWhiteMode gates only the whitelist avatars and the whitelist add-icon check; blacklist
     * avatars are built in both modes. Results are observed on the main thread because they create
     * and attach views.
     */
    private void addMembersToList(boolean isWhiteMode) {
        // When the server request fails, the members stored in the local database are used
        // instead.
        GroupTask.getInstance()
                .getGroupMembersFromServer(groupId)
                .onErrorReturn(throwable -> GroupTask.getInstance().getGroupMembersFromDb(groupId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Both lists are cleared on each load so that repeated refreshes do not
                    // accumulate entries. w and b count the avatars already inserted and also
                    // serve as insert indexes.
                    memberCount = list.size();
                    whiteListMemberList.clear();
                    blackListMemberList.clear();
                    int w = 0;
                    int b = 0;
                    for (GroupMemberInfo info : list) {
                        // Members with normal status go into neither list and get no avatar.
                        if (info.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.NORMAL) {
                            continue;
                        }
                        String icon = info.getPortraitUrl();
                        if (info.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST) {
                            whiteListMemberList.add(info);
                            if (isWhiteMode && w < displayGroupMemberCount) {
                                ImageView imageView = new ImageView(this);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                                params.setMargins(0, 0, padding, 0);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setLayoutParams(params);
                                // When a member has no portrait URL, the member id is passed to
                                // loadPortrait instead, with the default portrait as placeholder.
                                if (TextUtils.isEmpty(icon)) {
                                    RceGlideManager.getInstance().loadPortrait(info.getMemberId(), imageView,
                                            R.drawable.rc_default_portrait);
                                } else {
                                    RceGlideManager.getInstance().loadPortrait(icon, imageView,
                                            R.drawable.rc_default_portrait);
                                }
                                // Inserting at index w keeps avatars in list order ahead of the
                                // icons. For example, three whitelisted members take indexes 0 to
                                // 2, and the add and remove icons shift from 0 and 1 to 3 and 4.
                                whiteListContainer.addView(imageView, w);
                                ++w;
                            }
                        } else if (info.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST) {
                            blackListMemberList.add(info);
                            // No mode check here, so blacklist avatars are added even while the
                            // blacklist section is hidden.
                            if (b < displayGroupMemberCount) {
                                ImageView imageView = new ImageView(this);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                                params.setMargins(0, 0, padding, 0);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageView.setLayoutParams(params);
                                if (TextUtils.isEmpty(icon)) {
                                    RceGlideManager.getInstance().loadPortrait(info.getMemberId(), imageView, R.drawable.rc_default_portrait);
                                } else {
                                    RceGlideManager.getInstance().loadPortrait(icon, imageView, R.drawable.rc_default_portrait);
                                }
                                blackListContainer.addView(imageView, b);
                                ++b;
                            }
                        }
                    }

                    // The remove icon is shown only when the list just loaded has at least one
                    // member.
                    if (whiteListMemberList.size() <= 0) {
                        whiteListRemoveImageView.setVisibility(View.GONE);
                    } else {
                        whiteListRemoveImageView.setVisibility(View.VISIBLE);
                    }
                    //白名单小于人数-1 显示+
                    if (whiteListMemberList.size() == memberCount - 1 && isWhiteMode) {
                        // In a 10-member group, the add icon hides once 9 members are whitelisted.
                        // This method never sets it visible again; a rebuild creates a fresh icon
                        // that is visible.
                        whiteListAddImageView.setVisibility(View.GONE);
                    }
                    if (blackListMemberList.size() <= 0) {
                        blackListRemoveImageView.setVisibility(View.GONE);
                    } else {
                        blackListRemoveImageView.setVisibility(View.VISIBLE);
                    }
                    // The same one-short-of-total check for the blacklist, applied regardless of
                    // mode.
                    if (blackListMemberList.size() == memberCount - 1) {
                        blackListAddImageView.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    // A failure is only logged, and the rows keep the icons they already show.
                    XLog.e("GroupMuteActivity " + "addMembersToList" , throwable);
                });
    }

    /**
     * Besides building the blacklist row, this assigns both section wrappers, which the
     * mute-status callback and the switch handler show and hide.
     */
    private void initBlackListMembersView() {
        layoutWhiteList = findViewById(R.id.layoutWhiteList);
        layoutBlackList = findViewById(R.id.layoutBlackList);
        blackListTitle = findViewById(R.id.blackListTitle);
        blackListContainer = findViewById(R.id.blackListContainer);
        blackListAddImageView = new ImageView(this);
        blackListAddImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupMuteActivity.this, GroupMemberMuteListActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("muteTypeAction", MuteTypeAction.SET_BLACK.ordinal());
                startActivity(intent);
            }
        });
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(size, size);
        params3.setMargins(0, 0, padding, 0);
        blackListAddImageView.setLayoutParams(params3);
        blackListAddImageView.setImageResource(R.drawable.contact_chat_setting_add);

        blackListContainer.addView(blackListAddImageView);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(size, size);
        // Same cap as the whitelist.
        displayGroupMemberCount = 5;//todo 这里可以计算一下
        blackListRemoveImageView = new ImageView(this);
        blackListRemoveImageView.setImageResource(R.drawable.contact_chat_setting_remove);
        blackListRemoveImageView.setLayoutParams(params4);
        blackListRemoveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupMuteActivity.this, GroupMemberMuteListActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("muteTypeAction", MuteTypeAction.SET_BLACK_TO_NORMAL.ordinal());
                startActivity(intent);
            }
        });
        blackListContainer.addView(blackListRemoveImageView);
        // The same rule as for the whitelist: hidden on a first build, and otherwise showing the
        // previous load until the next one finishes.
        if (blackListMemberList != null && blackListMemberList.size() == 0) {
            blackListRemoveImageView.setVisibility(View.GONE);
        } else {
            blackListRemoveImageView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The click listener is attached before the state is fetched. The fetched state then sets the
     * switch through setCheckedImmediately.
     */
    private void initGroupMuteStatusView() {
        allMuteSwitch = findViewById(R.id.groupAllMute);
        allMuteSwitch.setSwitchButtonClickListener(onSwitchButtonClick);
        GroupTask.getInstance().getGroupInfo(groupId, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo info) {
                groupInfo = info;
                // With mute off, the whitelist row is cut down to a single disabled add icon,
                // which also detaches its remove icon, and only the blacklist section is shown.
                if (info.getGroupMuteStatus().equals(GroupTask.GroupMuteStatus.MUTE_OFF)) {//关闭
                    allMuteSwitch.setCheckedImmediately(false);
                    whiteListContainer.removeAllViews();
                    whiteListContainer.addView(whiteListAddImageView);
                    whiteListAddImageView.setImageResource(R.drawable.rce_group_mute_white_list_disable);
                    whiteListAddImageView.setClickable(false);
                    layoutBlackList.setVisibility(View.VISIBLE);
                    layoutWhiteList.setVisibility(View.GONE);
                    addMembersToList(false);
                } else {//开启
                    // Re-enables the add icon that an earlier off state may have disabled.
                    allMuteSwitch.setCheckedImmediately(true);
                    whiteListAddImageView.setImageResource(R.drawable.contact_chat_setting_add);
                    whiteListAddImageView.setClickable(true);
                    layoutBlackList.setVisibility(View.GONE);
                    layoutWhiteList.setVisibility(View.VISIBLE);
                    addMembersToList(true);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                // Failure only delegates to the base callback, so the switch and sections keep
                // their current state.
                super.onFailOnUiThread(errorCode);
            }
        });
    }


    /**
     * Sends the all-mute state chosen on the switch and rebuilds the matching section once the
     * server accepts it.
     */
    private View.OnClickListener onSwitchButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The state comes from isChecked at click time, passed through valueOf(1) or
            // valueOf(0). It is assigned once in each branch, so it is effectively final and can
            // be used inside the callback.
            GroupTask.GroupMuteStatus groupMuteStatus;
            if (allMuteSwitch.isChecked()) {//当前开启
                groupMuteStatus = GroupTask.GroupMuteStatus.valueOf(1);

            } else {
                groupMuteStatus = GroupTask.GroupMuteStatus.valueOf(0);
            }

            GroupTask.getInstance().setAllMembersMuteStatus(groupId, groupMuteStatus, new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                    // Rebuilds the whitelist row with fresh icons before loading members. The
                    // drawable and clickable flags are set on the new add icon right after the
                    // load starts, before its result arrives.
                    if (groupMuteStatus == GroupTask.GroupMuteStatus.MUTE_ON) {
                        layoutBlackList.setVisibility(View.GONE);
                        layoutWhiteList.setVisibility(View.VISIBLE);
                        whiteListContainer.removeAllViews();
                        initWhiteListMembersView();
                        //创建白名单列表
                        addMembersToList(true);
                        whiteListAddImageView.setImageResource(R.drawable.contact_chat_setting_add);
                        whiteListAddImageView.setClickable(true);
                    } else {
                        // Rebuilds the blacklist row and cuts the whitelist row down to a disabled
                        // add icon. The icon is made visible explicitly, since an earlier load may
                        // have hidden it.
                        layoutBlackList.setVisibility(View.VISIBLE);
                        layoutWhiteList.setVisibility(View.GONE);
                        blackListContainer.removeAllViews();
                        initBlackListMembersView();
                        whiteListContainer.removeAllViews();
                        whiteListContainer.addView(whiteListAddImageView);
                        whiteListAddImageView.setImageResource(R.drawable.rce_group_mute_white_list_disable);
                        whiteListAddImageView.setVisibility(View.VISIBLE);
                        whiteListAddImageView.setClickable(false);
                        addMembersToList(false);
                    }
                }

                @Override
                public void onFalseOnUiThread(RceErrorCode errorCode) {
                    super.onFalseOnUiThread(errorCode);
                    //请求失败，恢复开关之前的状态
                    if (allMuteSwitch.isChecked()) {
                        allMuteSwitch.setCheckedImmediately(false);
                    } else {
                        allMuteSwitch.setCheckedImmediately(true);
                    }
                    // The same timeout text is shown whatever the error code is.
                    Toast.makeText(GroupMuteActivity.this, getResources().getString(R.string.rce_group_mute_network_timout), Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /**
     * Adds nothing to the bundle. After re-creation, onCreate reads the group id from the intent
     * again and reloads everything.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The action bar background uses the same colour as the status bar set in setStatusBarStyle.
     */
    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        actionBar.setOptionVisible(View.GONE);
        actionBar.setMiddleTitle(getResources().getString(R.string.rce_group_mute));
        actionBar.setActionBarBackColor(getResources().getColor(R.color.c_F7F7F7));
    }

    /**
     * Only an OK result with request code 76 triggers a refresh. The icons are rebuilt
     * synchronously, and the restarted mute-state fetch then reloads the avatars.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 76:
                    whiteListContainer.removeAllViews();
                    blackListContainer.removeAllViews();
                    initGroupMuteStatusView();
                    initWhiteListMembersView();
                    initBlackListMembersView();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread because it clears and rebuilds views. It performs the same
     * rebuild as onActivityResult and is received only between the registration in onCreate and
     * the unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupMemberMuteUpdate(Event.OnGroupMemberMuteUpdate event) {
        //刷新列表
        whiteListContainer.removeAllViews();
        blackListContainer.removeAllViews();
        initGroupMuteStatusView();
        initWhiteListMembersView();
        initBlackListMembersView();
    }

    /**
     * Runs the base styling first, then sets a coloured status bar with dark icons over it.
     */
    @Override
    protected void setStatusBarStyle() {
        super.setStatusBarStyle();
        ImmersionBar.with(this)
                .statusBarColor(R.color.c_F7F7F7)
                .statusBarDarkFont(true)
                .init();
    }


    /**
     * Unregistering here stops mute-update events from reaching the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
