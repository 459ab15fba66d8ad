/*
 * Contact-picking screen for forwarding one message, several messages one by one, or a combined
 * bundle to chosen staff and groups. Before the picker base class is created, the intent's pick
 * limit is cut by the number of non-private targets already chosen. Then the forward flags and
 * messages are read, posted as a sticky event, and already-chosen private contacts are pre-checked
 * in PickManager. selectedInfos is the shared target list: updateCountView keeps it in step with
 * the checked staff, the detail screen can remove entries, and confirm either opens a
 * single-target dialog or forwards to many targets, optionally creating a new group first.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.picker.ContactPickActivity;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.event.Event;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.PortraitUtils;

import com.alibaba.fastjson.JSONArray;
import com.valnovik.base.util.CustomToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.feature.forward.ForwardManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ForwardSelectContactActivity extends ContactPickActivity implements ForwardMessageCallback {
    private static final String TAG = ForwardSelectContactActivity.class.getSimpleName();
    private static final int TIME_DELAY = 300;
    /**
     * Upper bound, in characters, for the generated default group name, separators included.
     */
    private static final int GROUP_NAME_MAX_CHARACTER_COUNT = 16;
    /**
     * Quoted in the over-limit toast in place of the count the picker reports.
     */
    private static final int DEFAULT_MAX_FORWARD_COUNT = 10;
    private Message forwardMessage;
    private ArrayList<Message> forwardMessages = new ArrayList<>();
    private boolean isSingleForward;
    private boolean isCombineSend;
    private boolean isMultiSelect;
    /**
     * Number of non-private targets, shown next to the staff count in the summary label once it is
     * above zero.
     */
    private int groupCount = 0;
    private boolean isCreateGroup;
    /**
     * Member ids for a newly created group, with the current user first.
     */
    private ArrayList<String> selectedIds;
    private ArrayList<Conversation> conversationList = new ArrayList<>();
    private final ForwardMessageHelper forwardMessageHelper = new ForwardMessageHelper(this);
    private String sendContactMsgUserName;
    /**
     * Current forward targets; the rest of the class reads and rewrites this list, so it is shared
     * state rather than a snapshot of the intent.
     */
    private ArrayList<SelectedContactInfo> selectedInfos;
    //已经选择的联系人id
    private ArrayList<String> selectedInfoId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Rewrites the limit extra before super.onCreate, so any read of the limit during
        // base-class creation sees the reduced value.
        reCalculateLimit();
        super.onCreate(savedInstanceState);
        initialize();
    }

    /**
     * 计算新的 limit 数量
     */
    private void reCalculateLimit() {
        Intent intent = getIntent();
        // A missing limit reads as 0, so the result can go negative. With limit 10, two groups and
        // one private contact, it becomes 10 - 2 = 8.
        int oldLimit = intent.getIntExtra("limit", 0);
        //已经选择的群组
        int selectedCount = 0;
        selectedInfos = new ArrayList<>();
        // A null extra keeps the empty list created just above.
        if (intent.getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS) != null) {
            selectedInfos = intent.getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS);
        }
        if (selectedInfos != null) {
            for (SelectedContactInfo selectedInfo : selectedInfos) {
                // Private contacts are not subtracted here; initialize re-checks them in
                // PickManager instead.
                if (selectedInfo.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    continue;
                }
                selectedCount++;
            }
        }
        intent.putExtra("limit", oldLimit - selectedCount);
    }

    private void initialize() {
        // Reset and then refilled from the intent, so the list does not depend on what
        // reCalculateLimit left behind.
        selectedInfos = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            isCreateGroup = intent.getBooleanExtra(ForwardConst.CREATE_NEW_CHAT, false);
            // A missing flag defaults to forwarding a single message.
            isSingleForward = intent.getBooleanExtra(ForwardConst.SINGLE_FORWARD, true);
            isCombineSend = intent.getBooleanExtra(ForwardConst.IS_COMBINE_SEND, false);
            isMultiSelect = intent.getBooleanExtra(ForwardConst.IS_MULTI_SELECT, false);
            forwardMessage = intent.getParcelableExtra(ForwardConst.FORWARD_MESSAGE);
            // This stays null when the list extra is absent.
            forwardMessages = intent.getParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST);
            if (intent.getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS) != null) {
                selectedInfos = intent.getParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS);
            }
            // Sticky, so a subscriber that registers later still receives the messages; onDestroy
            // removes it.
            EventBus.getDefault().postSticky(new Event.ForwardMessageEvent(forwardMessages, forwardMessage));
        }
        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (staffInfo != null) {
            sendContactMsgUserName = staffInfo.getName();
        }
        //筛选出群组信息 并且设置已经选择的人
        if (selectedInfos != null) {
            for (SelectedContactInfo selectedInfo : selectedInfos) {
                if (selectedInfo.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    // Marks each already-chosen private contact as checked, so the picker opens
                    // with it selected.
                    PickManager.getInstance().checkStaff(selectedInfo.getId(), true);
                } else {
                    groupCount++;
                }
            }
        }
    }

    @Override
    protected void onClickConfirmButton(List<String> checkIds) {
        // The checkIds argument is not used; the branch depends only on selectedInfos. Exactly one
        // target opens the single dialog, while zero or several targets take the multi path.
        if (selectedInfos.size() == 1) {
            SelectedContactInfo selectedInfo = selectedInfos.get(0);
            // An empty portrait URL is taken to mean the target's details are incomplete, so name
            // and portrait are fetched before the dialog opens.
            if (TextUtils.isEmpty(selectedInfo.getPortraitUrl())) {
                UserTask.getInstance().getStaffInfo(selectedInfo.getId())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(staffInfo -> {
                    selectedInfo.setName(staffInfo.getName());
                    selectedInfo.setPortraitUrl(staffInfo.getPortraitUrl());
                    showSingleForwardDialog(selectedInfo);
                }, Throwable::printStackTrace);
            } else {
                showSingleForwardDialog(selectedInfo);
            }
        } else {
            showMultiForwardMessageDialog();
        }
    }

    private void showMultiForwardMessageDialog() {
        if (isCreateGroup) {
            //设定群成员
            selectedIds = new ArrayList<>();
            List<UserInfo> userIds = new ArrayList<>();
            //把我自己的id 放进去
            selectedIds.add(IMTask.IMLibApi.getCurrentUserId());
            StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
            // Falls back to the cached user name when no staff info is cached, and to a null
            // portrait when the URL is empty.
            userIds.add(new UserInfo(IMTask.IMKitApi.getCurrentUserId(), myStaffInfo != null ? myStaffInfo.getName() : CacheManager.getInstance().getUserName(), myStaffInfo != null && !TextUtils.isEmpty(myStaffInfo.getPortraitUrl()) ? Uri.parse(myStaffInfo.getPortraitUrl()) : null));
            for (SelectedContactInfo selectedInfo : selectedInfos) {
                selectedIds.add(selectedInfo.getId());
                userIds.add(new UserInfo(selectedInfo.getId(), selectedInfo.getName(), TextUtils.isEmpty(selectedInfo.getPortraitUrl()) ? null : Uri.parse(selectedInfo.getPortraitUrl())));
            }
            List<SelectedContactInfo> selectContactInfos = new ArrayList<>();
            selectContactInfos.addAll(selectedInfos);
            //拼装默认 ui 设定群名称
            String groupId = Utils.shortMD5(selectedIds);
            String groupName = generateDefaultGroupName(selectContactInfos);
            float dimensionPixelSize = getResources().getDimension(R.dimen.rce_dimen_size_75);
            PortraitUtils.getInstance().assembleAvatar(groupId, (int) dimensionPixelSize, new PortraitUtils.CreatePortraitCallback() {
                @Override
                public void onCreated(Bitmap bitmap, File destFile) {
                    // The dialog shows the generated name and the composed avatar; nothing is
                    // created until the positive button is pressed.
                    forwardMessageHelper.showForwardMessageDialog("", groupName, null, null, bitmap, R.layout.rce_dialog_forward_message_selected_contact, new ForwardMessageDialog.OnPromptButtonClickedListener() {
                        @Override
                        public void onPositiveButtonClicked(String leaveMessage) {
                            // The group is created with the generated name and every selected id;
                            // forwarding waits for its new id.
                            GroupTask.getInstance().createGroup(groupName, null, selectedIds, new SimpleResultCallback<String>() {
                                @Override
                                public void onSuccessOnUiThread(String resultId) {
                                    // Combine mode wins over single forward, which wins over
                                    // step-by-step sending of the list.
                                    if (isCombineSend) {
                                        forwardMessageHelper.sendCombineMessage(resultId, Conversation.ConversationType.GROUP, forwardMessages, leaveMessage);
                                    } else if (isSingleForward) {
                                        forwardMessageHelper.sendMessage(resultId, Conversation.ConversationType.GROUP, forwardMessage);
                                    } else {
                                        forwardMessageHelper.sendMessageStep(resultId, Conversation.ConversationType.GROUP, forwardMessages);
                                    }
                                    // An optional leave message goes as its own text message after
                                    // the forwarded content.
                                    if (!TextUtils.isEmpty(leaveMessage)) {
                                        forwardMessageHelper.sendMessageContent(resultId, Conversation.ConversationType.GROUP, TextMessage.obtain(leaveMessage));
                                    }
                                    // Refreshes the new group's info and broadcasts it, so other
                                    // screens can update.
                                    GroupTask.getInstance().getGroupInfoFromServer(resultId, null, new SimpleResultCallback<GroupInfo>() {
                                        @Override
                                        public void onSuccessOnUiThread(GroupInfo result) {
                                            EventBus.getDefault().post(new cn.rongcloud.rce.lib.model.Event.GroupInfoUpdateEvent(result));
                                        }
                                    });
                                    CustomToastUtils.showSuccessToast(R.string.rce_select_forward_message_success);
                                    // Uses the same result code as onForwardCallback.
                                    setResult(86);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onNegativeButtonClicked() {

                        }
                    });
                }

                @Override
                public void onError() {
                    // On avatar failure only a log line is written; no dialog opens, so nothing is
                    // forwarded.
                    RceLog.e(TAG, "createPortrait error");
                }
            }, userIds);
        } else {
            // The helper receives a copy, so later edits to selectedInfos do not change the list
            // it holds.
            ArrayList<SelectedContactInfo> list = new ArrayList<>(selectedInfos);
            if (isCombineSend) {
                forwardMessageHelper.startMultiForwardCombineMessage(list, forwardMessages);
            } else if (isSingleForward) {
                forwardMessageHelper.startMultiForwardSingleMessage(list, forwardMessage);
            } else {
                forwardMessageHelper.startMultiForwardMultiMessage(list, forwardMessages);
            }
        }
    }

    /**
     * Starts with the user's name plus a separator and appends names while they fit in 16
     * characters. Empty names and names over 16 are skipped, the first name that would overflow
     * stops the loop, and one trailing separator is dropped. With "Lee", "Alexandra", "Tom":
     * "Lee、" is 4, adding "Alexandra" gives 14, 14 + 3 > 16 stops, and the result is
     * "Lee、Alexandra".
     */
    private String generateDefaultGroupName(List<SelectedContactInfo> contactInfos) {
        if (contactInfos == null || contactInfos.size() == 0) {
            // With no contacts, a waiting toast is shown and an empty name is returned.
            Toast.makeText(getApplicationContext(), R.string.rce_waiting, Toast.LENGTH_SHORT).show();
            return "";
        }
        String groupName = CacheManager.getInstance().getUserName() + "、";
        for (SelectedContactInfo info : contactInfos) {
            if (!TextUtils.isEmpty(info.getName()) && info.getName().length() <= GROUP_NAME_MAX_CHARACTER_COUNT) {
                if (groupName.length() + info.getName().length() > GROUP_NAME_MAX_CHARACTER_COUNT) {
                    break;
                } else {
                    groupName = groupName + info.getName() + "、";
                    // Because the separator is added after the check, the name can reach 17
                    // characters before this break.
                    if (groupName.length() >= GROUP_NAME_MAX_CHARACTER_COUNT) {
                        break;
                    }
                }
            }
        }
        if (groupName.endsWith("、")) {
            groupName = groupName.substring(0, groupName.length() - 1);
        }
        return groupName;
    }

    private void showSingleForwardDialog(SelectedContactInfo destContactInfo) {
        // Combine mode takes priority over the single or multi flags.
        if (isCombineSend) {
            //是合并转发 则点击面板 发送则开始转发
            forwardMessageHelper.startForwardCombineMessages(destContactInfo.getId(), destContactInfo.getConversationType(), destContactInfo.getName(), destContactInfo.getPortraitUrl(), destContactInfo.getDefaultIcon(), forwardMessages);
        } else {
            if (isSingleForward) {
                forwardMessageHelper.startForwardSingleMessage(destContactInfo.getId(), destContactInfo.getConversationType(), destContactInfo.getName(), destContactInfo.getPortraitUrl(), destContactInfo.getDefaultIcon(), forwardMessage);
            } else {
                forwardMessageHelper.startForwardMultiMessage(destContactInfo.getId(), destContactInfo.getConversationType(), destContactInfo.getName(), destContactInfo.getPortraitUrl(), destContactInfo.getDefaultIcon(), forwardMessages);
            }
        }
    }

    @Override
    protected void onPickSummaryViewClick() {
        // The detail screen gets a copy; its removals come back through onActivityResult with
        // request code 60.
        ArrayList<SelectedContactInfo> list = new ArrayList<>();
        list.addAll(selectedInfos);
        Intent intent = new Intent(ForwardSelectContactActivity.this, ForwardSelectedDetailActivity.class);
        intent.putExtra(ForwardConst.FROM_FORWARD_GROUP, false);
        intent.putParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS, list);
        startActivityForResult(intent, 60);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 60 is handled; other results leave the list
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 60) {
            //删除选择群组
            groupCount = 0;
            // Targets are removed by id, whatever their conversation type.
            ArrayList<String> deleteIds = data.getStringArrayListExtra(ForwardConst.REMOVED);
            Iterator<SelectedContactInfo> iterator = selectedInfos.iterator();
            while (iterator.hasNext()) {
                if (deleteIds.contains(iterator.next().getId())) {
                    iterator.remove();
                }
            }
            //重新计算群组个数
            for (SelectedContactInfo selectedInfo : selectedInfos) {
                // Here only GROUP targets are counted.
                if (selectedInfo.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                    groupCount++;
                }
            }
            //更改选择UI
            if (groupCount > 0) {
                // The label joins PickManager's checked-staff count with the group count.
                countTextView.setText(getString(R.string.rce_selected_contacts_count, PickManager.getInstance().getCheckedStaffIds().size()) + getString(R.string.rce_selected_groups_count, groupCount));
            } else {
                super.updateCountView();
            }
        }
    }

    @Override
    protected void updateCountView() {
        if (groupCount > 0) {
            countTextView.setText(getString(R.string.rce_selected_contacts_count, PickManager.getInstance().getCheckedStaffIds().size()) + getString(R.string.rce_selected_groups_count, groupCount));
        } else {
            super.updateCountView();
        }
        // Runs after every label refresh, so the target list follows each check or uncheck in the
        // picker.
        updateSelectContact();
    }

    /**
     * 新加入的联系人
     */
    private void updateSelectContact() {
        // Drops private targets that are no longer checked; group targets are kept.
        Iterator<SelectedContactInfo> iterator = selectedInfos.iterator();
        while (iterator.hasNext()) {
            SelectedContactInfo info = iterator.next();
            if (info.getConversationType() == Conversation.ConversationType.PRIVATE
                    && !PickManager.getInstance().getCheckedStaffIds().contains(info.getId())) {
                iterator.remove();
            }
        }
        // Rebuilt on each call so the membership check below reflects the pruned list.
        selectedInfoId.clear();
        for (SelectedContactInfo info : selectedInfos) {
            selectedInfoId.add(info.getId());
        }
        for (String staffId : PickManager.getInstance().getCheckedStaffIds()) {
            if (!selectedInfoId.contains(staffId)) {
                // Each newly checked staff member is fetched and appended once the fetch emits. No
                // scheduler is set here, and the entry is absent from selectedInfos until then.
                UserTask.getInstance().getStaffInfo(staffId).subscribe(staffInfo -> {
                    SelectedContactInfo selectedContactInfo = new SelectedContactInfo();
                    selectedContactInfo.setName(staffInfo.getName());
                    selectedContactInfo.setId(staffInfo.getId());
                    selectedContactInfo.setPortraitUrl(staffInfo.getPortraitUrl());
                    selectedContactInfo.setConversationType(Conversation.ConversationType.PRIVATE);
                    selectedInfos.add(selectedContactInfo);
                }, Throwable::printStackTrace);
            }
        }
    }

    @Override
    public void onPickStaffOverMaxLimit(int maxCount) {
        // The maxCount argument is ignored and the constant is shown instead.
        String message = getString(R.string.rce_forward_message_exceed_max_limit, DEFAULT_MAX_FORWARD_COUNT);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void startForwardMessage(String targetId, Conversation.ConversationType conversationType, Message message) {
        MessageContent messageContent = message.getContent();
        // Location content goes through the dedicated location send call.
        if (messageContent instanceof LocationMessage) {
            Message locationMessage = Message.obtain(targetId, conversationType, messageContent);
            IMTask.IMKitApi.sendLocationMessage(locationMessage, null, null, null);
        } else {
            Message imageMessage = Message.obtain(targetId, conversationType, messageContent);
            // Any other content is sent, except an image whose remote URI is null.
            if (!(messageContent instanceof ImageMessage) || (((ImageMessage) messageContent).getRemoteUri() != null)) {
                IMTask.IMKitApi.sendMessage(imageMessage, null, null, (IRongCallback.ISendMediaMessageCallback) null);
            }
        }
    }

    private void startForwardCombineMessages(ArrayList<Conversation> conversationList) {
        // Hands the chosen conversations to ForwardManager as this activity's forward result.
        ForwardManager.setForwardMessageResult(this, conversationList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the sticky event keeps the forwarded messages from reaching later subscribers
        // after this screen closes.
        Event.ForwardMessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(Event.ForwardMessageEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void onForwardCallback(boolean isSuccess, JSONArray messageIds) {
        // On failure the screen stays open; on success it closes with result code 86.
        if (isSuccess) {
            setResult(86);
            finish();
        }
    }
}
