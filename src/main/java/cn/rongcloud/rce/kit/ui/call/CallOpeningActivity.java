/*
 * Lets the user collect call participants (in-app users held as ids in participantIds, phone
 * numbers in phoneContacts) and start a one-to-one call, a multi-party voice or video call, or a
 * conference phone call. When opened from a chat plugin, the screen is never laid out and a
 * multi-party call or group meeting starts at once. Otherwise the picker results are merged into
 * the two lists. participantInfoList is rebuilt from those lists for the grid, and the call
 * buttons are shown or enabled from the participant count and whether any phone contact is
 * present. The two lists are shared state: deletions, picker results and phone validation all
 * change them in place, and the same instances go to the adapter, the picker and the launched call
 * screens.
 */
package cn.rongcloud.rce.kit.ui.call;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.rongcloud.common.router.From;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.call.conference.CallContactPickActivity;
import cn.rongcloud.rce.kit.ui.call.conference.CallContactPickAppendActivity;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceAction;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallActivity;
import cn.rongcloud.rce.kit.ui.call.conference.ParticipantInfo;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.LibCallContext;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.component.router.RouterCallback;
import com.valnovik.component.router.RouterResult;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.custommessage.meeting.EasyMeetingMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * updateSelectData never adds the current user's id to participantIds; the current user is added
 * separately, as a grid entry in updateParticipantList and as a call member in startMultiCall.
 */
public class CallOpeningActivity extends BaseNoActionbarActivity implements View.OnClickListener {

    /**
     * Log tag used by RceLog in insertConferenceCallNumber.
     */
    private static String TAG = CallOpeningActivity.class.getSimpleName();

    private GridView gvParticipants;
    private LinearLayout llAudio;
    private LinearLayout llVideo;
    private LinearLayout llConferenceAudio;
    private LinearLayout llConferenceVideo;
    private LinearLayout llConferenceCall;
    private CallOpeningAdapter adapter;

    private ImageView ivConferenceAudio;
    private ImageView ivConferenceVideo;
    private ImageView ivConferenceCall;
    private ImageView ivAudio;
    private ImageView ivVideo;

    /**
     * Grid rows. The adapter keeps this same instance, so updateParticipantList clears and refills
     * it, and notifyDataSetChanged then redraws the grid without a new adapter.
     */
    private List<ParticipantInfo> participantInfoList;
    /**
     * Selected phone numbers. The same list instance is passed to the adapter, the picker and
     * ConferenceCallActivity.
     */
    private ArrayList<PhoneContact> phoneContacts;
    /**
     * Ids of the other in-app participants. When only one is selected, index 0 is the target of a
     * single call.
     */
    private ArrayList<String> participantIds;

    /**
     * Entry source read from the intent. It decides whether the screen is shown at all and which
     * route startMultiCall takes.
     */
    private String fromWhere;
    /**
     * Request code passed when asking for the contacts permissions before a conference phone call.
     */
    public static final int REQUEST_CODE_PERMISSION = 101;
    private CallOpeningAdapter.DeleteMemberListener deleteMemberListener;

