/*
 * Lets the user pick group members to add to a call or a conference. onCreate loads the group's
 * members, marks executives from a batch staff lookup, and hands the list to the adapter through a
 * handler message. Row clicks and the select-all box edit selectedMember under size caps that also
 * count already-invited ids, and each change refreshes the count label and rebuilds the static
 * selectedContactInfoList map asynchronously. The start button either opens CallOpeningActivity
 * once camera and audio permissions are granted, or returns the selection as the activity result.
 * The count label opens a removal screen, and its result rebuilds selectedMember from the map.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.group.GroupMemberListViewModel;
import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.group.search.activities.GroupMemberSelectedRemovedActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.call.CallOpeningActivity;
import cn.rongcloud.rce.kit.ui.register.CharacterParser;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import cn.rongcloud.search.SearchBarAdapter;
import cn.rongcloud.search.SearchBarView;
import cn.rongcloud.widget.WaterMark;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.base.util.StringUtils;
import com.valnovik.base.view.titlebar.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Also serves as the list's touch listener, to hide the keyboard, and as the click listener of the
 * selected-count label.
 */
public class ConferenceCallSelectMemberActivity extends BaseNoActionbarActivity implements View.OnClickListener, View.OnTouchListener {
    private RelativeLayout rlSearchTop, rlActionBar;
    private SearchBarView searchBar;
    private ImageView ivBack;
    private LinearLayout choiceAllParent;
    private CheckBox choiceAllCheckBox;
    private TextView tvStart;
    private TextView tvSelectedNum;
    private boolean isOpenWaterMark;
    private Intent jumpCallOpeningIntent;
    /**
     * Ids already in the call, from the intent, plus the current user's id added in onCreate;
     * their rows show checked and disabled, and they count toward the size caps.
     */
    private ArrayList<String> invitedMembers;
    private LinearLayout containerView;
    private ListView mList;
    /**
     * Static so that the static InnerHandler can reach it; each onCreate replaces it.
     */
    private static ListAdapter mAdapter;
    private ArrayList<String> selectedMember;//选中的用户
    /**
     * Keyed by staff id and rebuilt from selectedMember after each selection change; the count
     * label click and onActivityResult read it, and onDestroy clears it and sets it to null.
     */
    public static LinkedHashMap<String, SelectedContactInfo> selectedContactInfoList;
    private GroupMemberListViewModel groupMemberListViewModel;

    private String groupId;
    private String fromWhere;
    /**
     * Stays null until the member callback delivers a non-empty list; the row click, search and
     * search-back handlers read it.
     */
    private List<GroupMemberInfo> memberInfos;
    private InnerHandler mInnerHandler;

    /**
     * Created in onCreate, so it posts to the main thread's looper; the activity reference it
     * holds is never read, and handleMessage goes through the static mAdapter.
     */
    private static class InnerHandler extends Handler {
        public static final int MSG_UPDATE_MEMBERS = 1000;
        private final WeakReference<ConferenceCallSelectMemberActivity> mActivity;

