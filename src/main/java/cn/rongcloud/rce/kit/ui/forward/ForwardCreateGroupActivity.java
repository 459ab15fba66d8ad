/*
 * Lets the user pick staff as a new forward destination, then forwards the messages carried in the
 * intent. A single pick means a private conversation. Staff info is fetched, and the message
 * helper forwards the messages as a single message, a combined message or a batch of separate
 * messages. Several picks mean a new group: staff info for the current user plus the picks feeds a
 * default name and an assembled avatar. A confirmation dialog then collects an optional prompt,
 * and the messages are sent only after the group is created. The group route sets result code 86
 * and finishes, as onForwardCallback does when the helper reports back.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.rongcloud.picker.ContactPickActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.PortraitUtils;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.valnovik.base.util.CustomToastUtils;
import com.valnovik.base.util.LoadingUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ForwardCreateGroupActivity extends ContactPickActivity implements ForwardMessageCallback {

    /**
     * Built with this activity as its ForwardMessageCallback, so forwards started through it
     * report back to onForwardCallback.
     */
    private final ForwardMessageHelper forwardMessageHelper = new ForwardMessageHelper(this);
    private boolean isCombine;
    private List<Message> messageList;

    public static void startForResult(Activity activity, boolean isCombine, ArrayList<Message> messageList, int requestCode) {
        Intent intent = new Intent(activity, ForwardCreateGroupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCombine", isCombine);
        bundle.putParcelableArrayList("messageList", messageList);
        // This class reads only isCombine and messageList from these extras; limit and
        // selfCheckFlag travel in the same bundle that the picker base class receives.
        bundle.putInt("limit", 500);
        bundle.putInt("selfCheckFlag", 0);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCombine = getIntent().getBooleanExtra("isCombine", false);
        // Read from the extras written by startForResult. The list is later appended to when a
        // prompt is added in the group path.
        messageList = getIntent().getParcelableArrayListExtra("messageList");
    }

    @Override
    protected void onClickConfirmButton(List<String> checkedIds) {
        // Exactly one pick forwards privately to that person; any other count goes through group
        // creation.
        if (checkedIds.size() == 1) {
            String staffId = checkedIds.get(0);
            UserTask.getInstance().getStaffInfo(staffId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(staffInfo -> {
                        forwardToPrivate(staffInfo);
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtils.showShort(throwable.getMessage());
                    });
        } else {
            forwardToGroup(checkedIds);
        }
    }

    private void forwardToPrivate(StaffInfo staffInfo) {
        // One message is forwarded as is. More than one is either bundled into one combined
        // message or sent separately, depending on isCombine. An empty list forwards nothing.
        if (messageList.size() == 1) {
            forwardMessageHelper.startForwardSingleMessage(staffInfo.getId(), Conversation.ConversationType.PRIVATE,
                    staffInfo.getName(),
                    staffInfo.getPortraitUrl(), R.drawable.rce_default_portrait, messageList.get(0));
        } else if (messageList.size() > 1) {
            if (isCombine) {
                forwardMessageHelper.startForwardCombineMessages(staffInfo.getId(), Conversation.ConversationType.PRIVATE,
                        staffInfo.getName(),
                        staffInfo.getPortraitUrl(), R.drawable.rce_default_portrait, messageList);
            } else {
                forwardMessageHelper.startForwardMultiMessage(staffInfo.getId(), Conversation.ConversationType.PRIVATE,
                        staffInfo.getName(),
                        staffInfo.getPortraitUrl(), R.drawable.rce_default_portrait, messageList);
            }
        }
    }

    /**
     * 转发到群
     */
    private void forwardToGroup(List<String> checkedStaffIds) {
        LoadingUtils.showDialog(this, true);
        List<String> selectIds = new ArrayList<>();
        // The current user goes first so the new group contains the sender as well as the picks.
        selectIds.add(IMTask.IMLibApi.getCurrentUserId());
        selectIds.addAll(checkedStaffIds);
        UserTask.getInstance().getStaffInfoList(selectIds, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> result) {
                // This hash of the picked IDs, which excludes the current user, only keys the
                // assembled avatar. The real group ID is returned by createGroup later.
                String groupId = Utils.shortMD5(checkedStaffIds);
                String groupName = generateDefaultGroupName(result);
                List<UserInfo> userInfoList = new ArrayList<>();
                for (StaffInfo staffInfo : result) {
                    // An empty portrait URL becomes a null Uri instead of being parsed.
                    userInfoList.add(new UserInfo(staffInfo.getId(), staffInfo.getName(), TextUtils.isEmpty(staffInfo.getPortraitUrl()) ? null : Uri.parse(staffInfo.getPortraitUrl())));
                }
                createGroupAvatar(groupId, groupName, selectIds, userInfoList);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode error) {
                super.onFailOnUiThread(error);
                ToastUtils.showShort(error.getMessage());
                // The loading dialog opened at the start of forwardToGroup must be closed on
                // failure too.
                LoadingUtils.showDialog(ForwardCreateGroupActivity.this, false);
            }
        });
    }

    /**
     * Joins names with the separator 、 up to about 16 characters. For example, Alice, Bob and
     * Charlotte give Alice、 (6), then Alice、Bob、 (10). Charlotte would reach 19, so the loop
     * stops, and the trimmed result is Alice、Bob. An empty or null list gives group. If every name
     * is skipped, the result is empty.
     */
    private String generateDefaultGroupName(List<StaffInfo> staffInfoList) {
        if (staffInfoList == null || staffInfoList.size() == 0) {
            return "group";
        }
        String defaultGroupName = "";
        for (StaffInfo staffInfo : staffInfoList) {
            String staffName = staffInfo.getName();
            // Blank names and names longer than 16 characters are skipped rather than ending the
            // loop.
            if (TextUtils.isEmpty(staffName) || staffName.length() > 16) {
                continue;
            }
            // Stops before a name that would take the text past 16 characters. The separators
            // already appended count toward that length.
            if (defaultGroupName.length() + staffName.length() > 16) {
                break;
            }
            defaultGroupName += staffName + "、";
            if (defaultGroupName.length() >= 16) {
                break;
            }
        }
        // Removes the trailing separator that follows the last name added.
        if (defaultGroupName.endsWith("、")) {
            defaultGroupName = defaultGroupName.substring(0, defaultGroupName.length() - 1);
        }
        return defaultGroupName;
    }

    /**
     * 生成群组头像
     *
     * @param userInfoList members whose portraits are assembled into the avatar
     */
    private void createGroupAvatar(final String groupId, final String groupName, final List<String> selectIds, final List<UserInfo> userInfoList) {
        // getDimension returns pixels; the cast drops the fraction.
        float size = getResources().getDimension(R.dimen.rce_dimen_size_75);
        int avatarSize = (int) size;
        PortraitUtils.getInstance().assembleAvatar(groupId, avatarSize, new PortraitUtils.CreatePortraitCallback() {
            @Override
            public void onCreated(Bitmap bitmap, File file) {
                LoadingUtils.showDialog(ForwardCreateGroupActivity.this, false);
                showForwardMessageDialog(groupName, bitmap, selectIds);
            }

            @Override
            public void onError() {
                // On failure the loading dialog closes and no confirmation follows, so no group is
                // created.
                LoadingUtils.showDialog(ForwardCreateGroupActivity.this, false);
            }
        }, userInfoList);
    }

    private void showForwardMessageDialog(String groupName, Bitmap portrait, List<String> selectIds) {
        // No ID, portrait URL or icon is passed; the assembled bitmap serves as the portrait for
        // the not yet created group.
        forwardMessageHelper.showForwardMessageDialog("", groupName, null, null,
                portrait, R.layout.rce_dialog_forward_message_selected_contact, new ForwardMessageDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked(String prompt) {
                        // The prompt typed in the dialog is forwarded along with the messages once
                        // the group exists.
                        createGroup(groupName, prompt, selectIds);
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                        // do nothing
                    }
                });
    }

    /**
     * 创建群组并转发消息
     */
    private void createGroup(String groupName, String prompt, List<String> ids) {
        LoadingUtils.showDialog(this, true);
        GroupTask.getInstance().createGroup(groupName, null, ids, new SimpleResultCallback<String>() {
            @Override
            public void onSuccessOnUiThread(String object) {
                LoadingUtils.showDialog(ForwardCreateGroupActivity.this, false);
                // object is the ID of the newly created group, which every send below targets.
                if (isCombine) {
                    forwardMessageHelper.sendCombineMessage(object, Conversation.ConversationType.GROUP,
                            messageList, prompt);
                } else {
                    if (!TextUtils.isEmpty(prompt)) {
                        // In the separate-message path, a non-empty prompt is appended as a text
                        // message after the forwarded ones, so it is sent last. The combined path
                        // hands the prompt to the helper instead.
                        messageList.add(Message.obtain(object, Conversation.ConversationType.GROUP, TextMessage.obtain(prompt)));
                    }
                    forwardMessageHelper.sendMessageStep(object, Conversation.ConversationType.GROUP, messageList);
                }
                // Fetches the new group's info from the server and posts it on the EventBus so
                // subscribers can show the group.
                GroupTask.getInstance().getGroupInfoFromServer(object, null, new SimpleResultCallback<GroupInfo>() {
                    @Override
                    public void onSuccessOnUiThread(GroupInfo result) {
                        EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(result));
                    }
                });
                // The success toast and finish follow right after the sends start, without waiting
                // for them to complete.
                CustomToastUtils.showSuccessToast(R.string.rce_select_forward_message_success);
                setResult(86);
                finish();
            }

            @Override
            public void onFailOnUiThread(RceErrorCode error) {
                super.onFailOnUiThread(error);
                LoadingUtils.showDialog(ForwardCreateGroupActivity.this, false);
            }
        });
    }

    @Override
    public void onForwardCallback(boolean success, JSONArray videoMessageIndex) {
        // Sets the same result code whether or not the forward succeeded; videoMessageIndex is not
        // used here.
        setResult(86);
        finish();
    }

}