    /**
     * Loads the initial selection, then either starts a plugin call right away or builds the
     * picking screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            participantIds = intent.getStringArrayListExtra(Const.ADD_MEMBERS);
            phoneContacts = intent.getParcelableArrayListExtra(Const.ADD_PHONE_CONTACTS);
            // After recreation, the saved lists replace the intent extras, because
            // onSaveInstanceState stores the edited selection while the intent only holds the
            // first picks.
            if (savedInstanceState != null) {
                participantIds = savedInstanceState.getStringArrayList(Const.ADD_MEMBERS);
                phoneContacts = savedInstanceState.getParcelableArrayList(Const.ADD_PHONE_CONTACTS);
            }
            // Null lists become empty ones so that every later size() sum and contains() check can
            // run without null checks.
            if (phoneContacts == null) {
                phoneContacts = new ArrayList<>();
            }
            if (participantIds == null) {
                participantIds = new ArrayList<>();
            }
            fromWhere = intent.getStringExtra(Const.FROM_WHERE);

            // Plugin entries skip setContentView and initView, so the view fields stay null on
            // this path. If permissions are still pending, onRequestPermissionsResult retries the
            // call for the plain plugin sources.
            if (Const.FROM_PLUGIN_AUDIO.equals(fromWhere) || Const.FROM_PLUGIN_HW_AUDIO.equals(fromWhere)) {
                startMultiAudioCall();
                return;
            }

            if (Const.FROM_PLUGIN_VIDEO.equals(fromWhere) || Const.FROM_PLUGIN_HW_VIDEO.equals(fromWhere)) {
                startMultiVideoCall();
                return;
            }
        }

        // Views must exist before updateSelectData, because it ends in updateCallAction, which
        // changes button visibility.
        setContentView(R.layout.rce_activity_conference_call_opening);
        initView();

        if (intent != null) {
            // The launching intent can carry selectedContacts and selectedPhoneContacts extras
            // just like a picker result, so it is merged the same way.
            updateSelectData(intent);

            // Removes the tapped participant from the backing lists, then refreshes the grid and
            // the buttons.
            deleteMemberListener = new CallOpeningAdapter.DeleteMemberListener() {
                @Override
                public void onDeleteMember(ParticipantInfo info) {
                    // 3: 融云用户，4: 电话联系人
                    if (info.getType() == 3) {
                        participantIds.remove(info.getUserId());
                    } else if (info.getType() == 4) {
                        // Only the first contact whose number matches is removed, and the loop
                        // breaks at once after remove(), so the changed list is not iterated
                        // again.
                        for (PhoneContact contact :
                                phoneContacts) {
                            if (contact.getPhoneNum().equals(info.getPhoneNum())) {
                                phoneContacts.remove(contact);
                                break;
                            }
                        }
                    }

                    // With one or no other participant left, delete mode is turned off. This
                    // matches the delete tile, which refuses to enter delete mode at that size.
                    if (participantIds.size() + phoneContacts.size() <= 1) {
                        adapter.setDeleteStatus(false);
                    }
                    // The rows are rebuilt before notifyDataSetChanged so that the adapter reads
                    // the new list contents.
                    updateParticipantList();
                    updateCallAction();
                    adapter.notifyDataSetChanged();
                }
            };

            // Created after updateSelectData, so the first build already contains the picks from
            // the intent.
            participantInfoList = new ArrayList<>();
            updateParticipantList();

            // The adapter receives participantInfoList and phoneContacts by reference. Later
            // in-place changes reach it through notifyDataSetChanged.
            adapter = new CallOpeningAdapter(this, participantInfoList, phoneContacts, deleteMemberListener);
            gvParticipants.setAdapter(adapter);
        }
    }

    /**
     * Binds the views and click listeners. It also hides the conference phone button unless the
     * feature flag for the user's type is on and the current user has a mobile number.
     */
    private void initView() {

        gvParticipants = (GridView) findViewById(R.id.gv_conference_opening);

        ivConferenceCall = (ImageView) findViewById(R.id.iv_conference_call);
        ivAudio = (ImageView) findViewById(R.id.iv_voip_audio);
        ivVideo = (ImageView) findViewById(R.id.iv_voip_video);
        ivConferenceAudio = (ImageView) findViewById(R.id.iv_conference_voip_audio);
        ivConferenceVideo = (ImageView) findViewById(R.id.iv_conference_voip_video);
        llAudio = (LinearLayout) findViewById(R.id.ll_voip_audio);
        llVideo = (LinearLayout) findViewById(R.id.ll_voip_video);
        llConferenceAudio = (LinearLayout) findViewById(R.id.ll_conference_voip_audio);
        llConferenceVideo = (LinearLayout) findViewById(R.id.ll_conference_voip_video);

        llConferenceCall = (LinearLayout) findViewById(R.id.ll_conference_call);

        findViewById(R.id.tv_conference_opening_cancel).setOnClickListener(this);
        ivConferenceCall.setOnClickListener(this);
        ivAudio.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivConferenceAudio.setOnClickListener(this);
        ivConferenceVideo.setOnClickListener(this);

        // STAFF users are checked against the staff flag. Every other user type is checked against
        // the visitor flag.
        boolean callEnabled = CacheTask.getInstance().getMyStaffInfo().getUserType().equals(UserType.STAFF) ?
                FeatureConfigManager.getInstance().conferenceCallEnableAsStaff()
                : FeatureConfigManager.getInstance().conferenceCallEnableAsVisitor();
        if (!callEnabled
                || TextUtils.isEmpty(CacheTask.getInstance().getMyStaffInfo().getMobile())) {
            llConferenceCall.setVisibility(View.GONE);
        }

        gvParticipants.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile (type 1) and the delete tile (type 2) react to a tap.
                // Participant tiles do nothing here.
                ParticipantInfo info = (ParticipantInfo) adapter.getItem(position);
                // 1: 添加成员，2: 删除成员
                if (info.getType() == 1) {
                    // The current user is counted as well, so the picker opens only while the
                    // total is below 16. For example, 14 others plus self is 15, so the picker
                    // opens; 15 others plus self is 16, so nothing happens.
                    if (participantIds.size() + phoneContacts.size() + 1 < 16) {
                        adapter.setDeleteStatus(false);
                        // The picker gets a separate copy of the user ids, but the live
                        // phoneContacts list.
                        ArrayList<String> existedPickedUserIds = new ArrayList<>();
                        existedPickedUserIds.addAll(participantIds);

                        // Request code 100 is the one onActivityResult checks for before merging
                        // the picker's result.
                        CallContactPickActivity.startCallContactPickActivityForResult(CallOpeningActivity.this,
                                CallContactPickAppendActivity.class,
                                100,
                                null,
                                existedPickedUserIds,
                                phoneContacts,
                                16,
                                1,
                                From.CALL_CONTACT_PICK.getFrom()
                        );
                    }
                } else if (info.getType() == 2) {
                    // The delete tile toggles delete mode only when at least two others are
                    // selected; otherwise it forces delete mode off.
                    if (participantIds.size() + phoneContacts.size() <= 1) {
                        adapter.setDeleteStatus(false);
                    } else {
                        boolean isDeleteStatus = adapter.isDeleteStatus();
                        adapter.setDeleteStatus(!isDeleteStatus);
                    }
                }
            }
        });
    }

    /**
     * Dispatches each button. Cancel just closes the screen without starting anything.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_conference_opening_cancel) {
            finish();
        } else if (v.getId() == R.id.iv_conference_call) {
            // For a conference phone call, network and no ongoing VoIP call are checked first.
            // Then the contacts permissions are requested, because insertConferenceCallNumber
            // reads and writes the contacts. Then the participants' phone numbers are validated.
            if (!checkStartCall()) {
                return;
            }
            String[] permissions = new String[]{
                    android.Manifest.permission.READ_CONTACTS,
                    android.Manifest.permission.WRITE_CONTACTS
            };
            if (!PermissionCheckUtil.checkPermissions(this, permissions)) {
                PermissionCheckUtil.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION);
                return;
            }
            validatePhoneOfParticipants();
        } else if (v.getId() == R.id.iv_voip_audio) {
            // The single-call buttons are visible only when at most one other participant is
            // selected, and enabled only with no phone contact, so the call goes to the first id.
            CallContext.startSingleAudioCall(this, participantIds.get(0));
        } else if (v.getId() == R.id.iv_voip_video) {
            CallContext.startSingleVideoCall(this, participantIds.get(0));
        } else if (v.getId() == R.id.iv_conference_voip_audio) {
            startMultiAudioCall();
        } else if (v.getId() == R.id.iv_conference_voip_video) {
            startMultiVideoCall();
        }
    }

    /**
     * A video call with up to seven parties, the initiator included, starts with the full list.
     */
    private void startMultiVideoCall() {
        if (canVideoVoip()) {
            startMultiCall(1);
        } else {
            // Beyond seven parties, and with no phone contact, the ids from index 6 to the end are
            // copied out and passed as the second list. For example, 9 ids give the 3 ids at
            // indices 6, 7 and 8. The copy is needed because subList is a view backed by
            // participantIds.
            if (!isSelectPhoneContacts()) {
                List<String> atMostMembers = participantIds.subList(6, participantIds.size());
                startMultiCall(1, new ArrayList<>(atMostMembers));
            }
        }
    }

    /**
     * Taken together, both branches start a multi-party audio call exactly when no phone contact
     * is selected; with a phone contact in the list, nothing happens.
     */
    private void startMultiAudioCall() {
        if (canAudioVoip()) {
            startMultiCall(0);
        } else {
            if (!isSelectPhoneContacts()) {
                startMultiCall(0);
            }
        }
    }

    /**
     * Disables the conference button while the staff lookup runs, so repeated taps cannot start it
     * twice. The button is enabled again only when no participant has a phone number; on success
     * the activity finishes.
     */
    private void validatePhoneOfParticipants() {
        ivConferenceCall.setEnabled(false);
        UserTask.getInstance().getStaffInfoList(participantIds, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffs) {
                if (isPhoneOfStaffsValid(staffs)) {
                    startConferenceCall();
                } else {
                    ivConferenceCall.setEnabled(true);
                }
            }
        });
    }

    /**
     * Makes sure the conference number exists in the device contacts, then hands both lists to
     * ConferenceCallActivity as initiator and closes this screen.
     */
    private void startConferenceCall() {
        insertConferenceCallNumber();
        Intent intent = new Intent(this, ConferenceCallActivity.class);
        intent.putStringArrayListExtra(Const.ADD_MEMBERS, participantIds);
        intent.putParcelableArrayListExtra(Const.ADD_PHONE_CONTACTS, phoneContacts);
        intent.putExtra(Const.CONFERENCE_ACTION, ConferenceAction.ACTION_CONFERENCE_INITIATOR.getValue());
        startActivity(intent);
        finish();
    }

    /**
     * 判断选中的用户是否有手机号，并对没有手机号的用户进行弹框提示
     *
     * @param staffs 用户列表
     * @return 返回 true 表示至少有一人有电话，可以进行电话会；false 表示没有可以进行电话会的人员
     */
    private boolean isPhoneOfStaffsValid(List<StaffInfo> staffs) {
        if (staffs == null || staffs.isEmpty()) {
            return false;
        }

        // Staff without a mobile number are also removed from participantIds, so the list later
        // sent to the conference call no longer contains them. This happens even when the method
        // returns false.
        ArrayList<StaffInfo> unQualifiedGroupMembers = new ArrayList<>();
        for (StaffInfo staff : staffs) {
            if (TextUtils.isEmpty(staff.getMobile())) {
                unQualifiedGroupMembers.add(staff);
                participantIds.remove(staff.getId());
            }
        }

        if (unQualifiedGroupMembers.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (StaffInfo staffInfo : unQualifiedGroupMembers) {
                // Names are joined with 、 and the trailing separator is dropped. For example, A
                // and B become A、B.
                stringBuilder.append(staffInfo.getName()).append('、');
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);

            Toast.makeText(this, getString(R.string.rce_cannot_join_conference_call, stringBuilder), Toast.LENGTH_SHORT).show();
        }

        // For example, with 3 staff of whom 1 has no mobile, 1 != 3 gives true; if all 3 have no
        // mobile, 3 == 3 gives false.
        return unQualifiedGroupMembers.size() != staffs.size();
    }

    /**
     * Merges the picker's result only for request 100 with RESULT_OK and non-null data. super is
     * called in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK
                && requestCode == 100) {
            if (data != null) {
                updateSelectData(data);
                updateParticipantList();
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds the picked users and phone numbers to the current selection without duplicates: user
     * ids by string equality, phone contacts through PhoneContact.equals via contains(). It never
     * removes anything.
     */
    private void updateSelectData(Intent data) {
        List<StaffInfo> staffInfos = data.getParcelableArrayListExtra("selectedContacts");
        List<PhoneContact> pickedPhoneContacts = data.getParcelableArrayListExtra("selectedPhoneContacts");

        if (staffInfos != null && staffInfos.size() > 0) {
            for (StaffInfo staffInfo :
                    staffInfos) {
                if (!participantIds.contains(staffInfo.getId())) {
                    // The current user is skipped, because startMultiCall and
                    // updateParticipantList add them separately.
                    if (!CacheTask.getInstance().getUserId().equals(staffInfo.getId())) {
                        participantIds.add(staffInfo.getId());
                    }
                }
            }
        }

        if (pickedPhoneContacts != null && pickedPhoneContacts.size() > 0) {
            for (PhoneContact phoneContact :
                    pickedPhoneContacts) {
                if (!phoneContacts.contains(phoneContact)) {
                    phoneContacts.add(phoneContact);
                }
            }
        }

        // Refreshes button state, since the participant count may now cross the single/multi
        // boundary.
        updateCallAction();
    }

    /**
     * Rebuilds the rows in a fixed order: add tile, delete tile when anyone is selected, self,
     * users, then phone numbers. For example, 2 user ids and 1 phone contact give 6 rows; an empty
     * selection gives just the add tile and self.
     */
    private void updateParticipantList() {
        participantInfoList.clear();

        // 添加 + 状态
        participantInfoList.add(new ParticipantInfo(1, null, null));

        // 添加 - 状态
        if (participantIds.size() + phoneContacts.size() > 0) {
            participantInfoList.add(new ParticipantInfo(2, null, null));
        }
        // 将自己添加到列表
        participantInfoList.add(new ParticipantInfo(3, CacheTask.getInstance().getUserId(), null));

        // User rows carry the id and no number; phone rows carry the number and no id. The delete
        // listener relies on these fields.
        for (int i = 0; i < participantIds.size(); i++) {
            participantInfoList.add(new ParticipantInfo(3, participantIds.get(i), null));
        }

        for (PhoneContact phoneContact :
                phoneContacts) {
            participantInfoList.add(new ParticipantInfo(4, null, phoneContact.getPhoneNum()));
        }
    }

    // 根据参与人员变化，更新通话的按钮是否可用
    private void updateCallAction() {
        // A selected phone contact disables the VoIP buttons in both modes. The conference phone
        // button is not touched here.
        if (isMultiCall()) {
            updateCallActionUI(true);

            updateConferenceCallEnableAction(!isSelectPhoneContacts());
        } else {
            updateCallActionUI(false);


            updateSingleCallEnableAction(!isSelectPhoneContacts());
        }
    }

    // 根据参与人数更新 UI
    private void updateCallActionUI(boolean isMultiCall) {
        boolean isAudioEnabled = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_AUDIO);
        boolean isVideoEnabled = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_VIDEO);
        // Single-call buttons appear only for one other participant, and conference VoIP buttons
        // only for several, each also gated by the audio or video feature flag. For a given media
        // type, at most one of the two is visible.
        llAudio.setVisibility((isMultiCall || !isAudioEnabled) ? View.GONE : View.VISIBLE);
        llVideo.setVisibility((isMultiCall || !isVideoEnabled) ? View.GONE : View.VISIBLE);
        llConferenceAudio.setVisibility((isMultiCall && isAudioEnabled) ? View.VISIBLE : View.GONE);
        llConferenceVideo.setVisibility((isMultiCall && isVideoEnabled) ? View.VISIBLE : View.GONE);
    }

    // 单人语音、视频通话按钮是否可用
    private void updateSingleCallEnableAction(boolean isEnabled) {
        ivAudio.setEnabled(isEnabled);
        ivVideo.setEnabled(isEnabled);
    }

    // 多人语音、视频通话按钮是否可用
    private void updateConferenceCallEnableAction(boolean isEnabled) {
        ivConferenceAudio.setEnabled(isEnabled);
        ivConferenceVideo.setEnabled(isEnabled);
    }

    /**
     * Only others are counted. For example, 2 others is multi even though the call has 3 parties,
     * and 1 other is a single call.
     */
    private boolean isMultiCall() {
        return participantIds.size() + phoneContacts.size() > 1;
    }

    private boolean canAudioVoip() {
        // The limit of 20 includes the initiator. For example, 19 ids plus self is 20, which is
        // allowed; 20 ids is not.
        return !isSelectPhoneContacts() && participantIds.size() + 1 <= 20;
    }

    /**
     * 视频通话人数包含发起人，最多 7 方
     */
    private boolean canVideoVoip() {
        // For example, 6 ids plus self is 7, which is allowed; 7 ids plus self is 8, which is not.
        return !isSelectPhoneContacts() && participantIds.size() + 1 <= 7;
    }

    // 会议中是否有电话，有电话不可用语音和视频
    private boolean isSelectPhoneContacts() {
        return phoneContacts.size() >= 1;
    }

    private void startMultiCall(int mediaType) {
        startMultiCall(mediaType, null);
    }

    /**
     * Plugin entries reach this before any layout exists. So on a failed network or busy check the
     * activity finishes instead of staying on an empty screen.
     */
    private void startMultiCall(int mediaType, ArrayList<String> atMostMemberList) {
        if (!checkStartCall()) {
            finish();
            return;
        }
        // Video needs CAMERA and RECORD_AUDIO, and audio needs RECORD_AUDIO only. If
        // requestPermissions returns false, the method returns without finishing and the activity
        // stays open for onRequestPermissionsResult.
        if (mediaType == 1) {
            if (!PermissionCheckUtil.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO})) {
                return;
            }
        } else {
            if (!PermissionCheckUtil.requestPermissions(this, new String[]{
                    Manifest.permission.RECORD_AUDIO})) {
                return;
            }
        }

        // A copy, so adding the current user (placed last) leaves participantIds unchanged.
        final ArrayList<String> userIds = new ArrayList<>(participantIds);
        userIds.add(CacheTask.getInstance().getUserId());

        // There are three routes. The plain plugin starts a group call in the conversation
        // targetId. The HW plugin creates a group meeting. Any other source starts a call with the
        // user id list.
        if (Const.FROM_PLUGIN_AUDIO.equals(fromWhere) || Const.FROM_PLUGIN_VIDEO.equals(fromWhere)) {

            CallContext.startMultiCall(this, Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetId"), mediaType, userIds);

        } else if (Const.FROM_PLUGIN_HW_AUDIO.equals(fromWhere) || Const.FROM_PLUGIN_HW_VIDEO.equals(fromWhere)) {
            final int finalMediaType = mediaType;
            String targetId = getIntent().getStringExtra("targetId");
            // The meeting title is the group name plus a suffix, or a fixed title if the lookup
            // fails, so the meeting is created either way. finish() runs right after this request
            // is issued, before the callback arrives.
            GroupTask.getInstance().getGroupInfo(targetId, new Callback<GroupInfo>() {
                @Override
                public void onSuccess(GroupInfo data) {
                    String title = data.getName() + " 的群会议";
                    createGroupMeeting(targetId, title, finalMediaType, userIds);
                }

                @Override
                public void onFail(RceErrorCode errorCode) {
                    String title = "群会议";
                    createGroupMeeting(targetId, title, finalMediaType, userIds);
                }
            });

        } else {
            if (atMostMemberList != null) {
                CallContext.startMultiCall(this, userIds, atMostMemberList, mediaType);
            } else {
                CallContext.startMultiCall(this, userIds, mediaType);
            }
        }
        finish();
    }

    /**
     * Finds MeetingService through ARouter by path; if none is found, nothing happens. On success
     * it records a statistics event by media type, turns the returned JSON into an
     * EasyMeetingMessage and sends it to the group. On failure it shows the returned message.
     */
    private void createGroupMeeting(String targetId, String title, int mediaType, ArrayList<String> userIds) {
        final MeetingService meetingService = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
        if (meetingService != null) {
            meetingService.createMeeting(getApplication(), false, title,
                    mediaType == 1, userIds, new RouterCallback<String>() {
                        @Override
                        public void callback(RouterResult<String> data) {

                            XLog.i("群音频通话：targetId " + targetId + " " + data.toString());
                            if (data.status) {

                                if (mediaType == 1) {
                                    EasyStatisticsManager.onEvent("meeting##chat_video_meeting");
                                } else {
                                    EasyStatisticsManager.onEvent("meeting##chat_audio_meeting");
                                }

                                EasyMeetingMessage message = new EasyMeetingMessage();
                                String confSubject;
                                String confStartTime;
                                String confEndTime;
                                String confId;
                                String confChairPwd;
                                String confPwd;
                                String confType;
                                String confMediaType;
                                String guestUri;
                                String confScheduserName;
                                try {
                                    // If data.data is not valid JSON, the exception is only logged
                                    // and the message is still sent, with just the fields set
                                    // before the failure.
                                    JSONObject jsonObject = new JSONObject(data.data);
                                    confSubject = jsonObject.optString("confSubject");
                                    confId = jsonObject.optString("confId");
                                    confStartTime = jsonObject.optString("confStartTime");
                                    confEndTime = jsonObject.optString("confEndTime");
                                    // These TimeUtils results are kept as the fallback when the
                                    // UTC parse below throws.
                                    Date startTime = TimeUtils.string2Date(confStartTime, "yyyy-MM-dd HH:mm");
                                    Date endTime = TimeUtils.string2Date(confEndTime, "yyyy-MM-dd HH:mm");
                                    // 服务端返回 UTC 时间，转换为本地时区
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    try {
                                        startTime = simpleDateFormat.parse(confStartTime);
                                        endTime = simpleDateFormat.parse(confEndTime);
                                    } catch (Exception ignore) {

                                    }
                                    // The same formatter parses in UTC and then formats in the
                                    // device zone. For example, 02:00 UTC is written as 10:00 on a
                                    // device set to UTC+8.
                                    simpleDateFormat.setTimeZone(TimeZone.getDefault());
                                    confStartTime = simpleDateFormat.format(startTime);
                                    confEndTime = simpleDateFormat.format(endTime);
                                    confType = jsonObject.optString("confType");
                                    confMediaType = jsonObject.optString("mediaType");
                                    guestUri = jsonObject.optString("confGuestUri");
                                    confScheduserName = jsonObject.optString("confScheduserName");
                                    confChairPwd = jsonObject.optString("confChairPwd");
                                    confPwd = jsonObject.optString("confPwd");
                                    message.confAction = "0";
                                    message.confId = confId;
                                    message.confSubject = confSubject;
                                    message.confScheduserName = confScheduserName;
                                    message.confStartTime = confStartTime;
                                    message.confEndTime = confEndTime;
                                    message.confChairPwd = confChairPwd;
                                    message.confCreateQuick = "1";
                                    message.confCategory = "1";
                                    // An empty value or the literal text null both become an empty
                                    // password.
                                    if (TextUtils.isEmpty(confPwd) || TextUtils.equals(confPwd, "null")) {
                                        message.confPwd = "";
                                    } else {
                                        message.confPwd = confPwd;
                                    }
                                    message.confUri = guestUri;
                                    message.confType = confType;
                                    // A returned mediaType of 1 or 17 is stored as 0; any other
                                    // value, an empty one included, is stored as 1.
                                    if (TextUtils.equals(confMediaType, "1") || TextUtils.equals(confMediaType, "17")) {
                                        message.mediaType = "0";
                                    } else {
                                        message.mediaType = "1";
                                    }
                                    // The full JSON response travels with the message as its
                                    // extra.
                                    message.setExtra(data.data);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    XLog.e(e);
                                }

                                XLog.i("群会议");
                                // Sent to the group conversation targetId. Every send callback
                                // only logs, so a failed send is not shown to the user.
                                RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, targetId,
                                        message, "群会议", null,
                                        new IRongCallback.ISendMediaMessageCallback() {
                                            @Override
                                            public void onProgress(Message message, int i) {
                                                XLog.i(i);
                                            }

                                            @Override
                                            public void onCanceled(Message message) {
                                                XLog.i("onCanceled", message);
                                            }

                                            @Override
                                            public void onAttached(Message message) {
                                                XLog.i("onAttached", message);
                                            }

                                            @Override
                                            public void onSuccess(Message message) {
                                                XLog.i("onSuccess", message);
                                            }

                                            @Override
                                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                XLog.i("onError", message, errorCode);
                                            }
                                        });
                                XLog.i("发消息");
                            } else {
                                ToastUtils.showShort(data.message);
                            }
                        }
                    });
        }
    }

    /**
     * Returns false with no network or during an ongoing VoIP call. No message is shown here;
     * callers either return or finish.
     */
    private boolean checkStartCall() {
        if (!LibCallContext.isNetworkAvailable(this)) {
            return false;
        }

        if (LibCallContext.inInVoipCall(this)) {
            return false;
        }
        return true;
    }

    /**
     * Adds a local contact named by rce_conference_call, with the conference number and the app
     * logo, unless a phone row with that exact number already exists. If the lookup query throws,
     * nothing is inserted.
     */
    public void insertConferenceCallNumber() {
        String[] contactsProjection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        try {
            Cursor contactProvider = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    contactsProjection,
                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = '" + getString(R.string.rce_conference_call_number) + "'",
                    null,
                    null);
            boolean exists;
            try {
                // The cursor is closed in finally, so it is released even when getCount throws.
                exists = contactProvider != null && contactProvider.getCount() > 0;
            } finally {
                if (contactProvider != null) {
                    contactProvider.close();
                }
            }
            if (exists) {
                RceLog.d(TAG, "the conference phone number exist");
                return;
            }
        } catch (Exception e) {
            RceLog.d(TAG, "query conference phone number in contact got exception " + e.getMessage());
            e.printStackTrace();
            return;
        }

        RceLog.d(TAG, "insert new  conference phone number");
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // The first operation creates the raw contact, with null account type and name.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .withYieldAllowed(true)
                .build());

        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, getString(R.string.rce_conference_call))
                .withYieldAllowed(true)
                .build());

        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, getString(R.string.rce_conference_call_number))
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .withValue(ContactsContract.CommonDataKinds.Phone.LABEL, "")
                .withYieldAllowed(true)
                .build());

        // The logo is encoded as PNG bytes and stored as the contact photo.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rce_ic_logo);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] icon = bos.toByteArray();
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, icon)
                .withYieldAllowed(true)
                .build());
        try {
            // The batch goes to the contacts authority in one call. A failure is only logged, and
            // startConferenceCall still opens the call screen.
            getContentResolver().applyBatch("com.android.contacts", operations);
        } catch (Exception e) {
            RceLog.d(TAG, "insert new  conference phone number got exception " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * When every requested permission is now granted, the multi-party call is retried only for the
     * plain plugin audio and video sources; other sources need another tap. Otherwise the failure
     * alert is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionCheckUtil.checkPermissions(this, permissions)) {
            if (Const.FROM_PLUGIN_AUDIO.equals(fromWhere)) {
                startMultiAudioCall();
            } else if (Const.FROM_PLUGIN_VIDEO.equals(fromWhere)) {
                startMultiVideoCall();
            }
        } else {
            PermissionCheckUtil.showRequestPermissionFailedAlter(this, permissions, grantResults);
        }
    }

    /**
     * Stores the edited selection so that onCreate restores it instead of the original intent
     * extras.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(Const.ADD_MEMBERS, participantIds);
        outState.putParcelableArrayList(Const.ADD_PHONE_CONTACTS, phoneContacts);
    }
}