        private InnerHandler(ConferenceCallSelectMemberActivity activity) {
            mActivity = new WeakReference<ConferenceCallSelectMemberActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the list built from membersMap in updateMembersStatus, so the adapter
            // holds a different list object from memberInfos.
            if (msg.what == MSG_UPDATE_MEMBERS) {
                mAdapter.setAllMembers((List<GroupMemberInfo>) msg.obj);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionCheckUtil.checkPermissions(ConferenceCallSelectMemberActivity.this, permissions)) {
            if (jumpCallOpeningIntent!=null){
                // 您已获取权限
                startActivity(jumpCallOpeningIntent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_conference_call_select_member);
        initTopBar();
        groupMemberListViewModel=new GroupMemberListViewModel(getApplication());
        mInnerHandler = new InnerHandler(this);
        // Read once; setListWaterMark and getView both use it.
        isOpenWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        choiceAllParent = findViewById(R.id.lin_choice_all_parent);
        choiceAllCheckBox = (CheckBox) findViewById(R.id.choice_all_checkbox);
        // CheckBox toggles before calling its click listener, so isChecked here is the new state.
        // Selection is rebuilt from scratch: checked selects every member the row click would
        // allow, within the same size limits, and unchecked empties it.
        choiceAllCheckBox.setOnClickListener(view -> {
            // Before the member list arrives memberInfos is null, so a click only toggles the box
            // and the checked-change listener below.
            if (mList != null && mAdapter != null && memberInfos != null) {
                selectedMember.clear();
                if (choiceAllCheckBox.isChecked()) {
                    for (GroupMemberInfo memberInfo : memberInfos) {
                        // Skips the current account, anyone already invited, and members IAM does
                        // not grant.
                        if (TextUtils.equals(memberInfo.getMemberId(), CacheTask.getInstance().getAccount())
                                || invitedMembers.contains(memberInfo.getMemberId())
                                || !IAM.granted(memberInfo.getMemberId(), memberInfo.isExecutive())) {
                            continue;
                        }
                        // Example: from a conversation with 3 invited ids (self included), members
                        // are added until selected plus invited reaches 16, so at most 13 are
                        // picked; audio stops at 20 and video at 7, and other entry points have no
                        // cap here.
                        int total = selectedMember.size() + invitedMembers.size();
                        if ((Const.FROM_CONVERSATION.equals(fromWhere) && total >= 16)
                                || (Const.FROM_PLUGIN_AUDIO.equals(fromWhere) && total >= 20)
                                || (Const.FROM_PLUGIN_VIDEO.equals(fromWhere) && total >= 7)) {
                            break;
                        }
                        selectedMember.add(memberInfo.getMemberId());
                    }
                }
                setSelectedNumState();
                syncSelectedContactInfo();
            }
        });
        // Fires on user clicks and also on setChecked calls from row clicks and onActivityResult;
        // getView checks a row only if its id is in selectedMember, so this flag alone never
        // checks rows.
        choiceAllCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            mAdapter.setChoiceAll(b);
            mAdapter.notifyDataSetChanged();
        });
        containerView = (LinearLayout) findViewById(R.id.layout_conference_call_select);
        tvStart = (TextView) findViewById(R.id.rce_btn_ok);
        tvSelectedNum = (TextView) findViewById(R.id.rce_conference_selected_number);
        tvSelectedNum.setOnClickListener(this);
        // Stays disabled until setSelectedNumState sees a non-empty selection.
        tvStart.setEnabled(false);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These five entry points start a call, FROM_CONFERENCE_CALL returns a result, and
                // any other fromWhere makes the button do nothing.
                if (Const.FROM_CONVERSATION.equals(fromWhere) || Const.FROM_PLUGIN_AUDIO.equals(fromWhere) || Const.FROM_PLUGIN_VIDEO.equals(fromWhere) || Const.FROM_PLUGIN_HW_AUDIO.equals(fromWhere)
                        || Const.FROM_PLUGIN_HW_VIDEO.equals(fromWhere)) {
                    // 启动呼叫
                    jumpCallOpeningIntent = new Intent(ConferenceCallSelectMemberActivity.this, CallOpeningActivity.class);
                    // Only the newly picked ids are sent, not invitedMembers.
                    jumpCallOpeningIntent.putStringArrayListExtra(Const.ADD_MEMBERS, selectedMember);
                    jumpCallOpeningIntent.putExtra(Const.TARGET_ID, groupId);
                    String conversationType = getIntent().getStringExtra("conversationType");
                    if (!TextUtils.isEmpty(conversationType)) {
                        jumpCallOpeningIntent.putExtra("conversationType", conversationType);
                    }
                    jumpCallOpeningIntent.putExtra(Const.FROM_WHERE, fromWhere);
                    String[] permisions = new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                    };
                    // Returns true when both permissions are already held; otherwise the system
                    // dialog answers in onRequestPermissionsResult, which is why the intent is
                    // kept in a field.
                    if (PermissionCheckUtil.requestPermissions(ConferenceCallSelectMemberActivity.this, permisions)) {
                        // 已经获取权限
                        startActivity(jumpCallOpeningIntent);
                        finish();
                    }
                } else if (Const.FROM_CONFERENCE_CALL.equals(fromWhere)) {
                    // The caller receives the picked ids under ADD_MEMBERS with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra(Const.ADD_MEMBERS, selectedMember);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });


        selectedMember = new ArrayList<String>();
        selectedContactInfoList = new LinkedHashMap<>();
        Intent intent = getIntent();
        fromWhere = intent.getStringExtra(Const.FROM_WHERE);
        invitedMembers = intent.getStringArrayListExtra(Const.INVITED_MEMBERS);
        // Made non-null and made to include the current user, so the user's own row shows checked
        // and disabled and counts toward the caps; e.g. 2 ids passed in without self gives a size
        // of 3.
        if (invitedMembers == null) {
            invitedMembers = new ArrayList<>();
        }
        if (!invitedMembers.contains(CacheTask.getInstance().getMyStaffInfo().getId())) {
            invitedMembers.add(CacheTask.getInstance().getMyStaffInfo().getId());
        }
        tvSelectedNum.setText(getString(R.string.rce_selected_contacts_count, selectedMember.size()));
        groupId = intent.getStringExtra(Const.GROUP_ID);
        // getView reads this view model's groupManagerId to show the admin tag.
        groupMemberListViewModel.getGroupMembers(groupId);
        // A null or empty result is dropped, leaving memberInfos null and the list empty; results
        // are also dropped while mAdapter is null.
        GroupTask.getInstance().getGroupMemberList(groupId, new SimpleResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupMemberInfo> result) {
                if (mAdapter == null || result == null || result.size() <= 0) {
                    return;
                }
                memberInfos = result;
                updateMembersStatus(memberInfos);
            }
        });

        mList = (ListView) findViewById(R.id.rce_list_view_select_member);
        // The adapter shares this same invitedMembers list object.
        mAdapter = new ListAdapter(invitedMembers);
        mList.setAdapter(mAdapter);
        mList.setOnTouchListener(this);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the checkbox tag set in getView, so a click maps to the right
                // member even when search filtering has shifted positions.
                CheckBox mCheckBox = view.findViewById(R.id.rce_checkbox);
                String memberId = (String) mCheckBox.getTag();

                GroupMemberInfo userInfo = null;
                // The executive flag on these objects is set in place by updateMembersStatus; if
                // no member matches, the IAM check below is skipped.
                for (GroupMemberInfo matchedInfo : memberInfos) {
                    if (matchedInfo.getMemberId().equals(memberId)) {
                        userInfo = matchedInfo;
                        break;
                    }
                }
                if (userInfo != null && !IAM.granted(userInfo.getMemberId(), userInfo.isExecutive())) {
                    // 不可选择状态
                    return;
                }

                // 已邀请的用户不可点击
                if (!invitedMembers.contains(memberId)) {
                    // Caps apply only when adding, that is when the box is still unchecked, so
                    // unchecking is always allowed.
                    if (Const.FROM_CONVERSATION.equals(fromWhere) && !mCheckBox.isChecked() && (selectedMember.size() + invitedMembers.size() >= 16)) {
                        Toast.makeText(ConferenceCallSelectMemberActivity.this, R.string.rce_conference_call_maximum, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //语音通话
                    if (Const.FROM_PLUGIN_AUDIO.equals(fromWhere) && !mCheckBox.isChecked() && (selectedMember.size() + invitedMembers.size() == 20)) {
                        Toast.makeText(ConferenceCallSelectMemberActivity.this, getString(R.string.rce_conference_audio_maximum), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //视频通话
                    if (Const.FROM_PLUGIN_VIDEO.equals(fromWhere) && !mCheckBox.isChecked() && (selectedMember.size() + invitedMembers.size() == 7)) {
                        Toast.makeText(ConferenceCallSelectMemberActivity.this, getString(R.string.rce_conference_video_maximum), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Removing before the toggle and re-adding only if now checked keeps each id
                    // in the list at most once.
                    if (selectedMember.contains(memberId)) {
                        selectedMember.remove(memberId);
                    }

                    // The row's checkbox is not focusable, so the row click toggles it here.
                    mCheckBox.setChecked(!mCheckBox.isChecked());
                    if (mCheckBox.isChecked()) {
                        selectedMember.add(memberId);
                    }
                    // Example: with 10 members and 9 selected, 9 + 1 == 10 checks the select-all
                    // box; any other count unchecks it, which also fires its checked-change
                    // listener.
                    choiceAllCheckBox.setChecked(selectedMember.size() + 1 == memberInfos.size() ? true : false);
                    setSelectedNumState();
                    syncSelectedContactInfo();
                }
            }
        });
        rlSearchTop = findViewById(R.id.rl_search_top);
        ivBack = findViewById(R.id.iv_back);
        searchBar = findViewById(R.id.search_bar_view);
        searchBar.setSearchHint("搜索群成员");

        // Leaves search mode: restores the action bar and the full memberInfos list, closes the
        // keyboard and clears the search text.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlSearchTop.setVisibility(View.GONE);
                rlActionBar.setVisibility(View.VISIBLE);
                mAdapter.setAllMembers(memberInfos);
                mAdapter.notifyDataSetChanged();
                Utils.closeKeyBoard(ConferenceCallSelectMemberActivity.this, null);
                searchBar.getEditText().setText(null);
            }
        });

        // Each search start re-filters the list against the full memberInfos.
        searchBar.setSearchBarListener(new SearchBarAdapter() {
            @Override
            public void onSearchStart(String keyword) {
                filterData(keyword);
            }
        });


        setListWaterMark();
    }

    /**
     * Maps id to member, asks the server for staff info on every id, flags executives on those
     * same member objects, then posts a fresh list to the handler; duplicate ids collapse to the
     * last one in the map.
     */
    private void updateMembersStatus(List<GroupMemberInfo> groupMemberInfos) {
        ArrayList<String> executiveIds = new ArrayList<>();
        ArrayMap<String, GroupMemberInfo> membersMap = new ArrayMap<>();
        for (GroupMemberInfo gMemberInfo : groupMemberInfos) {
            membersMap.put(gMemberInfo.getMemberId(), gMemberInfo);
        }
        List<String> requestIds = new ArrayList<>();
        for (GroupMemberInfo gMemberInfo : groupMemberInfos) {
            requestIds.add(gMemberInfo.getMemberId());
        }
        UserTask.getInstance().getBatchStaffInfoFromServer(requestIds, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> result) {
                for (StaffInfo staffInfo : result) {
                    if (staffInfo.isExecutive()) {
                        executiveIds.add(staffInfo.getId());
                    }
                }

                // Each executive id is expected to be one of the requested ids, since the map
                // lookup result is used directly.
                for (String id : executiveIds) {
                    GroupMemberInfo info = membersMap.get(id);
                    info.setExecutive(true);
                }

                // The callback already runs on the UI thread; the message defers the adapter
                // update to a later turn of the same looper.
                Message msg = mInnerHandler.obtainMessage();
                // The list follows membersMap's own iteration order, which can differ from
                // memberInfos.
                msg.obj = new ArrayList<>(membersMap.values());
                msg.what = InnerHandler.MSG_UPDATE_MEMBERS;
                msg.sendToTarget();
            }
        });
    }


    /**
     * Empty input shows the full list and the select-all row; otherwise the select-all row is
     * hidden and members are matched by name or alias.
     */
    private void filterData(String input) {
        List<GroupMemberInfo> filterDataList = new ArrayList<>();
        characterParser = CharacterParser.getInstance();
        if (TextUtils.isEmpty(input)) {
            // The adapter then holds memberInfos itself rather than a copy.
            filterDataList = memberInfos;
            choiceAllParent.setVisibility(View.VISIBLE);
        } else {
            choiceAllParent.setVisibility(View.GONE);
            filterDataList.clear();
            for (int i = 0; i < memberInfos.size(); i++) {
                GroupMemberInfo userInfo = memberInfos.get(i);
                String name = userInfo.getName();
                // A missing alias falls back to the alias in RongUserInfoManager's user cache, if
                // there is one.
                String alias = userInfo.getAlias() == null ? "" : userInfo.getAlias();
                if (TextUtils.isEmpty(alias)) {
                    UserInfo ui = RongUserInfoManager.getInstance().getUserInfo(userInfo.getMemberId());
                    if (ui != null && !TextUtils.isEmpty(ui.getAlias())) {
                        alias = ui.getAlias();
                    }
                }

                // A member with an empty name is never matched, even by alias.
                if (!TextUtils.isEmpty(name)) {
                    String pyName = characterParser.getSelling(name);
                    String asciiName = SearchUtils.initialSearchableString(name);
                    String aliasAscii = SearchUtils.initialSearchableString(alias);
                    String other = SearchUtils.fullSearchableString(name);
                    String otherAlias = SearchUtils.fullSearchableString(alias);
                    String aliasPy = characterParser.getSelling(alias);
                    if (aliasPy == null) {
                        aliasPy = "";
                    }
                    // Pinyin forms are checked as prefixes of the lowercased input, and the rest
                    // as substrings of the raw or lowercased input; e.g. "Zh" becomes "zh", which
                    // matches a pyName of "zhangsan".
                    String lowerInput = input.toLowerCase(Locale.ROOT);

                    if (name.contains(input)
                            || pyName.startsWith(lowerInput)
                            || aliasPy.startsWith(lowerInput)
                            || alias.contains(input)
                            || asciiName.contains(input)
                            || aliasAscii.contains(input)
                            || other.contains(input)
                            || otherAlias.contains(input)
                            || asciiName.contains(lowerInput)
                            || aliasAscii.contains(lowerInput)
                            || other.contains(lowerInput)
                            || otherAlias.contains(lowerInput)) {
                        filterDataList.add(memberInfos.get(i));
                    }
                }
            }
        }

        mAdapter.setAllMembers(filterDataList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The list is made transparent so that the watermark drawn on the container shows through;
     * getView clears the row backgrounds for the same reason.
     */
    private void setListWaterMark() {
        if (isOpenWaterMark) {
            mList.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            WaterMark waterMark = new WaterMark.Builder(ConferenceCallSelectMemberActivity.this).build();
            containerView.setBackground(waterMark.getBitmapDrawable());
        }
    }

    /**
     * Each bind derives the check state from invitedMembers and the activity's selectedMember, so
     * after a selection change notifyDataSetChanged is all the list needs.
     */
    class ListAdapter extends BaseAdapter {

        List<String> invitedMembers;
        List<GroupMemberInfo> allMembers;
        boolean isChoiceAll;

        public ListAdapter(List<String> invitedIds) {
            this.invitedMembers = invitedIds;
            this.allMembers = new ArrayList<>();
        }

        /**
         * Keeps the caller's list by reference; the caller must call notifyDataSetChanged
         * afterward.
         */
        public void setAllMembers(List<GroupMemberInfo> members) {
            this.allMembers = members;
        }

        public void setChoiceAll(boolean choiceAll) {
            isChoiceAll = choiceAll;
        }

        @Override
        public int getCount() {
            return allMembers.size();
        }

        @Override
        public Object getItem(int position) {
            return allMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is built once per inflated row and reused through the view's tag.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(ConferenceCallSelectMemberActivity.this);
                convertView = inflater.inflate(R.layout.rce_conference_call_listitem_select_member, parent, false);
                holder.checkbox = (CheckBox) convertView.findViewById(R.id.rce_checkbox);
                holder.portrait = (RoundedImageView) convertView.findViewById(R.id.rce_user_portrait);
                holder.name = (TextView) convertView.findViewById(R.id.rce_user_name);
                holder.tvDuty = (TextView) convertView.findViewById(R.id.tv_duty);
                holder.tvCompanyAndDepartment = (TextView) convertView.findViewById(R.id.tv_company_and_department);
                holder.tvGroupAdmin = (TextView) convertView.findViewById(R.id.rce_group_search_admin_tag);
                // Without this the checkbox would take the touch, and onItemClick would not fire
                // for the row.
                holder.checkbox.setFocusable(false);
                holder.checkbox.setFocusableInTouchMode(false);
                convertView.setTag(holder);
            }
            if (isOpenWaterMark) {
                convertView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The row click and the async staff-info callback both use this tag to know which
            // member a recycled row now shows.
            holder.checkbox.setTag(allMembers.get(position).getMemberId());

            // Recycled rows may have been dimmed, so full opacity is restored before the IAM
            // check.
            updateViewAlpha(holder, false);

            GroupMemberInfo userInfo = allMembers.get(position);

            // Invited rows are checked and disabled but never dimmed.
            if (invitedMembers.contains(userInfo.getMemberId())) {
                holder.checkbox.setChecked(true);
                holder.checkbox.setEnabled(false);
            } else {
                holder.checkbox.setEnabled(true);
                // Rows IAM does not grant stay enabled but are dimmed; the row click handler
                // rejects them.
                if (!IAM.granted(userInfo.getMemberId(), userInfo.isExecutive())) {
                    // 不可选择状态
                    updateViewAlpha(holder, true);
                }
                // Select-all checks only rows whose ids are in selectedMember.
                if (isChoiceAll && selectedMember.contains(userInfo.getMemberId())) {
                    holder.checkbox.setChecked(true);
                } else {

                    holder.checkbox.setChecked(selectedMember.contains(userInfo.getMemberId()));
                }
            }

            if (TextUtils.equals(groupMemberListViewModel.groupManagerId, userInfo.getMemberId())) {
                holder.tvGroupAdmin.setVisibility(View.VISIBLE);
            } else {
                holder.tvGroupAdmin.setVisibility(View.GONE);
            }
            if (allMembers != null) {
                // Staff details load on each bind; the tag check inside drops results for a row
                // that has since been recycled for another member.
                UserTask.getInstance().getFullStaffInfo(userInfo.getMemberId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                info -> {
                                    if (!userInfo.getMemberId().equals(holder.checkbox.getTag())) return;
                                    holder.name.setText(info.getName());
                                    PortraitUtils.load(holder.portrait, info.getPortraitUrl());
                                    holder.tvDuty.setText(info.getDuty_name());
                                    // Company and department are joined with " | "; a null result
                                    // shows as an empty string.
                                    String entAndDepart = StringUtils.join(" | ", info.getVchar_p3(), info.getDepart_name());
                                    holder.tvCompanyAndDepartment.setText(entAndDepart == null ? "" : entAndDepart);
                                },
                                error -> {
                                    Log.d("TAG", "getView: " + error.getMessage());
                                }
                        );
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        CheckBox checkbox;
        RoundedImageView portrait;
        TextView name;
        TextView tvDuty;
        TextView tvCompanyAndDepartment;
        TextView tvGroupAdmin;
    }

    private CharacterParser characterParser;

    /**
     * The start button is enabled only while something is selected, and the label counts only new
     * picks, not invited ids.
     */
    private void setSelectedNumState() {
        if (selectedMember.size() > 0) {
            tvStart.setEnabled(true);
        } else {
            tvStart.setEnabled(false);
        }
        tvSelectedNum.setText(getString(R.string.rce_selected_contacts_count, selectedMember.size()));
    }

    /**
     * An empty selection clears the map at once; otherwise the map is rebuilt in the callback in
     * the order the server returns.
     */
    private void syncSelectedContactInfo() {
        if (selectedMember.size() == 0) {
            selectedContactInfoList.clear();
            return;
        }
        UserTask.getInstance().getStaffInfoList(selectedMember, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> result) {
                // onDestroy may have set the map to null before this callback arrives, so it is
                // recreated, cleared, and left empty if the activity is finishing.
                if (selectedContactInfoList == null) {
                    selectedContactInfoList = new LinkedHashMap<>();
                }
                selectedContactInfoList.clear();
                if (result == null || isFinishing()) return;
                for (StaffInfo staffInfo : result) {
                    SelectedContactInfo selectedContactInfo = new SelectedContactInfo();
                    selectedContactInfo.setId(staffInfo.getId());
                    selectedContactInfo.setName(staffInfo.getName());
                    selectedContactInfo.setPortraitUrl(staffInfo.getPortraitUrl());
                    selectedContactInfo.setPathIds(staffInfo.getDepartPath());
                    selectedContactInfo.setDepartName(staffInfo.getDepart_name());
                    selectedContactInfo.setCheckable(true);
                    selectedContactInfo.setPhoneNumber(staffInfo.getMobile());
                    selectedContactInfo.setExecutive(staffInfo.isExecutive());
                    selectedContactInfoList.put(selectedContactInfo.getId(), selectedContactInfo);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opens the removal screen only when the map is non-empty; because the map fills
        // asynchronously, a click right after a selection can do nothing. Request code 45 is
        // matched in onActivityResult.
        if (v.getId() == R.id.rce_conference_selected_number && selectedContactInfoList.size() > 0) {
            Intent intent = new Intent(this, GroupMemberSelectedRemovedActivity.class);
            intent.putExtra(Const.TARGET_ID, groupId);
            intent.putExtra("selectedContacts", new ArrayList<>(selectedContactInfoList.keySet()));
            startActivityForResult(intent, 45);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removes the returned ids from the map, unchecks select-all if any were removed, then
        // rebuilds selectedMember from the remaining keys; e.g. [a, b, c] with b removed gives [a,
        // c] and a count of 2.
        if (resultCode == Activity.RESULT_OK && requestCode == 45) {
            ArrayList<String> removeList = data.getStringArrayListExtra(Const.REMOVE);
            for (String removeId : removeList) {
                selectedContactInfoList.remove(removeId);
            }
            selectedContactInfoList.size();
            if (!removeList.isEmpty()) choiceAllCheckBox.setChecked(false);
            selectedMember.clear();
            Collection<SelectedContactInfo> infos = selectedContactInfoList.values();
            for (SelectedContactInfo info : infos) {
                selectedMember.add(info.getId());
            }
            setSelectedNumState();
            mAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The map is static, so it is cleared and set to null here to drop this screen's
        // selection.
        if (selectedContactInfoList != null) {
            selectedContactInfoList.clear();
            selectedContactInfoList = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Utils.closeKeyBoard(this, searchBar.getEditText());
        return false;
    }

    /**
     * Swaps the back icon for a text cancel button that finishes without a result, and stores
     * rlActionBar for the search-back handler.
     */
    public void initTopBar() {
        rlActionBar = findViewById(R.id.rl_actionbar);
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getBackImage().setVisibility(View.GONE);
        TextView back = titleBar.getBackText();
        back.setVisibility(View.VISIBLE);
        back.setTextColor(getResources().getColor(R.color.c_003AA4));
        back.setText("取消");
        back.setTextSize(16);
        back.setOnClickListener(v -> {
            finish();
        });
        titleBar.setTitle("选择参会人");

    }

    /**
     * When smooth is true the portrait drops to alpha 127 of 255 and the name to half opacity;
     * when false both return to fully opaque.
     */
    public void updateViewAlpha(ViewHolder holder, boolean smooth) {
        if (holder == null) return;
        holder.portrait.setImageAlpha(smooth ? 127 : 255);
        holder.name.setAlpha(smooth ? 0.5f : 1f);
    }
}
